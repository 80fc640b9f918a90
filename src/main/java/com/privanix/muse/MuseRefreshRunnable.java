/*
 * Runnable that hides the progress indicator on the activity reached through the given
 * SetWatchTimeServiceConnection.
 */
package com.privanix.muse;

class MuseRefreshRunnable implements Runnable {
  final SetWatchTimeServiceConnection parent;

  MuseRefreshRunnable(SetWatchTimeServiceConnection parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.activity.hideProgress();
  }
}
