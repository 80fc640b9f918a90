/*
 * A Volley StringRequest that sends a fixed string as a UTF-8 JSON body and adds one api-key
 * header, delivering the response text to the given listeners. The fragment reference is stored
 * but not read here.
 */
package com.privanix.muse.Fragment;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonBodyStringRequest extends com.android.volley.toolbox.StringRequest {
    final HomeActivityHomeFragment fragment;
    final String body;

    public JsonBodyStringRequest(HomeActivityHomeFragment fragment, int type, String url, com.android.volley.Response.Listener<String> listener,
                          com.android.volley.Response.ErrorListener errorListener, String body) {
        super(type, url, listener, errorListener);
        this.fragment = fragment;
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        try {
            // A null body yields a null byte array, and a missing UTF-8 charset is logged and also
            // yields null.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            com.android.volley.VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // A new map is built on every call and holds only the api-key entry; no other custom
        // headers are set here.
        Map<String, String> headers = new HashMap<>();
        headers.put("api-key", "YOUR_API_KEY");
        return headers;
    }
}
