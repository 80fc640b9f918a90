/*
 * Wraps an OtaUpdater so its resume method can run wherever a Runnable is accepted.
 */
package com.privanix.muse.amota;

class ResumeTask implements Runnable {
    final OtaUpdater owner;

    ResumeTask(OtaUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.resume();
    }
}
