package com.privanix.muse.Service;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a watch reset log ({userID, watchID, deviceID, log}) as UTF-8 JSON with the api-key
 * header, like the app's other JSON requests.
 */
class ResetLogRequest extends StringRequest {
    final BLEServiceNew service;
    final String body;

    ResetLogRequest(BLEServiceNew service, int method, String url, ResetLogSuccessListener listener, ResetLogErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.service = service;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            if (this.body == null) {
                return null;
            }
            return this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("api-key", "YOUR_API_KEY");
        return headers;
    }
}
