/*
 * Handles a failed home-data request by HTTP status. 401 and 422 count toward the fragment's
 * authRetryCount and either retry the session refresh or, at the limit, log the user out. 500 and
 * every other outcome stop the refresh, rebuild the pager from an empty JSON object and show a
 * matching toast.
 */
package com.privanix.muse.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

import com.privanix.muse.R;
import com.privanix.muse.network.AuthManager;
import com.privanix.muse.session.SessionManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class HomeErrorListener implements ErrorListener {
    final HomeActivityHomeFragment fragment;

    HomeErrorListener(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("HomeAvtivityHome errr15", error.toString());
        // Stays 0 when there is no network response, as on a timeout or lost connection; the
        // NullPointerException is caught and the code falls into the no-connection branch. The
        // code is read before the body is parsed, so a non-JSON body keeps the real status.
        int statusCode = 0;
        try {
            statusCode = error.networkResponse.statusCode;
            // parsed only to check that the error body is JSON
            new JSONObject(new String(error.networkResponse.data, "UTF-8"));

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (statusCode == 401 || statusCode == 422) {
            Log.i("jwtExp",new SessionManager(fragment.getActivity()).getJwtExpiry()+"");
            this.fragment.authRetryCount = this.fragment.authRetryCount + 1;
            // With the counter at 4, the next 401 or 422 makes it 5 and logs out instead of
            // refreshing the session again.
            if (this.fragment.authRetryCount >= 5) {
                new AuthManager(this.fragment.getActivity()).logout();
            } else {
                this.fragment.refreshSessionIfNeeded();
            }
        } else if (statusCode == 500) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            // An empty JSON object is still valid pager input, so the pages are built with no
            // data.
            this.fragment.setupViewPager(new JSONObject().toString());
            try {
                // getActivity() is null once the fragment is detached; the resulting
                // NullPointerException is caught and only the toast is skipped.
                Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }
        } else {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            this.fragment.setupViewPager(new JSONObject().toString());
            try {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(R.string.no_connection_error), Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e32) {
                e32.printStackTrace();
            }
        }
        this.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
