/*
 * Stand-in for UMeng's share SDK (not served). No share service is reached: a share to a platform
 * that PlatformConfig gave an app id succeeds, any other fails, as the SDK answers before it
 * opens the platform's app.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (activity == null) {
            listener.onError(platform, new IllegalStateException("no activity to share from"));
        } else if (!PlatformConfig.isConfigured(platform)) {
            listener.onError(platform, new IllegalStateException(platform + " is not configured"));
        } else {
            listener.onResult(platform);
        }
    }
}
