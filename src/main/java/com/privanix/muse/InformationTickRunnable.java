/*
 * Reposts itself every second to add InformationActivity's messages one by one, then adds the
 * action message once.
 */
package com.privanix.muse;

import android.os.Handler;

class InformationTickRunnable implements Runnable {
  final Handler handler;

  /**
   * Single-element array, so the index survives between reposts and is shared with whoever created
   * this runnable.
   */
  final int[] position;

  final String[] messages;

  final int actionType;

  final InformationActivity activity;

  InformationTickRunnable(InformationActivity activity, int[] position, String[] messages, Handler handler, int actionType) {
    this.activity = activity;
    this.position = position;
    this.messages = messages;
    this.handler = handler;
    this.actionType = actionType;
  }

  @Override
  public void run() {
    if (this.position[0] < this.messages.length) {
      this.activity.refreshMessages();
      this.activity.addSystemMessage(this.messages[this.position[0]]);
      this.activity.showTypingIndicator();
    }
    // With 2 messages, runs at index 0 and 1 show a message and repost; the run at index 2 shows
    // none, does not repost, and adds the action message.
    int current = this.position[0];
    this.position[0] = current + 1;
    if (current < this.messages.length) {
      this.handler.postDelayed(this, 1000);
    } else {
      this.activity.refreshMessages();
      this.activity.addActionMessage(this.actionType);
    }
  }
}
