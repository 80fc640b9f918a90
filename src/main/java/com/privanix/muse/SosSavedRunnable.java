/*
 * Hides the activity's loading dialog and then triggers back navigation. Both steps touch views,
 * so the task has to run on the main thread.
 */
package com.privanix.muse;

class SosSavedRunnable implements Runnable {
    final SOSActivity activity;

    SosSavedRunnable(SOSActivity sOSActivity) {
        this.activity = sOSActivity;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed before leaving the screen through back.
        this.activity.loadingHelper.hide();
        this.activity.onBackPressed();
    }
}
