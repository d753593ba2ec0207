/*
 * Checks that building the main activity initialises TTS, which logs two success lines under the
 * TTSInstance tag. It also checks that CommModule's cloud TTS calls drive playback on the main
 * looper's clock. Time is advanced with idleFor, so END must arrive only after enough unpaused
 * playing time.
 */
package com.app.ffcs.tts;

import android.os.Looper;

import com.app.ffcs.pkg.communication.CommModule;
import com.app.ffcs.pkg.communication.CommPackage;
import com.facebook.react.AppHost;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TtsTest {
    private final List<Object> answers = new ArrayList<>();

    /**
     * Advances the main looper's virtual clock and runs every task that falls due within millis.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void mainScreenInitsTtsAndJsDrivesThePlayer() {
        ReactviewActivity activity = Robolectric.buildActivity(ReactviewActivity.class).setup().get();
        assertEquals("sys init code = [0] msg = [success]", ShadowLog.getLogsForTag("TTSInstance").get(0).msg);
        assertEquals("tts init code = [0] msg = [success]", ShadowLog.getLogsForTag("TTSInstance").get(1).msg);
        CommModule comm = AppHost.module(CommPackage.class, activity);

        comm.playCloundTTS("tts.cloud.voice", "今天天气很好", args -> answers.add(args[0]));
        play(300);
        comm.pauseCloundTTS();
        play(2000);
        assertTrue(answers.isEmpty());
        comm.resumeCloundTTS();
        play(200);
        // After 300 ms of play, a 2000 ms pause and 200 ms more, there is no answer yet, so paused
        // time must not count towards the end.
        assertTrue(answers.isEmpty());
        play(200);
        // END arrives between 500 and 700 ms of unpaused playing time.
        assertEquals("END", answers.get(0));

        comm.playCloundTTS("tts.cloud.voice", "停止", args -> answers.add(args[0]));
        comm.stopCloundTTS();
        // Stopping right after play must still answer the pending callback at once, which makes
        // the second answer.
        assertEquals(2, answers.size());
    }
}
