package com.privanix.muse;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager with the given span count that refuses vertical scrolling, behaving the same
 * as MyDeviceContactGridManager.
 */
class MyDeviceContactGridManagerAlt extends GridLayoutManager {
  final MyDeviceContactSelectActivity activity;

  MyDeviceContactGridManagerAlt(MyDeviceContactSelectActivity activity, Context context, int spanCount) {
    super(context, spanCount);
    this.activity = activity;
  }

  @Override
  public boolean canScrollVertically() {
    return false;
  }
}
