package com.privanix.muse.Fragment;

/**
 * Runnable wrapper that lets showUpdateDialog be scheduled. Running it does nothing else.
 */
class DelayedRefreshRunnable implements Runnable {
    final HomeActivityHomeFragment fragment;

    DelayedRefreshRunnable(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showUpdateDialog();
    }
}
