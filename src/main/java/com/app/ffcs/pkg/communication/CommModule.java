/*
 * Exposes native Android features to React Native JavaScript under the module name CommModule.
 * Each @ReactMethod takes its arguments from JS and answers through a Callback or a Promise, or
 * returns nothing. These methods start the plugin download service, run SM4 encryption and
 * decryption with a key set in code, read manifest meta-data, open the scanner, send a multipart
 * upload, control cloud TTS playback, report the IP address, and report or clear the cache.
 * nativeCallRn works the other way, emitting a device event that carries a string to JS listeners.
 * The ReactApplicationContext kept from the constructor serves for services, file paths and event
 * emission.
 */
package com.app.ffcs.pkg.communication;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.app.ffcs.http.FormParams;
import com.app.ffcs.http.HttpServer;
import com.app.ffcs.scan.zbar.ScanActivity;
import com.app.ffcs.service.DownloadPluginService;
import com.app.ffcs.tts.TTSInstance;
import com.app.ffcs.utils.AppUtils;
import com.app.ffcs.utils.CleanDataUtils;
import com.app.ffcs.utils.FileUtils;
import com.app.ffcs.utils.PhoneUtils;
import com.app.ffcs.utils.SM4Utils;
import com.app.ffcs.utils.Util;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sinovoice.hcicloudsdk.common.tts.TtsSynthSyllable;
import com.sinovoice.hcicloudsdk.player.PlayerEvent;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RN通信模块
 */

public class CommModule extends ReactContextBaseJavaModule {

    // 模块名称
    public static final String MODULE_NAME = "CommModule";

    /**
     * JS listeners subscribe to this event name on the device event emitter to receive the strings
     * sent by nativeCallRn.
     */
    public static final String EVENT_NAME = "nativeCallRn";

    private ReactApplicationContext mContext;

    public CommModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    /**
     * 获取当前模块在JS代码中的标记
     *
     * @return 模型名称
     */
    @Override
    public String getName() {

        return MODULE_NAME;
    }

