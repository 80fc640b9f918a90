/*
 * Runnable that resets HomBotNewActivity.backPressedOnce to false; whoever schedules it decides
 * how long the flag stays set.
 */
package com.privanix.muse;

class HomBotUnlockRunnable implements Runnable {
    final HomBotNewActivity activity;

    HomBotUnlockRunnable(HomBotNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
