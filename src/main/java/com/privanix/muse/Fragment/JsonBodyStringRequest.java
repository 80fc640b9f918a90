package com.privanix.muse.Fragment;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * String request that sends its text body as UTF-8, with a JSON content type, and adds one header.
 */
class JsonBodyStringRequest extends c.a.a.a.r {
    final HomeActivityHomeFragment fragment;
    final String body;

    JsonBodyStringRequest(HomeActivityHomeFragment fragment, int type, String url, c.a.a.z<String> listener,
                          c.a.a.y errorListener, String body) {
        super(type, url, listener, errorListener);
        this.fragment = fragment;
        this.body = body;
    }

    @Override
    public String k() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] j() {
        try {
            // A null body returns null rather than an empty array.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            c.a.a.I.d("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
            return null;
        }
    }

    @Override
    public Map<String, String> n() {
        // A new map is built on every call, so callers can modify it without affecting later
        // calls.
        Map<String, String> headers = new HashMap<>();
        headers.put("api-key", "YOUR_API_KEY");
        return headers;
    }
}
