/*
 * Sends a request through Volley and hands the response body to its listener as a byte array,
 * without decoding it. Volley calls parseNetworkResponse on its worker thread, which wraps the
 * body with the cache headers parsed from the same response. It then calls deliverResponse, which
 * passes that array to the listener.
 */
package com.privanix.muse.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Request whose answer is the raw body, e.g. a firmware file.
 */
public class ByteArrayRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> listener;
    /**
     * Null sends Volley's default headers.
     */
    private final Map<String, String> headers;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener,
                            Map<String, String> headers) {
        super(method, url, errorListener);
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-null map replaces the default headers entirely; it is not merged with them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
