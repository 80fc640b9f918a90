/*
 * Grid layout manager with the given span count that refuses vertical scrolling, so a RecyclerView
 * using it never scrolls vertically itself.
 */
package com.privanix.muse;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class MyDeviceContactGridManager extends GridLayoutManager {
  final MyDeviceContactSelectActivity activity;

  MyDeviceContactGridManager(MyDeviceContactSelectActivity activity, Context context, int spanCount) {
    super(context, spanCount);
    this.activity = activity;
  }

  @Override
  public boolean canScrollVertically() {
    return false;
  }
}
