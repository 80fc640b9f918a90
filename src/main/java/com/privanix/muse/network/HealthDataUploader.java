/*
 * Holds two independent background posts. fetchUvIndex posts the stored position and forwards the
 * answer to the watch service by broadcast. postOfflineAutoLogging gathers the records of every
 * activity-auto request that RequestRouter stored in Realm while offline and sends them merged in
 * one post. Deleting the stored rows is left to the caller's listener.
 */
package com.privanix.muse.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;

import com.privanix.muse.model.CachedActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UV index for the watch and the upload of activity kept while offline.
 */
public class HealthDataUploader {
    static final String logTag = "HealthDataUploader";

    /**
     * Posts the last stored position {lat, long} to /api/weather/uv. The answer's data {uv_time,
     * uv_index} goes to the watch service as its "writeUvData" command (extra "uvData"), which
     * writes it to the watch.
     */
    public void fetchUvIndex(Context context, SharedPreferences devicePreferences) {
        JSONObject location = new JSONObject();
        try {
            // With no stored position, both coordinates fall back to 0, so a device that never
            // stored one posts 0, 0.
            location.put("lat", devicePreferences.getFloat("latitude", 0.0f));
            location.put("long", devicePreferences.getFloat("longitude", 0.0f));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failure is only logged, and no broadcast is sent.
        RequestRouter.send(RequestRouter.HOST + "/api/weather/uv", location.toString(), response -> {
            Intent intent = new Intent();
            intent.setAction("bleConnectionBroadcastReceiver");
            intent.putExtra("bleStatusExtras", "writeUvData");
            intent.putExtra("uvData", RequestRouter.dataOf(response).toString());
            context.sendBroadcast(intent);
        }, error -> Log.e(logTag, "uv index: " + error));
    }

    /**
     * Posts the records of every /api/activity/auto request kept offline as one {"data": [...]}
     * to that endpoint. The caller drops the kept requests on success; with none kept, success is
     * reported at once.
     */
    public void postOfflineAutoLogging(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        String endpoint = null;
        JSONArray records = new JSONArray();
        for (CachedActivity cachedActivity : realm.where(CachedActivity.class).findAll()) {
            // Rows are matched by path suffix, whatever the host; the endpoint of the last
            // matching row is the one posted to.
            if (cachedActivity.getEndpoint() != null && cachedActivity.getEndpoint().endsWith("/api/activity/auto")) {
                endpoint = cachedActivity.getEndpoint();
                try {
                    // A row whose payload is null, not JSON, or has no data array is logged and
                    // skipped; the other rows are still merged.
                    JSONArray data = new JSONObject(cachedActivity.getPayload()).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        records.put(data.get(i));
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reporting success with an empty object lets the caller clear the store the same way it
        // does after a real post.
        if (records.length() == 0) {
            listener.onResponse("{}");
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("data", records);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestRouter.send(endpoint, payload.toString(), listener, errorListener);
    }
}
