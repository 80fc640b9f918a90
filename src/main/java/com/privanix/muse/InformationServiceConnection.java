/*
 * Receives the bind and unbind callbacks for a service on behalf of InformationActivity and only
 * logs them under that activity's tag.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class InformationServiceConnection implements ServiceConnection {
    final InformationActivity activity;

    InformationServiceConnection(InformationActivity informationActivity) {
        activity = informationActivity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The IBinder is discarded here, so no service handle reaches the activity through this
        // connection.
        Log.d("InformationActivity", "onServiceConnected: ");
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        Log.d("InformationActivity", "onServiceDisconnected: ");
    }
}
