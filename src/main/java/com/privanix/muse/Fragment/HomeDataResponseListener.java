/*
 * Handles a successful home-data reply: logs it, takes its "data" object, sets id 1 on it and
 * hands it to the fragment to render.
 */
package com.privanix.muse.Fragment;

import android.util.Log;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class HomeDataResponseListener implements Listener<String> {
    final HomeActivityHomeFragment fragment;

    HomeDataResponseListener(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.i("HomeAvtivityHome", response);
        try {
            JSONObject dataObject = new JSONObject(response).getJSONObject("data");
            dataObject.put("id", 1);
            this.fragment.renderHomeData(dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
