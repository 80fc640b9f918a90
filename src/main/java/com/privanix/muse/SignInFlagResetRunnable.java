/*
 * Clears SignInActivity's exitPressed flag whenever it runs.
 */
package com.privanix.muse;

class SignInFlagResetRunnable implements Runnable {

    final SignInActivity activity;

    SignInFlagResetRunnable(SignInActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
