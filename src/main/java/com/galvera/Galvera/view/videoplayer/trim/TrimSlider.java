/*
 * Holds the trim range as two floats that TrimController reads directly; the buttons copy the seek
 * bar's position into them, and the setters set them from code.
 */
package com.galvera.Galvera.view.videoplayer.trim;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

// Min and Max set an end of the range, 0..1, to the seek bar's position.
public class TrimSlider extends LinearLayout
{
    final SeekBar seekBar;
    final Button minButton;
    final Button maxButton;
    float minValue;
    /**
     * Starting at 0 and 1, an untouched slider trims nothing away.
     */
    float maxValue = 1F;

    public TrimSlider(Context context)
    {
        super(context);
        seekBar = new SeekBar(context);
        minButton = new Button(context);
        maxButton = new Button(context);
        minButton.setText("Min");
        maxButton.setText("Max");
        // Dividing by 100 maps the default seek bar range to 0..1: progress 60 gives 0.6.
        minButton.setOnClickListener(view -> minValue = seekBar.getProgress() / 100F);
        maxButton.setOnClickListener(view -> maxValue = seekBar.getProgress() / 100F);
        addView(minButton);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
        addView(maxButton);
    }

    public void setMinValue(float value)
    {
        minValue = value;
    }

    public void setMaxValue(float value)
    {
        maxValue = value;
    }

    public void setShowMinMaxButtons(boolean show)
    {
        // Hiding the buttons leaves the values at whatever they last held.
        minButton.setVisibility(show ? VISIBLE : GONE);
        maxButton.setVisibility(show ? VISIBLE : GONE);
    }
}
