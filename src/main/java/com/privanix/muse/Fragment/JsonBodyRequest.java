/*
 * Volley string request that sends a JSON text body: the body is encoded as UTF-8 bytes, labelled
 * application/json and sent with an api-key header, while the reply still goes to the given
 * listener as a String.
 */
package com.privanix.muse.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class JsonBodyRequest extends StringRequest {
    final HomeActivityHomeFragment fragment;
    final String body;

    JsonBodyRequest(HomeActivityHomeFragment fragment, int method, String url, Listener listener, ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body means the request is sent with no body.
            if (this.body == null) {
                return null;
            }
            return this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run; if it did, the
            // request would go out with no body.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[]{this.body, "utf-8"});
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY"+"");
        return headers;
    }
}
