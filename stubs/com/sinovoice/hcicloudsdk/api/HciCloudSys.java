/*
 * Stand-in for the cloud TTS SDK's system API (com.sinovoice.hcicloudsdk, not served; a cloud
 * service). No server is reached: init succeeds when its config names an appKey, a developerKey
 * and a cloudUrl, as the SDK needs, and fails otherwise.
 */
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

public class HciCloudSys {
    public static final int HCI_ERR_NONE = 0;
    public static final int HCI_ERR_CONFIG_INVALID = 1;

    public static int hciInit(String config, Context context) {
        for (String key : new String[]{"appKey", "developerKey", "cloudUrl"}) {
            if (!config.matches("(.*,)?" + key + "=[^,]+(,.*)?")) {
                return HCI_ERR_CONFIG_INVALID;
            }
        }
        return HCI_ERR_NONE;
    }

    public static String hciGetErrorInfo(int code) {
        return code == HCI_ERR_NONE ? "success" : "invalid config";
    }
}
