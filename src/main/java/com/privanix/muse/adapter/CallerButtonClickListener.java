/*
 * Handles taps on a CallerAdapter row. It asks the hosting MyDeviceContactSelectActivity to
 * pickContact with 1, the bound position and 1, then logs that entry's stored position.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.MyDeviceContactSelectActivity;

class CallerButtonClickListener implements View.OnClickListener {
    final CallerAdapter adapter;
    final int position;

    CallerButtonClickListener(CallerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        ((MyDeviceContactSelectActivity) adapter.context).pickContact(1,position,1);
        Log.d("realm_op", "onClick: pos "+adapter.callers.get(position).getPosition());
    }
}
