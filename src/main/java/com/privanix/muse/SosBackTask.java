package com.privanix.muse;

class SosBackTask implements Runnable {
    final SOSActivity activity;

    SosBackTask(SOSActivity sOSActivity) {
        this.activity = sOSActivity;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed before leaving the screen through back.
        this.activity.loadingHelper.dismiss();
        this.activity.onBackPressed();
    }
}
