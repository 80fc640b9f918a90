/*
 * Delayed action for MyDeviceSecondaryActivity: it hides the activity's connectionHelper when one
 * is set, then performs the activity's back navigation.
 */
package com.privanix.muse;

class SecondaryBackRunnable implements Runnable {
    final MyDeviceSecondaryActivity activity;

    SecondaryBackRunnable(MyDeviceSecondaryActivity myDeviceSecondaryActivity) {
        activity = myDeviceSecondaryActivity;
    }

    @Override
    public void run() {
        if (activity.connectionHelper != null) {
            activity.connectionHelper.hide();
        }
        activity.onBackPressed();
    }
}
