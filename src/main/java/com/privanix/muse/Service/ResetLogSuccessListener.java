/*
 * Called by Volley on the main thread with the server's reply body as a string. The reply is only
 * written to the "reset_flag" log and is never parsed or stored.
 */
package com.privanix.muse.Service;

import android.util.Log;

import com.android.volley.Response;

/**
 * The reset log is only reported; the answer is logged.
 */
class ResetLogSuccessListener implements Response.Listener<String> {
    final BLEServiceNew service;

    ResetLogSuccessListener(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onResponse(String response) {
        Log.d("reset_flag", "onResponse: " + response);
    }
}
