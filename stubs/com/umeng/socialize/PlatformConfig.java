/*
 * Stand-in for UMeng's share SDK (not served): remembers which platforms were given an app id,
 * so that a share to any other platform fails as the real SDK's does.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String id, String key) {
        appIds.put(SHARE_MEDIA.WEIXIN, id);
        appIds.put(SHARE_MEDIA.WEIXIN_CIRCLE, id);
    }

    public static void setQQZone(String id, String key) {
        appIds.put(SHARE_MEDIA.QQ, id);
        appIds.put(SHARE_MEDIA.QZONE, id);
    }

    public static void setSinaWeibo(String id, String key, String redirectUrl) {
        appIds.put(SHARE_MEDIA.SINA, id);
    }

    static boolean isConfigured(SHARE_MEDIA media) {
        String id = appIds.get(media);
        return id != null && !id.isEmpty();
    }
}
