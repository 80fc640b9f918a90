/*
 * Opens HeartRateMonitorActivity when clicked. The launch goes through the dashboard adapter's
 * activity with startActivityForResult, so the result returns to that activity's onActivityResult
 * with request code 1.
 */
package com.privanix.muse.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.privanix.muse.HeartRateMonitorActivity;

class HeartRateClickListener implements View.OnClickListener {
    final DashboardAdapter adapter;

    HeartRateClickListener(DashboardAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        Log.d("heart_rate","heart_rate: 4");
        Intent mHeartRateMonitorActivity = new Intent(adapter.activity, HeartRateMonitorActivity.class);
        adapter.activity.startActivityForResult(mHeartRateMonitorActivity, 1);
    }
}
