/*
 * Vertical layout holding a VideoView that starts playing videoPath as soon as it is built.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.VideoView;

public class BaseVideoPlayer extends LinearLayout
{
    public final String videoPath;
    public final VideoView videoView;

    public BaseVideoPlayer(Context context, String path)
    {
        super(context);
        setOrientation(VERTICAL);
        videoPath = path;
        videoView = new VideoView(context);
        // Height 0 with weight 1 lets the video take whatever height the views added below it
        // leave.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1F));
        onVideoTrimmed();
    }

    // Loads the file, again once it is trimmed in place.
    public void onVideoTrimmed()
    {
        videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
