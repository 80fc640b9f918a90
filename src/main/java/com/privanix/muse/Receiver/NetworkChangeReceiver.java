/*
 * On every connectivity broadcast, opens the default Realm and checks for a connected network. If
 * one exists, it sends each stored CachedActivity through RequestRouter by endpoint and payload,
 * then deletes all the cached rows at once through RealmRunner. With no network it only logs,
 * leaving the cache for a later broadcast.
 */
package com.privanix.muse.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.privanix.muse.ble.RealmRunner;
import com.privanix.muse.model.CachedActivity;
import com.privanix.muse.network.RequestRouter;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class NetworkChangeReceiver extends BroadcastReceiver {


    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager  = (ConnectivityManager)context.getSystemService(Context. CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    RealmConfiguration realmConfig;
    Realm realm;

    // Once the network is back, replays the cached requests and then removes them
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.e("NetworkChangeReceiver", "called");
        // A fresh default configuration and Realm instance are made on each broadcast and kept in
        // the fields, replacing the previous ones.
        realmConfig = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfig);
        if(isNetworkAvailable(context)) {
            Log.d("NetworkChangeReceiver", "available");
            RealmResults<CachedActivity> cached = realm.where(CachedActivity.class).findAll();
            for(int i = 0; i < cached.size(); i++) {
                CachedActivity cachedActivity = cached.get(i);
                new RequestRouter().routeRequest(cachedActivity.getEndpoint(), cachedActivity.getPayload());
            }
            // Deletion follows the loop, so every row is read and routed before the results are
            // cleared. An empty cache skips RealmRunner entirely.
            if (cached.size() > 0) {
                new RealmRunner().deleteResults(cached);
            }
        } else {
            Log.d("NetworkChangeReceiver","gone");
        }
    }
}