    public void nativeCallRn(String data) {

        // Sends data to every JS listener registered for EVENT_NAME.
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, data);
    }

    /**
     * 下载插件
     */
    @ReactMethod
    public void downloadPlugin(String url, String version) {

        Intent service = new Intent(mContext.getApplicationContext(), DownloadPluginService.class);
        service.putExtra("url", url);
        // version arrives from JS as a string and is sent as an int extra, the same type
        // PluginManager.updateService puts. A non-numeric string throws NumberFormatException,
        // which is not caught here.
        service.putExtra("version", Integer.parseInt(version));
        mContext.startService(service);
    }

    /**
     * SM4加密
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void SM4Encryp(String data, Callback callback) {
        SM4Utils sm4 = new SM4Utils();
        sm4.secretKey = "SM4_SECRET_KEY__";
        sm4.hexString = false;
        // The plaintext is hex-encoded before ECB encryption, and SM4Decrypt reverses this with
        // hexStr2Str after decrypting. A round trip works only with the same key and hexString set
        // to false on both sides.
        data = Util.str2HexStr(data);
        String cipherText = sm4.EncryptData_ECB(data);
        callback.invoke(cipherText);
    }

    /**
     * SM4解密
     *
     * @param cipherText
     * @param callback
     */
    @ReactMethod
    public void SM4Decrypt(String cipherText, Callback callback) {
        SM4Utils sm4 = new SM4Utils();
        sm4.secretKey = "SM4_SECRET_KEY__";
        sm4.hexString = false;
        String decryptData = sm4.DecryptData_ECB(cipherText);
        String data = Util.hexStr2Str(decryptData);
        callback.invoke(data);
    }

    /**
     * 获取Meta-Data的值
     *
     * @param key      meta-data名称
     * @param callback
     */
    @ReactMethod
    public void getMeta(String key, Callback callback) {
        String metaValue = AppUtils.getChannel(mContext.getApplicationContext(), key);
        callback.invoke(metaValue);
    }

    /**
     * 打开扫描界面
     */
    @ReactMethod
    public void openScanView() {
        // getCurrentActivity returns null when no activity is attached, and startActivityForResult
        // would then throw. Request code 1 marks this launch when the scan result comes back to
        // that activity.
        Activity mActivity = getCurrentActivity();
        Intent intent = new Intent(mActivity, ScanActivity.class);
        mActivity.startActivityForResult(intent, 1);
    }

    /**
     * postMultipart(RN调用原生)
     */
    @ReactMethod
    public void postMultipart(final ReadableMap map, final Callback callback) {
        try {
            // params is needed: if the key is missing it stays null, the JSONObject constructor
            // below fails, and the catch blocks report the error through callback.
            String params = null;
            String url = null;
            String fileKey = null;
            String token = null;
            String type = "image";
            FormParams formParams = new FormParams();
            if (map.hasKey("params")) {
                params = map.getString("params");
            }
            if (map.hasKey("url")) {
                url = map.getString("url");
            }
            if (map.hasKey("token")) {
                token = map.getString("token");
            }
            if (map.hasKey("type")) {
                type = map.getString("type");
            }
            if (map.hasKey("fileKey")) {
                fileKey = map.getString("fileKey");
                formParams.setFileKey(fileKey);
            }
            JSONObject object = new JSONObject(params);
            Iterator<String> iterator = object.keys();
            List<File> files = new ArrayList<>();
            Map<String, String> maps = new HashMap<>();
            Log.w(getClass().getSimpleName(), "postMultipart-type--" + type);
            Log.w(getClass().getSimpleName(), "postMultipart---" + object.toString());
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The files entry holds a JSON array string of URIs, each resolved to a file path
                // with FileUtils.getPath. Every other key becomes a plain form field as a string.
                if (key.equals("files")) {
                    JSONArray array = new JSONArray(object.getString(key));
                    for (int i = 0; i < array.length(); i++) {
                        String path = array.getString(i);
                        Uri uri = Uri.parse(path);
                        files.add(new File(FileUtils.getPath(mContext, uri)));
                    }
                } else {
                    maps.put(key, object.getString(key));
                }
            }
            for (File f : files) {
                Log.w(getClass().getSimpleName(), " f.exists()-----=" + f.exists() + "-----path---" + f.getAbsolutePath());
            }
            // With type "image" (the default) all files are attached. Any other type attaches only
            // the first file as a video. With no files, no file part is set.
            if (files.size() > 0) {
                if ("image".equals(type)) {
                    formParams.setFiles(files);
                } else {
                    formParams.setVideo(files.get(0));
                }
            }
            formParams.setParams(maps);
            formParams.setToken(token);
            formParams.setUrl(url);
            // The request runs on a new thread and its result is delivered on the main thread.
            // callback receives either the response string or the error message.
            HttpServer.getInstance().postMultipart(formParams).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.invoke(e.getMessage());
                            Log.w(getClass().getSimpleName(), e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            callback.invoke(s);
                            Log.w(getClass().getSimpleName(), s);
                        }
                    });
        } catch (JSONException e) {
            // Each catch sends the exception message back through the same callback, so JS gets a
            // string on failure as well.
            e.printStackTrace();
            callback.invoke(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            callback.invoke(e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
            callback.invoke(e.getMessage());
        }
    }

    /**
     * TTS语音播报
     */
    @ReactMethod
    public void playCloundTTS(String capkey, String content, final Callback callback) {
        // capkey and content are passed to TTSInstance unchanged. Only the listener below reports
        // back to JS.
        TTSInstance.getInstance().playCloundTTS(capkey, content, new TTSPlayerListener() {
            @Override
            public void onPlayerEventStateChange(PlayerEvent event) {
                Log.i("TTSPlayer--", event.name() + "--");
                // callback fires only on the END event. Other events are only logged, and player
                // errors never reach JS.
                if (event.name().equals("END")) {
                    callback.invoke(event.name());
                }
            }

            @Override
            public void onPlayerEventProgressChange(PlayerEvent event, int totalLength, int currentPosition, int cacheLength) {
            }

            @Override
            public void onPlayerEventProgressChange(PlayerEvent event, int totalLength, int currentPosition, String tag, TtsSynthSyllable mTtsSynthSyllable) {
            }

            @Override
            public void onPlayerEventPlayerError(PlayerEvent event, int error) {
            }

            @Override
            public void onPlayerEventSeek(PlayerEvent event, int currentPosition) {
            }
        });
    }

    /**
     * 停止TTS语音播报
     */
    @ReactMethod
    public void stopCloundTTS() {
        TTSInstance.getInstance().stopCloundTTS();
    }

    /**
     * 暂停TTS语音播报
     */
    @ReactMethod
    public void pauseCloundTTS() {
        TTSInstance.getInstance().pauseCloundTTS();
    }

    /**
     * 继续TTS语音播报
     */
    @ReactMethod
    public void resumeCloundTTS() {
        TTSInstance.getInstance().resumeCloundTTS();
    }

    /**
     * 获取手机IP地址
     */
    @ReactMethod
    public void getIpAddress(final Callback callback) {
        String ipAddress = PhoneUtils.getIpAddress();
        // The address is trimmed of surrounding whitespace before it is returned to JS.
        callback.invoke(ipAddress.trim());
    }

    /**
     * 获取缓存大小
     *
     * @param callback
     */
    @ReactMethod
    public void getTotalCacheSize(final Callback callback) {
        // requireNonNull throws if mContext is null. The constructor sets it, so it is only null
        // if a null context was passed in.
        String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(mContext));
        callback.invoke(totalCacheSize);
    }

    /**
     * 清除缓存
     */
    @ReactMethod
    public void clearAllCache() {
        CleanDataUtils.clearAllCache(Objects.requireNonNull(mContext));
    }


    /**
     * RN调用原生(Callback回调)
     * rnCallNativeFromCallback-->调用原生接口并获取返回的结果
     *
     * @param value
     * @param callback
     */
    @ReactMethod
    public void rnCallNativeFromCallback(String value, Callback callback) {

        // Echoes the input with a prefix, so "abc" returns "处理结果：abc".
        String result = "处理结果：" + value;
        callback.invoke(result);
    }

    /**
     * RN调用原生(Promise)
     */
    @ReactMethod
    public void rnCallNativeFromPromise(String value, Promise promise) {

        Log.e("---", "adasdasda");
        String result = "处理结果：" + value;
        // Same echo as rnCallNativeFromCallback, resolved through the Promise instead.
        promise.resolve(result);
    }

    /**
     * 返回常量值给rn
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {

        // React Native exposes these entries to JS as constants on the module, so JS reads this
        // value as CommModule.Constant.
        Map<String, Object> constants = new HashMap<>();
        constants.put("Constant", "我是常量，传递给RN");
        return constants;
    }

}
