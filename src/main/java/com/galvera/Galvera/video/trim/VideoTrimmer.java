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
            double length = 0;
            for(Track track : tracks)
                length = Math.max(length, seconds(track, track.getSampleDurations().length));
            // The cut starts at a video key frame at or before start, so that it plays.
            double from = start * length;
            for(Track track : tracks)
                for(long sample : track.getSyncSamples() != null ? track.getSyncSamples() : new long[0])
                {
                    double time = seconds(track, sample - 1);
                    if(time <= start * length)
                        from = time;
                }
            Movie movie = new Movie();
            for(Track track : tracks)
                movie.addTrack(new ClippedTrack(track, sampleAt(track, from), sampleAt(track, end * length)));
            FileOutputStream out = new FileOutputStream(path + ".trimmed");
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            out.close();
            new File(path + ".trimmed").renameTo(new File(path));
        }
        catch(Exception exception)
        {
            // A file that isn't an MP4 fails with a NullPointerException.
            exception.printStackTrace();
            return;
        }
        listener.onTrimFinished(TrimStatus.SUCCESS, path);
    }

    static double seconds(Track track, long sample)
    {
        double time = 0;
        for(int i = 0; i < sample; i++)
            time += track.getSampleDurations()[i] / (double)track.getTrackMetaData().getTimescale();
        return time;
    }

    // The first sample that starts at or after time.
    static int sampleAt(Track track, double time)
    {
        int sample = 0;
        for(double start = 0; sample < track.getSampleDurations().length && start < time; sample++)
            start += track.getSampleDurations()[sample] / (double)track.getTrackMetaData().getTimescale();
        return sample;
    }
}
