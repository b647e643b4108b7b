/*
 * Builds the slider, the button and the hidden indicator below the player's video; a click trims
 * the player's file from the slider's min to its max. trimNext takes the first path off the list
 * and hands the rest, with the range, to a TrimCallback.
 */
package com.galvera.Galvera.view.videoplayer.trim;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvera.Galvera.video.trim.VideoTrimmer;
import com.galvera.Galvera.view.videoplayer.BaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

// Adds the trim controls to the player.
public class TrimController
{
    final BaseVideoPlayer playerView;
    final TrimSlider trimSlider;
    final Button trimButton;
    final TextView trimmedIndicator;

    public TrimController(BaseVideoPlayer player)
    {
        playerView = player;
        trimSlider = new TrimSlider(player.getContext());
        trimButton = new Button(player.getContext());
        trimButton.setText("Trim");
        trimmedIndicator = new TextView(player.getContext());
        trimmedIndicator.setText("Trimmed");
        trimmedIndicator.setVisibility(View.GONE);
        player.addView(trimSlider);
        player.addView(trimButton);
        player.addView(trimmedIndicator);
        // List.of is immutable, so it is copied into an ArrayList that trimNext can remove from.
        trimButton.setOnClickListener(view -> trimNext(new ArrayList(List.of(player.videoPath)), trimSlider.minValue, trimSlider.maxValue));
    }

    void trimNext(ArrayList items, double start, double end)
    {
        // items must not be empty, or remove(0) throws.
        VideoTrimmer.trim((String)items.remove(0), start, end, new TrimCallback(this, items, start, end));
    }
}
