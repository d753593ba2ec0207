/*
 * Builds React Native's NetworkingModule around the OkHttpClient held by the HttpServer instance,
 * so bridge requests go through that client; the second constructor argument is null.
 */
package com.facebook.react.modules.network;

import com.app.ffcs.http.HttpServer;
import com.facebook.react.bridge.ReactApplicationContext;

import okhttp3.OkHttpClient;

public class NetworkingModuleCreateUtil {

  public static NetworkingModule create(ReactApplicationContext reactApplicationContext){
    OkHttpClient okHttpClient = HttpServer.getInstance().getmClient();
    return new NetworkingModule(reactApplicationContext, null, okHttpClient);
  }

}
