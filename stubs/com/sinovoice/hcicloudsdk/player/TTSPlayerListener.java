/*
 * Stand-in for the cloud TTS SDK's player listener (not served).
 */
package com.sinovoice.hcicloudsdk.player;

import com.sinovoice.hcicloudsdk.common.tts.TtsSynthSyllable;

/**
 * Player callbacks; the TTSPlayer here calls only onPlayerEventStateChange.
 */
public interface TTSPlayerListener {
    void onPlayerEventStateChange(PlayerEvent event);

    void onPlayerEventProgressChange(PlayerEvent event, int totalLength, int currentPosition, int cacheLength);

    void onPlayerEventProgressChange(PlayerEvent event, int totalLength, int currentPosition, String tag, TtsSynthSyllable syllable);

    void onPlayerEventPlayerError(PlayerEvent event, int error);

    void onPlayerEventSeek(PlayerEvent event, int currentPosition);
}
