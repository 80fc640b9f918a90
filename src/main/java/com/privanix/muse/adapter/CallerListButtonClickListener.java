/*
 * Handles taps on a CallerListAdapter row. It calls pickContact on the hosting
 * MyDeviceContactSelectActivity with 2, the bound position and 1, then logs the stored position of
 * the entry at that index.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.MyDeviceContactSelectActivity;

class CallerListButtonClickListener implements View.OnClickListener {
    final CallerListAdapter adapter;
    final int position;

    CallerListButtonClickListener(CallerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        ((MyDeviceContactSelectActivity) adapter.context).pickContact(2,position,1);
        Log.d("realm_op", "onClick: pos "+adapter.entries.get(position).getPosition());
    }
}
