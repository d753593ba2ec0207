/*
 * Collects JSON text for executePost; add appends fragments as they are, with no separators
 * between them.
 */
package com.app.ffcs.http;

/**
 * POST请求参数：JSON文本作为请求体
 */
public class RequestParams {
    private StringBuilder body = new StringBuilder();

    public void add(String json) {
        body.append(json);
    }

    public String getBody() {
        return body.toString();
    }
}
