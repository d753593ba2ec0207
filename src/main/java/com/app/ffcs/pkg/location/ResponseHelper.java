/*
 * Helpers that answer a JS callback with a single string argument.
 */
package com.app.ffcs.pkg.location;

import com.facebook.react.bridge.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a JS callback once, with plain text.
 */
public class ResponseHelper {

    /**
     * Wraps the message in a JSON object under the key "error", so JS receives text such as
     * {"error":"timeout"} and must parse it.
     */
    public void invokeError(Callback callback, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("error", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.invoke(error.toString());
    }

    /**
     * Passes the text through unchanged.
     */
    public void invokeAlive(Callback callback, String info) {
        callback.invoke(info);
    }
}
