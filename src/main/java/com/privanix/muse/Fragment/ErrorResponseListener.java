/*
 * Handles a failed Volley request for the home fragment. It logs the error, reads the HTTP status
 * when a response exists, and shows a toast chosen by that status. It stops the fragment's refresh
 * spinner in every case.
 */
package com.privanix.muse.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.privanix.muse.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorResponseListener implements com.android.volley.Response.ErrorListener {
    final HomeActivityHomeFragment fragment;
    final String tag;

    ErrorResponseListener(HomeActivityHomeFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e(tag, "error " + error.toString());
        // Stays 0 when the error carries no network response, because the null access below is
        // caught; a 0 status then leads to the no-connection toast.
        int statusCode = 0;

        try {
            statusCode = error.networkResponse.statusCode;
            // The parsed object is not kept; parsing here only decides whether a JSONException is
            // logged.
            new JSONObject(new String(error.networkResponse.data, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // 401 and 422 show no toast. 500 shows the server error text, and any other code,
        // including 0, shows the no-connection text.
        if (statusCode != 401 && statusCode != 422) {
            // A fragment with no activity returns null from getActivity; the resulting
            // NullPointerException is caught so the spinner below is still stopped.
            try {
                if (statusCode == 500) {

                    Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_connection_error),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
