/*
 * Lets JS share a web link through the Umeng SDK. initActivity stores the activity that hosts the
 * share; share builds a UMWeb from the title, text and URL; and the SDK's listener answers the JS
 * callback with the outcome. Because mActivity is static, every module instance uses the activity
 * that was stored last.
 */
package com.app.ffcs.pkg.share;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享模块：通过友盟把网页链接分享到UMManager配置的平台
 */
public class ShareModule extends ReactContextBaseJavaModule {
    /**
     * Must be set through initActivity before share is called, since ShareAction is built with
     * whatever value this holds.
     */
    private static Activity mActivity;

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 保存分享所用的页面(ReactviewActivity创建时传入)
     */
    public static void initActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getName() {
        return "ShareModule";
    }

    /**
     * @param platform 平台名称，SHARE_MEDIA的名字，如"WEIXIN"、"QQ"、"SINA"
     * @param callback 回调"success"、"cancel"或"error"加错误信息
     */
    @ReactMethod
    public void share(String title, String text, String url, String platform, final Callback callback) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        // SHARE_MEDIA.valueOf throws IllegalArgumentException for a name that is not an enum
        // constant, for example "wechat" instead of "WEIXIN". In that case no share starts and the
        // callback is never invoked.
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.valueOf(platform))
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        callback.invoke("success");
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        callback.invoke("error", throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        callback.invoke("cancel");
                    }
                })
                .share();
    }
}
