/*
 * Wraps HttpServer.getInstance().executePost in an Observable. Each subscription sends the POST
 * anew on the subscribing thread, emits the raw response body once and completes; failures arrive
 * as RxNetException through BaseNetOnSubscribe.
 */
package com.app.ffcs.rxjava;

import com.app.ffcs.http.HttpServer;
import com.app.ffcs.http.RequestParams;

import java.io.IOException;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class RxUtils {


    public static Observable<String> post(final String url, final RequestParams params) {
        return Observable.create(new BaseNetOnSubscribe<String>() {

            @Override
            public Response execute() throws IOException {
                return HttpServer.getInstance().executePost(url, params);
            }

            @Override
            public void onSuccess(String responseString, Subscriber<? super String> subscriber) {
                subscriber.onNext(responseString);
                subscriber.onCompleted();
            }

        });
    }


}
