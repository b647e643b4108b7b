/*
 * The trim controller is made after super, so its views go below the video, which is already
 * playing.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

import com.galvera.Galvera.view.videoplayer.trim.TrimController;

public class GalveraGenericVideoPlayerView extends BaseVideoPlayer
{
    public final TrimController trimController;

    public GalveraGenericVideoPlayerView(Context context, String path)
    {
        super(context, path);
        trimController = new TrimController(this);
    }
}
