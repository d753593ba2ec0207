/*
 * Starts the HciCloud system SDK with the account values from AccountInfo, which must already be
 * loaded.
 */
package com.app.ffcs.tts;

import android.content.Context;

import com.sinovoice.hcicloudsdk.api.HciCloudSys;

/**
 * 灵云系统初始化
 */
public class HciCloudSysHelper {
    private static HciCloudSysHelper one;

    private HciCloudSysHelper() {
    }

    public static HciCloudSysHelper getInstance() {
        if (one == null) {
            one = new HciCloudSysHelper();
        }
        return one;
    }

    public int init(Context context) {
        AccountInfo account = AccountInfo.getInstance();
        // Values are joined as comma-separated key=value pairs without escaping, so none may
        // contain a comma. authPath points at the app's private files directory.
        String config = "appKey=" + account.getAppKey()
                + ",developerKey=" + account.getDeveloperKey()
                + ",cloudUrl=" + account.getCloudUrl()
                + ",authPath=" + context.getFilesDir().getAbsolutePath();
        // Returns the SDK's result code unchanged for the caller to check.
        return HciCloudSys.hciInit(config, context);
    }
}
