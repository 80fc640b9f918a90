/*
 * Ties opening the camera to subscription, so the act of subscribing to the readings starts the
 * monitor.
 */
package heartrate.camera

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Runs on subscription to the readings: opens the camera and starts the preview.
 */
class BpmSourceSubscribe(private val monitor: CameraHeartRateMonitor) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        monitor.start()
    }
}
