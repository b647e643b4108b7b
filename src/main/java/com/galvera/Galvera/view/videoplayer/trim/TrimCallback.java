/*
 * Receives completion callbacks for a run of trims driven by TrimController. While the shared list
 * still has entries, each finished trim hands the same list and range back to the controller's
 * trimNext. Once the list is empty, the controller's widgets switch to the trimmed state and the
 * player view and bridge are told. The list is held by reference, so its size when the callback
 * fires decides whether another trim starts.
 */
package com.galvera.Galvera.view.videoplayer.trim;

import android.annotation.TargetApi;
import android.view.View;

import com.galvera.Galvera.communication.PlayerBridge;
import com.galvera.Galvera.video.trim.TrimListener;
import com.galvera.Galvera.video.trim.TrimStatus;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;

import java.util.ArrayList;

final class TrimCallback implements TrimListener
{
    final  ArrayList items;
    final  double    start;
    final  double    end;
    final  TrimController parent;

    TrimCallback(TrimController trimController, ArrayList list, double startValue, 
            double endValue)
    {
        parent = trimController;
        items = list;
        start = startValue;
        end = endValue;
    }

    @Override
    public final void onTrimFinished(TrimStatus status, String outputPath)
    {
        if(items.size() > 0)
        {
            parent.trimNext(items, start, end);
        } else
        {
            // Resets the slider to the full 0 to 1 range and hides its min/max buttons. The trim
            // button is re-enabled but hidden while the trimmed indicator shows.
            parent.trimSlider.setMinValue(0.0F);
            parent.trimSlider.setMaxValue(1.0F);
            parent.trimSlider.setShowMinMaxButtons(false);
            parent.trimButton.setEnabled(true);
            parent.trimButton.setVisibility(View.GONE);
            parent.trimmedIndicator.setVisibility(View.VISIBLE);
            parent.playerView.onVideoTrimmed();
            PlayerBridge.sendEvent((GalveraGenericVideoPlayerView) parent.playerView, "enterTrimmedState");
        }
    }

    @Override
    @TargetApi(11)
    public final void showDisabledButton()
    {
        if(items.size() <= 0)
        {
            parent.trimButton.setVisibility(View.VISIBLE);
            parent.trimButton.setAlpha(0.3F);
            parent.trimButton.setEnabled(false);
        }
    }
}
