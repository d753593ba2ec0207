/*
 * Turns the string body of an RxUtils POST into a RetModel, handed out by a lazily created single
 * instance; the body becomes the message with success set to true.
 */
package com.app.ffcs.server;

import com.app.ffcs.http.RequestParams;
import com.app.ffcs.model.RetModel;
import com.app.ffcs.rxjava.RxUtils;

import rx.Observable;
import rx.functions.Func1;

public class AppServer {
    private static AppServer one;

    private AppServer() {
    }

    public static AppServer getInstance() {
        if (one == null) {
            one = new AppServer();
        }
        return one;
    }

    public Observable<RetModel> fetchPost(String url, RequestParams params) {
        // The map runs once for each emitted response; if building the model throws, the item
        // becomes an unsuccessful RetModel whose message is the exception text with a prefix, not
        // an Rx error.
        return RxUtils.post(url, params).map(new Func1<String, RetModel>() {
            @Override
            public RetModel call(String response) {
                RetModel model;
                try {
                    model = new RetModel();
                    model.setMessage(response);
                    model.setSuccess(true);
                } catch (Exception e) {
                    model = new RetModel(false, "错误:" + e.getMessage());
                }
                return model;
            }
        });
    }
}
