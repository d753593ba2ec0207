/*
 * Builds the comma-separated config strings for the TTS engine. Init uses the files directory as
 * the data path and the capKey from AccountInfo, and synthesis always asks for the fixed format
 * pcm16k16bit.
 */
package com.app.ffcs.tts;

import android.content.Context;

/**
 * 灵云TTS配置串
 */
public class HciCloudTtsHelper {

    public static String getInitConfig(Context context) {
        return "dataPath=" + context.getFilesDir().getAbsolutePath()
                + ",initCapKeys=" + AccountInfo.getInstance().getCapKey();
    }

    public static String getCloudSynthConfig(String capkey) {
        return "capKey=" + capkey + ",audioFormat=pcm16k16bit";
    }
}
