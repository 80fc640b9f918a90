/*
 * Ties disposal of the readings to the monitor's cleanUp, the counterpart of BpmSourceSubscribe's
 * start.
 */
package heartrate.camera

import io.reactivex.functions.Action

/**
 * Runs when the subscription to the readings is disposed: stops the preview and releases the
 * camera and the wake lock.
 */
class CleanUpAction(private val monitor: CameraHeartRateMonitor) : Action {

    override fun run() {
        monitor.cleanUp()
    }
}
