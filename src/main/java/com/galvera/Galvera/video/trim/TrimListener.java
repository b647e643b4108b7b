/*
 * Callbacks from VideoTrimmer.trim: one before any work, one only after success.
 */
package com.galvera.Galvera.video.trim;

public interface TrimListener
{
    void onTrimFinished(TrimStatus status, String outputPath);

    void showDisabledButton();
}
