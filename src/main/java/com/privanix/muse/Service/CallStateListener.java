/*
 * Logs each telephony call-state change and forwards the state and phone number to the service
 * held by the owning tracker, passing the context given at construction.
 */
package com.privanix.muse.Service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.util.Log;

class CallStateListener extends PhoneStateListener {
    final CallStateTracker tracker;
    final Context context;
    CallStateListener(CallStateTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        Log.d("call_logs", "onCallStateChanged: state "+state);
        // The service is read from the tracker on every callback, so it is whichever service the
        // tracker holds at that moment.
        tracker.service.onCallStateChanged(context, state, phoneNumber);
    }
}
