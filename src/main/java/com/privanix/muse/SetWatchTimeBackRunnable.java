/*
 * Runnable that calls onBackPressed on SetWatchTimeActivity, but skips it if the activity is
 * already finishing.
 */
package com.privanix.muse;

class SetWatchTimeBackRunnable implements Runnable {
  final SetWatchTimeActivity activity;

  SetWatchTimeBackRunnable(SetWatchTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
        if (!activity.isFinishing()) {
            activity.onBackPressed();
        }
  }
}
