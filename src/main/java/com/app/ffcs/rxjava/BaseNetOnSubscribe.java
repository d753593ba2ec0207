/*
 * Turns one blocking HTTP call into an RxJava emission. call runs the subclass's execute on the
 * subscribing thread. onResponse then hands a successful body to onSuccess, which must emit to the
 * subscriber itself, or reports an RxNetException. Any exception along the way, including one
 * thrown from onSuccess, becomes an RxNetException with a fixed message, and the original
 * exception is not kept.
 */
package com.app.ffcs.rxjava;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseNetOnSubscribe<T> implements Observable.OnSubscribe<T> {

    public abstract Response execute() throws IOException;

    public abstract void onSuccess(String responseString, Subscriber<? super T> subscriber);


    public void onResponse(Response response, Subscriber<? super T> subscriber) throws IOException {
        if (response.isSuccessful()) {
            onSuccess(response.body().string(), subscriber);
        } else {
            String errorMsg = "";
            if (response.code() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                errorMsg = "请求错误，请重试";
            } else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                errorMsg = "内部服务器错误";
            } else {

                // Other failures carry the status code, so a 404 gives a message ending in 404.
                errorMsg = "无法连接服务器，请重试;响应码:" + response.code();
            }
            // Closed here because the body is not read on this path.
            response.close();
            subscriber.onError(new RxNetException(errorMsg));
        }
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        Response response = null;
        try {
            response = execute();
            onResponse(response, subscriber);
        } catch (Exception e) {
            String errorMsg = "无法连接服务器，请重试";
            RxNetException exception = new RxNetException(errorMsg);
            subscriber.onError(exception);
        }
    }


}
