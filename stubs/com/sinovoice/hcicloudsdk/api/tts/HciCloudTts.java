/*
 * Stand-in for the cloud TTS SDK's TTS API (not served): init succeeds when its config names the
 * capabilities to load (initCapKeys).
 */
package com.sinovoice.hcicloudsdk.api.tts;

import com.sinovoice.hcicloudsdk.api.HciCloudSys;

public class HciCloudTts {

    public static int hciTtsInit(String config) {
        return config.matches("(.*,)?initCapKeys=[^,]+(,.*)?") ? HciCloudSys.HCI_ERR_NONE : HciCloudSys.HCI_ERR_CONFIG_INVALID;
    }
}
