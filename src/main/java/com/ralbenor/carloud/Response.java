/*
 * An immutable holder: both fields are set once. The map is kept as passed, not copied, so later
 * changes to it by the caller show through getHeaders.
 */
package com.ralbenor.carloud;

import java.util.Map;

/**
 * A received response as SignUtil verifies it: its headers (which may hold "signData") and its raw body.
 */
public class Response {

    private final Map<String, String> headers;
    private final String body;

    public Response(Map<String, String> headers, String body) {
        this.headers = headers;
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
