/*
 * Logs a successful Volley response under the given tag and hands the raw string to the fragment's
 * handleResponse for further processing.
 */
package com.privanix.muse.Fragment;

import android.util.Log;

class SuccessStringResponseListener implements com.android.volley.Response.Listener<String> {
    final HomeActivityHomeFragment fragment;
    final String tag;

    SuccessStringResponseListener(HomeActivityHomeFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onResponse(String response) {
        Log.i(tag, response);
        fragment.handleResponse(response);
    }
}
