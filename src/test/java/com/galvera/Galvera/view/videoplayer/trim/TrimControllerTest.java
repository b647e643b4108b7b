/*
 * Robolectric tests that build a real player on a temp copy of sample.mp4 and drive its trim
 * controls. They then reread the file with mp4parser to check each track's length, and check the
 * events the player sent through PlayerBridge.
 */
package com.galvera.Galvera.view.videoplayer.trim;

import static org.junit.Assert.*;

import android.view.View;
import com.galvera.Galvera.communication.PlayerBridge;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TrimControllerTest
{
    /**
     * Every event name is appended with no separator, so a single enterTrimmedState proves exactly
     * one event was sent.
     */
    String events = "";
    File video;
    TrimController controller;

    // A copy of the 2 s sample, whose key frames are 0.5 s apart.
    @Before
    public void showPlayer() throws Exception
    {
        video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), getClass().getResourceAsStream("/sample.mp4").readAllBytes());
        controller = new GalveraGenericVideoPlayerView(RuntimeEnvironment.getApplication(), video.getPath()).trimController;
        System.out.println("Video of " + video.length() + " bytes");
        // listener is static, so each setup replaces the previous test's listener.
        PlayerBridge.listener = (view, event) -> System.out.println(events += event);
    }

    // Each track lasts about 1 s, give or take an audio frame of 0.128 s.
    static void assertCut(File file) throws Exception
    {
        System.out.println("Trimmed to " + file.length() + " bytes");
        for(Track track : MovieCreator.build(file.getPath()).getTracks())
            assertEquals(1.0, track.getDuration() / (double)track.getTrackMetaData().getTimescale(), 0.16);
    }

    @Test
    public void trimButtonCutsTheVideoToTheSliderRange() throws Exception
    {
        // Progress 60 sets min to 0.6 of 2 s, which is 1.2 s and falls back to the key frame at
        // 1.0 s; with max 1 the cut keeps 1.0 to 2.0 s.
        controller.trimSlider.seekBar.setProgress(60);
        controller.trimSlider.minButton.performClick();
        // Pausing first means isPlaying below shows playback was started again after the trim.
        controller.playerView.videoView.pause();
        controller.trimButton.performClick();
        assertCut(video);
        assertEquals(View.GONE, controller.trimButton.getVisibility());
        assertEquals(View.VISIBLE, controller.trimmedIndicator.getVisibility());
        assertTrue(controller.playerView.videoView.isPlaying());
        assertEquals("enterTrimmedState", events);
    }

    @Test
    public void filesAreTrimmedInTurnAndOnlyTheLastEntersTheTrimmedState() throws Exception
    {
        File second = new File(video + "2");
        Files.copy(video.toPath(), second.toPath());
        // Range 0..0.5 keeps 0 to 1.0 s of each file, starting at the key frame at 0.
        controller.trimNext(new ArrayList(List.of(video.getPath(), second.getPath())), 0.0, 0.5);
        assertCut(video);
        assertCut(second);
        assertEquals(0.3F, controller.trimButton.getAlpha(), 0F);
        assertEquals("enterTrimmedState", events);
    }

    @Test
    public void fileThatIsNoMp4IsNotTrimmed() throws Exception
    {
        Files.writeString(video.toPath(), "not a video");
        // With the slider untouched the range is 0..1, but trim throws and returns before
        // onTrimFinished.
        controller.trimButton.performClick();
        assertEquals(View.GONE, controller.trimmedIndicator.getVisibility());
        assertEquals("", events);
    }
}
