/*
 * Deferred call that passes a stored message array and action type to
 * InformationActivity.showMessages when run.
 */
package com.privanix.muse;

class InformationTextRunnable implements Runnable {
  final String[] messages;

  final int actionType;

  final InformationActivity activity;

  InformationTextRunnable(InformationActivity activity, String[] messages, int actionType) {
    this.activity = activity;
    this.messages = messages;
    this.actionType = actionType;
  }

  @Override
  public void run() {
    this.activity.showMessages(this.messages, this.actionType);
  }
}
