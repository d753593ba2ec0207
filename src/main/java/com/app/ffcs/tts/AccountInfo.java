/*
 * Reads the TTS account settings from the assets file AccountInfo.txt, parsed as Java properties
 * (key=value lines), into one shared instance that HciCloudSysHelper and HciCloudTtsHelper read.
 * loadAccountInfo must run before the getters, which return null until then.
 */
package com.app.ffcs.tts;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 灵云TTS账号信息，从assets/AccountInfo.txt读取
 */
public class AccountInfo {
    private static AccountInfo one;
    private String appKey;
    private String developerKey;
    private String cloudUrl;
    private String capKey;

    private AccountInfo() {
    }

    public static AccountInfo getInstance() {
        if (one == null) {
            one = new AccountInfo();
        }
        return one;
    }

    public void loadAccountInfo(Context context) {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("AccountInfo.txt")) {
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset is missing or unreadable, the properties stay empty and each field falls
        // back to the empty default rather than null.
        appKey = props.getProperty("appKey", "");
        developerKey = props.getProperty("developerKey", "");
        cloudUrl = props.getProperty("cloudUrl", "");
        capKey = props.getProperty("capKey", "");
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeveloperKey() {
        return developerKey;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public String getCapKey() {
        return capKey;
    }
}
