// Stand-in for the camera.controller library, written for this app: a controller over
// android.hardware.Camera with the members CameraHeartRateMonitor.kt calls. It is not the library.
package camera.controller;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Drives one android.hardware.Camera: open it with setCameraId, then set the preview surface,
 * frame callback and parameters, start and stop the preview, and release it. Calls that need a
 * camera do nothing while none is open.
 */
@SuppressWarnings("deprecation")
public class CameraController {
    private Camera camera;

    CameraController() {
    }

    /** Opens the camera with this id, releasing one opened before. */
    public void setCameraId(int cameraId) {
        release();
        camera = Camera.open(cameraId);
    }

    /**
     * The id of the first camera facing the given way (Camera.CameraInfo.CAMERA_FACING_BACK = 0 or
     * CAMERA_FACING_FRONT = 1), or -1 when there is none.
     */
    public int getCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /** Rotation of the preview in degrees (0, 90, 180 or 270). */
    public void setDisplayOrientation(int degrees) {
        if (camera != null) {
            camera.setDisplayOrientation(degrees);
        }
    }

    /** The open camera's parameters, or null when none is open. */
    public Camera.Parameters getParameters() {
        return camera == null ? null : camera.getParameters();
    }

    /** Applies parameters to the open camera; null is ignored. */
    public void setParameters(Camera.Parameters parameters) {
        if (camera != null && parameters != null) {
            camera.setParameters(parameters);
        }
    }

    /** The surface the preview is shown on. */
    public void setPreview(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            camera.setPreviewDisplay(holder);
        }
    }

    /** Receives every preview frame; null stops the frames. */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Releases the camera; the controller can open one again with setCameraId. */
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
