/*
 * Handles taps on a CallerListAdapter row's toggle. It builds a CallLogEntry from fixed values (2,
 * three nulls, byte 0, 2) plus the tapped entry's stored position, and passes it to the activity's
 * saveContact.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.MyDeviceContactSelectActivity;
import com.privanix.muse.model.CallLogEntry;

class CallerListRowClickListener implements View.OnClickListener {
    final CallerListAdapter adapter;
    final int position;

    CallerListRowClickListener(CallerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        ((MyDeviceContactSelectActivity) adapter.context).saveContact(new CallLogEntry(2,null,null,(byte)0,null,2,adapter.entries.get(position).getPosition()));
        Log.d("realm_op", "onClick: pos "+adapter.entries.get(position).getPosition());
    }
}
