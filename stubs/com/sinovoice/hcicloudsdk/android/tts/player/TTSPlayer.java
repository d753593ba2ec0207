/*
 * Stand-in for the cloud TTS SDK's player (not served; a cloud service and an audio device).
 * It synthesises and plays no sound: a text "plays" on the main looper for PLAY_MILLIS_PER_CHAR
 * a character, can be paused, resumed and stopped, and reports its events to the listener.
 */
package com.sinovoice.hcicloudsdk.android.tts.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sinovoice.hcicloudsdk.player.PlayerEvent;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

/**
 * A 5-character text ends 500 ms after play; paused at 200 ms it keeps the 300 ms left, which
 * resume posts again, and stop reports END at once unless the player is idle.
 */
public class TTSPlayer {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSE = 3;
    public static final long PLAY_MILLIS_PER_CHAR = 100;

    private final TTSPlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    private int state = PLAYER_STATE_IDLE;
    private long remaining;
    private long endAt;

    public TTSPlayer(TTSPlayerListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
    }

    public void setRouteFlag(int flag) {
    }

    public int getPlayerState() {
        return state;
    }

    public void play(String text, String config) {
        state = PLAYER_STATE_PLAYING;
        listener.onPlayerEventStateChange(PlayerEvent.BEGIN);
        schedule(text.length() * PLAY_MILLIS_PER_CHAR);
    }

    public void pause() {
        if (state == PLAYER_STATE_PLAYING) {
            handler.removeCallbacks(end);
            remaining = endAt - SystemClock.uptimeMillis();
            state = PLAYER_STATE_PAUSE;
            listener.onPlayerEventStateChange(PlayerEvent.PAUSE);
        }
    }

    public void resume() {
        if (state == PLAYER_STATE_PAUSE) {
            state = PLAYER_STATE_PLAYING;
            listener.onPlayerEventStateChange(PlayerEvent.RESUME);
            schedule(remaining);
        }
    }

    public void stop() {
        if (state != PLAYER_STATE_IDLE) {
            handler.removeCallbacks(end);
            finish();
        }
    }

    private void schedule(long millis) {
        endAt = SystemClock.uptimeMillis() + millis;
        handler.postDelayed(end, millis);
    }

    private void finish() {
        state = PLAYER_STATE_IDLE;
        listener.onPlayerEventStateChange(PlayerEvent.END);
    }
}
