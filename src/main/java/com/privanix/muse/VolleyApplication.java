package com.privanix.muse;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class VolleyApplication extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever was last stored here.
     */
    private static VolleyApplication instance;
    private com.android.volley.RequestQueue appComponent;
    /**
     * Set true on the ON_START event and false on ON_STOP; false before the first start.
     */
    boolean inForeground =false;
    androidx.lifecycle.LifecycleObserver lifecycleObserver = new androidx.lifecycle.LifecycleObserver() {
        //Below method will be called when the app comes in the foreground
        @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        private void onEnterForeground(){
            Intent intent =new Intent();
            intent.setAction("bleConnectionBroadcastReceiver");
            // Receivers of this action tell foreground from background only by this extra's value.
            intent.putExtra("bleStatusExtras", "foregroundSyncCheck");
            sendBroadcast(intent);
            Log.d("calibration_test_", "onEnterForeground: Broadcast Sent");
            inForeground =true;
        }

        //Below method will be called when the app comes in the background
        @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        private void onEnterBackground(){
            Intent intent =new Intent();
            intent.setAction("bleConnectionBroadcastReceiver");
            intent.putExtra("bleStatusExtras", "backgroundSyncCheck");
            sendBroadcast(intent);
            Log.d("calibration_test_", "onEnterBackground: Broadcast Sent");
            inForeground =false;
        }
    };

    public static synchronized VolleyApplication getInstance() {
        return instance;
    }


    public com.android.volley.RequestQueue getAppComponent() {
        return appComponent;
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        return appComponent;
    }

    /**
     * Puts the address in the system property "muse.api.base" (e.g. "http://127.0.0.1:8080") in
     * place of the URL's scheme, host and port; unset, the URL is kept as written.
     */
    static String rewriteUrl(String url) {
        String base = System.getProperty("muse.api.base");
        return base == null ? url : url.replaceFirst("^[^:/]+://[^/]+", java.util.regex.Matcher.quoteReplacement(base));
    }

    @Override
    public void onCreate() {


        super.onCreate();
            // Assigned before instance, so anything reached through getInstance after onCreate
            // sees the component set.
            appComponent = com.android.volley.toolbox.Volley.newRequestQueue(this, new com.android.volley.toolbox.HurlStack(VolleyApplication::rewriteUrl));
        instance = this;
        io.realm.Realm.init(this);
        // Replays the uploads kept offline once the network is back (not delivered to a manifest receiver since API 24)
        registerReceiver(new com.privanix.muse.Receiver.NetworkChangeReceiver(), new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Watch the whole process moving between foreground and background
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

    }

}
