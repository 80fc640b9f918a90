/*
 * Checks whether the wrapped activity holds the camera permission and asks the user for it,
 * tagging the request with code 10.
 */
package com.privanix.muse;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class CameraPermissionHelper {
    private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    public static final int CAMERA_PERMISSION_CODE = 10;
    private final Activity activity;

    CameraPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    boolean isCameraPermissionGranted() {
        // Zero is PackageManager.PERMISSION_GRANTED, so a denied permission returns false.
        return ContextCompat.checkSelfPermission(this.activity, CAMERA_PERMISSION) == 0;
    }

    void requestCameraPermission() {
        // The user's answer arrives in the activity's onRequestPermissionsResult with
        // CAMERA_PERMISSION_CODE as the request code.
        ActivityCompat.requestPermissions(this.activity, new String[]{CAMERA_PERMISSION}, CAMERA_PERMISSION_CODE);
    }
}
