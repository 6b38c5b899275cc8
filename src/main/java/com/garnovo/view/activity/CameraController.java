/*
 * Opens the device's default camera once, applies the desired parameters through
 * CameraConfigManager and keeps the Camera for callers. openCamera must run before getCamera
 * returns a camera and before getCameraResolution has values to report. If the desired parameters
 * are rejected, the parameters saved before the attempt are restored and the same settings are
 * retried in safe mode.
 */
package com.garnovo.view.activity;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

public final class CameraController {

    private static final String TAG = "c";

    private final CameraConfigManager cameraConfigManager;
    private Camera camera;
    /**
     * Ensures initFromCameraParameters runs once per controller, even when openCamera is called
     * again.
     */
    private boolean initialized;

    public CameraController(Context context) {
        this.cameraConfigManager = new CameraConfigManager(context);
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @throws IOException
     *             Indicates the camera driver failed to open.
     */
    public synchronized void openCamera() throws IOException {
        // An already open camera is reused, so repeated calls apply parameters again but never
        // open a second instance.
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                theCamera = Camera.open();
                if (theCamera == null) {

                    throw new IOException();
                }
                camera = theCamera;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (theCamera == null) {
                throw new IOException();
            }
        }

        if (!initialized) {
            initialized = true;
            cameraConfigManager.initFromCameraParameters(theCamera);
        }
        Camera.Parameters parameters = theCamera.getParameters();
        // The flattened string is a snapshot taken before the desired settings are applied, so a
        // rejected configuration can be rolled back to it; when getParameters returns null there
        // is no snapshot and no retry.
        String parametersFlattened = parameters == null ? null : parameters.flatten();
        try {
            cameraConfigManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
            // Reset to the saved parameters and retry in safe mode
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    // The second argument true asks the config manager for its safe-mode settings,
                    // applied only after the restore above succeeds; a failure here is logged, and
                    // the camera stays open without configuration.
                    cameraConfigManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Returns the camera resolution.
     */
    public Point getCameraResolution() {

        // The resolution is worked out by the config manager in initFromCameraParameters, so this
        // has values only after openCamera has run.
        return cameraConfigManager.getCameraResolution();
    }

}
