/*
 * Reads every track with mp4parser and turns its sample durations into start times. It picks one
 * cut time shared by all tracks and clips each track to the samples between that cut and the end.
 * The result goes to a side file that then replaces the original. All of this runs on the calling
 * thread, so the listener's onTrimFinished comes only after the file is rewritten.
 */
package com.galvera.Galvera.video.trim;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

// Cuts an MP4 file in place to start..end, fractions 0..1 of its length.
public class VideoTrimmer
{
    public static void trim(String path, double start, double end, TrimListener listener)
    {
        listener.showDisabledButton();
        try
        {
            List<Track> tracks = MovieCreator.build(path).getTracks();
            double[][] times = new double[tracks.size()][];
            double length = 0;
            for(int t = 0; t < tracks.size(); t++)
            {
                times[t] = startTimes(tracks.get(t));
                // length is the longest track's end, so start and end are fractions of the whole
                // movie, not of each track.
                length = Math.max(length, times[t][times[t].length - 1]);
            }
            // The cut starts at a video key frame at or before start, so that it plays.
            double from = start * length;
            // Sync sample numbers are 1-based, hence the -1; the last qualifying one listed wins
            // across all tracks, and a track with no sync table is skipped. Example: length 2 s
            // and start 0.6 give 1.2 s, and key frames at 0, 0.5, 1.0 and 1.5 s give from 1.0 s.
            for(int t = 0; t < tracks.size(); t++)
                for(long sample : tracks.get(t).getSyncSamples() != null ? tracks.get(t).getSyncSamples() : new long[0])
                    if(times[t][(int)sample - 1] <= start * length)
                        from = times[t][(int)sample - 1];
            Movie movie = new Movie();
            for(int t = 0; t < tracks.size(); t++)
                movie.addTrack(new ClippedTrack(tracks.get(t), sampleAt(times[t], from), sampleAt(times[t], end * length)));
            FileOutputStream out = new FileOutputStream(path + ".trimmed");
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            out.close();
            new File(path + ".trimmed").renameTo(new File(path));
        }
        catch(Exception exception)
        {
            // A file that isn't an MP4 fails with a NullPointerException.
            exception.printStackTrace();
            // Returning here skips onTrimFinished, so after a failure the listener has only had
            // showDisabledButton.
            return;
        }
        listener.onTrimFinished(TrimStatus.SUCCESS, path);
    }

    // Each sample's start in seconds, then the track's end.
    static double[] startTimes(Track track)
    {
        long[] durations = track.getSampleDurations();
        double[] times = new double[durations.length + 1];
        for(int i = 0; i < durations.length; i++)
            times[i + 1] = times[i] + durations[i] / (double)track.getTrackMetaData().getTimescale();
        return times;
    }

    // The first sample that starts at or after time.
    static int sampleAt(double[] times, double time)
    {
        int sample = 0;
        // Linear scan: a time at or before 0 gives 0, and one past the last start gives
        // times.length - 1, the sample count. For example, {0, 0.5, 1.0} and 0.7 give 2.
        while(sample < times.length - 1 && times[sample] < time)
            sample++;
        return sample;
    }
}
