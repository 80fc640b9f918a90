/*
 * Returns the tapped time zone to the caller. It puts the zone's id under "timeZone" in a result
 * Intent, sets result code -1, which equals Activity.RESULT_OK, and finishes the activity.
 */
package com.privanix.muse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TimeZoneItemClickListener implements  AdapterView.OnItemClickListener {
    final TimeZoneActivity activity;
    TimeZoneItemClickListener(TimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position is the adapter row; getOriginalPosition maps it to the matching timeZoneList
        // index.
        intent.putExtra("timeZone", this.activity.timeZoneList.get(this.activity.timeZoneAdapter.getOriginalPosition(position)).getTimeZoneId());
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
