/*
 * Runnable that scrolls the bot activity's scrollView all the way down when run.
 */
package com.privanix.muse;

class BotScrollRunnable implements Runnable {
  final BotActivity activity;

  BotScrollRunnable(BotActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
        // 130 is View.FOCUS_DOWN
        activity.scrollView.fullScroll(130);
  }
}
