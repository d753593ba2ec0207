/*
 * Stand-in for the cloud TTS SDK's player events (not served).
 */
package com.sinovoice.hcicloudsdk.player;

public enum PlayerEvent {
    BEGIN, PAUSE, RESUME, END
}
