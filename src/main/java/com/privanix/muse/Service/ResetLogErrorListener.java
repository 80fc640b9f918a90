/*
 * Writes a failed reset-log upload to the "reset_flag" log: the HTTP status code when the server
 * answered, or "no response" when Volley got no answer at all, for example on a timeout, followed
 * by the error message.
 */
package com.privanix.muse.Service;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * A failed reset-log upload is logged and not retried (the request has no retries either).
 */
class ResetLogErrorListener implements Response.ErrorListener {
    final BLEServiceNew service;

    ResetLogErrorListener(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String status = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "no response";
        Log.d("reset_flag", "onErrorResponse: " + status + " " + error.getMessage());
    }
}
