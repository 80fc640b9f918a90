/*
 * Handles taps on a CallerAdapter row's toggle. It builds a CallLogEntry from fixed values (1,
 * three nulls, byte 0, 1) plus the tapped entry's stored position, and hands it to the activity's
 * saveContact.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.MyDeviceContactSelectActivity;
import com.privanix.muse.model.CallLogEntry;

class CallerRowClickListener implements View.OnClickListener {
    final CallerAdapter adapter;
    final int position;

    CallerRowClickListener(CallerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        ((MyDeviceContactSelectActivity) adapter.context).saveContact(new CallLogEntry(1,null,null,(byte)0,null,1,adapter.callers.get(position).getPosition()));
        Log.d("realm_op", "onClick: pos "+adapter.callers.get(position).getPosition());
    }
}
