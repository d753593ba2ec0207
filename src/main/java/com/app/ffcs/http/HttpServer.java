/*
 * Holds one lazily created OkHttpClient for the app and sends requests through it. executePost
 * blocks and returns the raw Response for a JSON body, while postMultipart wraps a multipart
 * upload in an Observable that emits the response text. init must run before either call, because
 * mClient is set only there. The client is built by React Native's OkHttpClientProvider, so native
 * and JS traffic share the same settings.
 */
package com.app.ffcs.http;

import android.content.Context;

import com.app.ffcs.rxjava.BaseNetOnSubscribe;
import com.facebook.react.modules.network.OkHttpClientProvider;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;

/**
 * App-wide HTTP client. The same OkHttpClient also serves React Native's Networking module, which
 * needs the cookie jar that OkHttpClientProvider's builder sets.
 */
public class HttpServer {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    private static HttpServer one;
    private OkHttpClient mClient;

    private HttpServer() {
    }

    /**
     * Creates the single instance on first use; later calls return the same object.
     */
    public static HttpServer getInstance() {
        if (one == null) {
            one = new HttpServer();
        }
        return one;
    }

    /**
     * Each call builds a new client and replaces the previous one for all later requests.
     */
    public void init(Context context) {
        mClient = OkHttpClientProvider.createClientBuilder().build();
    }

    public OkHttpClient getmClient() {
        return mClient;
    }

    /**
     * 同步POST，请求体为JSON
     */
    public Response executePost(String url, RequestParams params) throws IOException {
        // Runs on the calling thread and returns the Response without checking its status, so the
        // caller must inspect the code and close the body.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, params.getBody())).build();
        return mClient.newCall(request).execute();
    }

    /**
     * multipart上传：文本参数、文件(或视频)放在fileKey下，token放在请求头
     */
    public Observable<String> postMultipart(final FormParams formParams) {
        return Observable.create(new BaseNetOnSubscribe<String>() {

            @Override
            public Response execute() throws IOException {
                // Parts are added in a fixed order: text fields first, then each file from the
                // list, then the video.
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (formParams.getParams() != null) {
                    for (Map.Entry<String, String> entry : formParams.getParams().entrySet()) {
                        body.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
                if (formParams.getFiles() != null) {
                    for (File file : formParams.getFiles()) {
                        addFile(body, formParams.getFileKey(), file);
                    }
                }
                if (formParams.getVideo() != null) {
                    addFile(body, formParams.getFileKey(), formParams.getVideo());
                }
                Request.Builder request = new Request.Builder().url(formParams.getUrl()).post(body.build());
                if (formParams.getToken() != null) {
                    // The token travels in a header named "token", not in the form body.
                    request.header("token", formParams.getToken());
                }
                return mClient.newCall(request.build()).execute();
            }

            @Override
            public void onSuccess(String responseString, Subscriber<? super String> subscriber) {
                // Hands the response text to the subscriber once, then completes the stream.
                subscriber.onNext(responseString);
                subscriber.onCompleted();
            }
        });
    }

    private void addFile(MultipartBody.Builder body, String fileKey, File file) {
        // The part's file name is the local file name, and its type is application/octet-stream
        // whatever the content.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(FILE, file));
    }
}
