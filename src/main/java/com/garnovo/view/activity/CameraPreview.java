/*
 * Shows a camera preview on a SurfaceView that registers itself as its own surface callback. When
 * the surface is created it attaches the camera's display. On every surface change it stops the
 * preview, works out a display rotation from the camera's mounting angle and the shared
 * HpplayCaptureActivity.screenOrientation, then restarts the preview with the frame and autofocus
 * callbacks. Errors are logged, not thrown, so a failed start leaves the view with no preview.
 */
package com.garnovo.view.activity;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView  implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback;


    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is the surface type the older Camera API expects for preview
        // output.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            Log.d("DBG", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {

            return;
        }
        // stop preview before making changes
        try {
            // Stopping first is needed because the orientation and display below are changed on a
            // running preview; the stop fails when no preview was running yet, so its exception is
            // ignored.
            camera.stopPreview();
        } catch (Exception e) {
        }
        // rotate and start preview with new settings
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Camera id 0 is read here whatever camera the caller opened, so the angle matches
            // only when that camera is the first one.
            Camera.getCameraInfo(0, info);
            int cameraRotationOffset = info.orientation;
            int rotateAngle = HpplayCaptureActivity.screenOrientation;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera: the preview is mirrored, so the angles are added and then negated
                // mod 360. With orientation 270 and screenOrientation 0: (270+0)%360=270, then
                // (360-270)%360=90.
                rotateAngle = (cameraRotationOffset + rotateAngle) % 360;
                rotateAngle = (360 - rotateAngle) % 360;
            } else {
                // Back camera: the screen angle is subtracted from the sensor angle, and 360 is
                // added to keep the result non-negative. With orientation 90 and screenOrientation
                // 0 this gives 90.
                rotateAngle = (cameraRotationOffset - rotateAngle + 360) % 360;
            }
            camera.setDisplayOrientation(rotateAngle);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Starts the autofocus chain; the callback the activity passes in posts another focus
            // request.
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }
}
