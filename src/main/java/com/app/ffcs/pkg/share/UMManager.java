/*
 * Holds one lazily created instance that sets up the Umeng share SDK and relays activity results
 * to it. init sets the share type, initialises UMConfigure for a phone device, and registers
 * WeChat, QQ Zone and Sina Weibo credentials from its arguments. onActivityResult forwards results
 * to UMShareAPI for the given context.
 */
package com.app.ffcs.pkg.share;

import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class UMManager {
    private static UMManager one;

    private UMManager() {
    }

    public static UMManager getInstance() {
        if (one == null) {
            one = new UMManager();
        }
        return one;
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    public void init(Context context, String wxid, String wxkey, String qqid, String qqkey, String wbid, String wbkey) {
        Config.shareType = "react native";
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                "");


        PlatformConfig.setWeixin(wxid, wxkey);
        PlatformConfig.setQQZone(qqid, qqkey);
        PlatformConfig.setSinaWeibo(wbid, wbkey, "www.baidu.com");
    }

}
