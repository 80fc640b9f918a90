/*
 * Opens WalkFullScreenActivity from the dashboard adapter's activity when clicked. It uses
 * startActivity, so no result comes back.
 */
package com.privanix.muse.adapter;

import android.content.Intent;
import android.view.View;

import com.privanix.muse.WalkFullScreenActivity;

class WalkFullScreenClickListener implements View.OnClickListener {
    final DashboardAdapter adapter;

    WalkFullScreenClickListener(DashboardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(adapter.activity, WalkFullScreenActivity.class);
        adapter.activity.startActivity(myIntent);
    }
}
