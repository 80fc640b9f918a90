/*
 * Judges finger presence for torch-lit frames from the mean red level alone, inheriting the rest
 * from BackPreviewCallback.
 */
package heartrate.camera

/**
 * The [BackPreviewCallback] for a fingertip lit by the torch: it counts as covering the lens only
 * when it glows bright red.
 */
class FlashPreviewCallback(monitor: CameraHeartRateMonitor) : BackPreviewCallback(monitor) {

    override fun isFingerOn(redAverage: Double): Boolean {
        // A mean of 200 counts as covered, while 255 is excluded, so a fully saturated red channel
        // does not count.
        return redAverage >= 180.0 && redAverage < 255.0
    }
}
