/*
 * Asks a server which plugin fits this organization and app version, then hands the answer to the
 * plugin download service. updatePlugin builds a JSON body holding orgUid and appVersion and posts
 * it to the plugin query path under the given base URL. The request runs on a new thread and its
 * result comes back on the main thread. A reply whose code is 1 yields a version and url, which
 * updateService puts into an Intent for DownloadPluginService.
 */
package com.app.ffcs.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.ffcs.http.RequestParams;
import com.app.ffcs.model.RetModel;
import com.app.ffcs.server.AppServer;
import com.app.ffcs.service.DownloadPluginService;
import com.app.ffcs.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 插件管理
 */

public class PluginManager {

    /**
     * The single instance, created on the first getInstance call by a plain null check with no
     * lock.
     */
    private static PluginManager one;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (one == null) {
            one = new PluginManager();
        }
        return one;
    }

    /**
     * url is the server base, and the query path is appended to it. context is later cast to
     * Activity, so callers pass an Activity. If building the body throws JSONException, it is
     * printed and no request is sent.
     */
    public void updatePlugin(Context context, String url, String orgid) {
        try {
            String pluginUrl = url + "/api/v1/appPluginManage/non/queryByParam";
            JSONObject pluginData = new JSONObject();
            pluginData.put("orgUid", orgid);
            pluginData.put("appVersion", AppUtils.getAppVersionName(context));
            RequestParams param = new RequestParams();
            param.add(pluginData.toString());
            Log.w("com_welravia_media", pluginData.toString());
            Observable<RetModel> pluginModel = AppServer.getInstance().fetchPost(pluginUrl, param);
            pluginModel.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RetModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged. String.valueOf turns a null message into
                            // "null" instead of throwing.
                            Log.w("com_welravia_media", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onNext(RetModel retModel) {
                            try {
                                // The server's JSON text sits in RetModel's message, and any code
                                // other than 1 is ignored. A missing version defaults to 1 and a
                                // missing url to an empty string, so {"code":1,"data":{}} starts
                                // the service with url "" and version 1. A missing data object
                                // throws JSONException, which is caught below.
                                JSONObject jsonObject = new JSONObject(retModel.getMessage());
                                int code = jsonObject.getInt("code");
                                if (code == 1) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    int version = data.optInt("version", 1);
                                    String url = data.optString("url", "");
                                    updateService(context, url, version);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateService(Context context, String url, int version) {
        // Throws ClassCastException if the context passed to updatePlugin is not an Activity.
        Activity mActivity = (Activity) context;
        Intent service = new Intent(mActivity.getApplicationContext(), DownloadPluginService.class);
        service.putExtra("url", url);
        service.putExtra("version", version);
        mActivity.startService(service);
    }
}
