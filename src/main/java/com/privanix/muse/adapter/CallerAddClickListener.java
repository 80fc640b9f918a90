/*
 * Handles a press on a caller row's select button by having the host MyDeviceContactSelectActivity
 * save a new CallLogEntry made from fixed values and the clicked entry's stored position.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.MyDeviceContactSelectActivity;
import com.privanix.muse.model.CallLogEntry;

class CallerAddClickListener implements View.OnClickListener {
    final CallerAdapterThree owner;
    final int position;

    CallerAddClickListener(CallerAdapterThree owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * The owner's context must be a MyDeviceContactSelectActivity or the cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((MyDeviceContactSelectActivity) owner.context).saveContact(new CallLogEntry(3, null, null, (byte) 0, null, 3, owner.entries.get(position).getPosition()));
        Log.d("realm_op", "onClick: pos " + owner.entries.get(position).getPosition());
    }
}
