/*
 * Answers the preview surface's life cycle for the monitor: creation calls the monitor's
 * releaseCamera, while size changes and destruction do nothing here.
 */
package heartrate.camera

import android.view.SurfaceHolder

/**
 * Attaches the preview surface once it exists. The camera may have started its preview before
 * the surface was created; the surface can then still be set once.
 */
class SurfaceHolderCallback(private val monitor: CameraHeartRateMonitor) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        monitor.releaseCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // The preview size is chosen from the display size, not the surface size.
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The camera is released when the readings are disposed (CleanUpAction).
    }
}
