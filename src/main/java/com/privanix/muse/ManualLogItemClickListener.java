/*
 * Item click handler for the list of ManualLogSelectActivity: it maps the tapped row through
 * activity.adapter.getSourceIndex, puts the result in a new result Intent and closes the screen.
 */
package com.privanix.muse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped activity type to the caller (request 201) as "index", the position in the
 * unfiltered lists the screen was opened with.
 */
class ManualLogItemClickListener implements AdapterView.OnItemClickListener {
    final ManualLogSelectActivity activity;

    ManualLogItemClickListener(ManualLogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position is a visible row; with a search typed it differs from the source index.
        intent.putExtra("index", activity.adapter.getSourceIndex(position));
        // -1 is RESULT_OK.
        activity.setResult(-1, intent);
        // setResult has to come before finish for the caller to receive the intent.
        activity.finish();
    }
}
