/*
 * Handles the repeat popup menu: Daily sets repeatMode 1, Once sets 2, and the label shows the
 * choice.
 */
package com.privanix.muse;

import android.view.MenuItem;
import android.widget.PopupMenu;

class SmartAlarmRepeatMenuListener implements PopupMenu.OnMenuItemClickListener {
  final SmartAlarmActivity activity;

  SmartAlarmRepeatMenuListener(SmartAlarmActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId != R.id.daily) {
      if (itemId == R.id.once) {
        this.activity.tvRepeat.setText("Once");
        this.activity.repeatMode = 2;
      }
    } else {
      this.activity.tvRepeat.setText("Daily");
      this.activity.repeatMode = 1;
    }

    // Returns true for every item, so the click is consumed even when neither id matches and
    // nothing changes.
    return true;
  }
}
