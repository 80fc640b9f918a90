/*
 * Handles a press on a whole CallerAdapterThree row by asking the host
 * MyDeviceContactSelectActivity to pick a contact. Unlike the add listener, it passes the adapter
 * index, not the entry's stored position.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.MyDeviceContactSelectActivity;

class CallerSelectClickListener implements View.OnClickListener {
    final CallerAdapterThree owner;
    final int position;

    CallerSelectClickListener(CallerAdapterThree owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((MyDeviceContactSelectActivity) owner.context).pickContact(3, position, 1);
        Log.d("realm_op", "onClick: pos " + owner.entries.get(position).getPosition());
    }
}
