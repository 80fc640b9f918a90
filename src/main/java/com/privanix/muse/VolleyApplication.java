package com.privanix.muse;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class VolleyApplication extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever was last stored here.
     */
    private static VolleyApplication instance;
    private c.a.a.x appComponent;
    /**
     * Set true on the ON_START event and false on ON_STOP; false before the first start.
     */
    boolean inForeground =false;
    androidx.lifecycle.n lifecycleObserver = new androidx.lifecycle.n() {
        //Below method will be called when the app comes in the foreground
        @androidx.lifecycle.x(androidx.lifecycle.i_2.ON_START)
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
        @androidx.lifecycle.x(androidx.lifecycle.i_2.ON_STOP)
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


    public c.a.a.x getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {


        super.onCreate();
            // Assigned before instance, so anything reached through getInstance after onCreate
            // sees the component set.
            appComponent = c.a.a.a.s.a(this);
        instance = this;
        io.realm.K.a(this);
        // Watch the whole process moving between foreground and background
        androidx.lifecycle.B.h().a().a(lifecycleObserver);

    }

}
