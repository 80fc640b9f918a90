package com.privanix.muse.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Registered by BLEServiceNew for ACTION_PHONE_STATE_CHANGED. The first broadcast attaches a
 * CallStateListener to the TelephonyManager, which then hands every call-state change, with the
 * caller's number, to BLEServiceNew.onCallStateChanged.
 */
class CallStateTracker extends BroadcastReceiver {
    final BLEServiceNew service;
    private CallStateListener listener;

    CallStateTracker(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // One listener is enough: it keeps reporting after this broadcast, so later broadcasts
        // do not add another one.
        if (listener != null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        Log.d("call_logs", "onReceive: listening to call state");
        listener = new CallStateListener(this, context);
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /** Called when the service releases its receivers: the listener stops and the next broadcast attaches a new one. */
    void stopListening(Context context) {
        if (listener != null) {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }
}
