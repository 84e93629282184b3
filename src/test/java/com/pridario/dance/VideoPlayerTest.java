/*
 * Robolectric tests for the video player, driven through MainActivity's bridge. play() starts
 * MainActivity and hands the bridge a three-entry JSON list, a start index and a start second. It
 * then builds and sets up whichever activity the bridge launched, taken from the recorded intent.
 * Each test steers playback through ShadowVideoView's captured listeners and key events, then
 * checks the URI, position, time label and when the player finishes.
 */
package com.pridario.dance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridario.dance.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import tv.danmaku.ijk.media.player.IjkVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Index 0, 1 and 2 pick the URLs ending 0.mp4, 1.mp4 and 2.mp4, so each assertion can tell
     * which entry is playing.
     */
    private static final String VIDEOS = "[{\"videourl\":\"http://localhost/0.mp4\"},"
            + "{\"videourl\":\"http://localhost/1.mp4\"},{\"videourl\":\"http://localhost/2.mp4\"}]";

    private static Activity play(boolean ijk, int index, int second) throws Exception {
        MainActivity main = MainActivityTest.start(new Intent());
        if (ijk) {
            MainActivityTest.bridge(main).playVideoIjk(VIDEOS, index, 0, second);
        } else {
            MainActivityTest.bridge(main).playVideo(VIDEOS, index, 0, second);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The activity class is read from the intent MainActivity started, so the test never names
        // the player class. setup() carries it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void press(Activity player, int keyCode) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void playVideoPlaysTheListFromIndexAndSecond() throws Exception {
        Activity player = play(false, 1, 30);
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://localhost/1.mp4", shadow.getVideoURIString());

        // With a 125000 ms duration and start second 30, the label reads 00:30/02:05 and the seek
        // lands at 30000 ms. idle() runs work posted to the main looper before these checks.
        shadow.setDuration(125000);
        shadow.getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        assertEquals("00:30/02:05", ((TextView) player.findViewById(R.id.play_second)).getText().toString());

        press(player, KeyEvent.KEYCODE_ENTER);
        assertFalse(video.isPlaying());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video.isPlaying());
        // Right moves playback from 30000 to 40000, a 10-second step.
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(40000, video.getCurrentPosition());

        // The first completion moves from index 1 to the last entry, index 2. The second
        // completion has no next entry and finishes the player.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals("http://localhost/2.mp4", shadow.getVideoURIString());
        assertFalse(player.isFinishing());
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void playVideoIjkPlaysThroughIjkViewAndFinishesOnError() throws Exception {
        Activity player = play(true, 0, 0);
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        // With the ijk flag set, the view under video_view is an IjkVideoView.
        assertTrue(video instanceof IjkVideoView);
        assertEquals("http://localhost/0.mp4", shadowOf(video).getVideoURIString());

        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
