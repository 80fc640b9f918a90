// Stand-in for the camera.controller library, written for this app: a controller over
// android.hardware.Camera with the members CameraHeartRateMonitor.kt calls. It is not the library.
package camera.controller;

import android.content.Context;

public class CameraControllerFactory {

    private CameraControllerFactory() {
    }

    /** A controller with no camera open yet; setCameraId opens one. The context is not needed here. */
    public static CameraController create(Context context) {
        return new CameraController();
    }
}
