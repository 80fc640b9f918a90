package com.privanix.muse.Fragment;

import c.a.a.I;
import c.a.a.a.r;
import c.a.a.y;
import c.a.a.z;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends body as UTF-8 JSON text and adds a fixed api-key header.
 */
class JsonBodyRequest extends r {
    final HomeActivityHomeFragment fragment;
    final String body;

    JsonBodyRequest(HomeActivityHomeFragment fragment, int method, String url, z listener, y errorListener, String body) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.body = body;
    }

    @Override
    public byte[] j() {
        try {
            // A null body sends no bytes. An encoding failure also returns null after logging.
            if (this.body == null) {
                return null;
            }
            return this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            I.d("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[]{this.body, "utf-8"});
            return null;
        }
    }

    @Override
    public String k() {
        // The content type matches the utf-8 bytes produced by j.
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> n() {
        Map<String, String> headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY"+"");
        return headers;
    }
}
