/*
 * Full-screen barcode scanner that feeds camera preview frames to a ZBar ImageScanner. onCreate
 * stores the display rotation in the shared static screenOrientation, then opens the camera
 * through CameraController and adds a CameraPreview, which reads that rotation and wires up the
 * frame and autofocus callbacks. Autofocus keeps itself going: each focus callback posts another
 * focus request after 600 ms while previewActive is true. Each frame is scanned only inside
 * cropRect, and a hit finishes the activity; the camera and beep player are released in onDestroy.
 */
package com.garnovo.view.activity;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.happly.link.R;

import java.io.IOException;
import java.lang.reflect.Field;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;

public class HpplayCaptureActivity extends Activity implements SurfaceHolder.Callback {

    static final String TAG = HpplayCaptureActivity.class.getSimpleName();

    private boolean decodeEnabled = true;

    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;

    private FrameLayout previewContainer;
    private RelativeLayout cropView, containerLayout;
    private ImageView scanLine;

    Handler handler;
    Rect cropRect = null;

    static {
        try {
            System.loadLibrary("iconv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared by releaseCamera so that a pending focusRunnable stops asking a released camera to
     * focus.
     */
    boolean previewActive = true;
    ImageScanner scanner = null;
    Runnable focusRunnable = new Runnable() {

        @Override
        public void run() {
            // Both checks are needed because the runnable may fire 600 ms after the camera has
            // been released.
            if (camera != null && previewActive) {
                camera.autoFocus(autoFocusCallback);
            }
        }
    };

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!decodeEnabled) {
                return;
            }
            // The frame is wrapped as a Y800 grey image of the current preview size; ZBar reads
            // the luminance bytes at the start of the preview buffer.
            Camera.Size size = camera.getParameters().getPreviewSize();
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);
            // Until updateCropRect has set cropRect, every frame is dropped without being scanned.
            if (cropRect != null) {
                barcode.setCrop(cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
                // scanImage returns the number of symbols found, so any non-zero count ends the
                // activity.
                if (scanner.scanImage(barcode) != 0) {
                    finish();
                }
            }
        }
    };

    private CameraController cameraController;
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.e(TAG, "autoFouceSuccess");
            // Sends the next focus request through the handler after 600 ms, whether or not focus
            // succeeded, which keeps autofocus repeating.
            handler.postDelayed(focusRunnable, 600);
        }
    };
    Camera camera;
    /**
     * Static so that CameraPreview can read it when the surface changes; onCreate sets it before
     * the preview is created.
     */
    public static int screenOrientation = 0;
    private CameraPreview preview;
    private SurfaceHolder surfaceHolder;

    /**
     * Maps Surface.ROTATION_* to the degree value CameraPreview combines with the sensor angle;
     * the mapping is the one in the cases below, not 90 per step, and any unknown value gives 0.
     */
    private int getDisplayRotation() {
        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 270;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 0;
                break;
            }
            default: {
                break;
            }
        }
        return degrees;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hpplay_capture_layout);
        // Has to run before initCamera, since the preview reads screenOrientation when its surface
        // changes.
        screenOrientation = getDisplayRotation();
        initViews();
        initCamera();

    }


    private void initViews() {
        previewContainer = (FrameLayout) findViewById(R.id.capture_preview);
        containerLayout = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        findViewById(R.id.hp_capture_back_img).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initCamera() {
        scanner = new ImageScanner();
        // Density 3 on both axes makes ZBar scan every third line across and down, trading
        // coverage for speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        handler = new Handler();
        cameraController = new CameraController(this);
        try {
            // A failed open is only printed, so getCamera below returns null and building the
            // preview is still tried inside its own try.
            cameraController.openCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            camera = cameraController.getCamera();
            preview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
            previewContainer.addView(preview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera = cameraController.getCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Moves the scan line from the top down to 85% of the parent's height over 3 s, reversing
        // forever so it sweeps up and down.
        TranslateAnimation animation =
                new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.85f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        scanLine.startAnimation(animation);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    final void releaseCamera() {
        if (camera != null) {
            previewActive = false;
            // The frame callback is removed before release, so no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Maps the on-screen crop view into preview-frame coordinates by scaling each value by preview
     * size over container size. The preview width comes from the resolution's y and the height
     * from its x, so the axes are exchanged. With resolution 1920x1080 (x,y), container 1080x1920
     * and crop left 240, top 600: left = 240*1080/1080 = 240, top = 600*1920/1920 = 600. Integer
     * division truncates, and the container must already be laid out with non-zero size, or the
     * division throws ArithmeticException.
     */
    final void updateCropRect() {
        int previewWidth = cameraController.getCameraResolution().y;
        int previewHeight = cameraController.getCameraResolution().x;
        int[] location = new int[2];
        cropView.getLocationInWindow(location); // 获取在窗口内的坐标
        int cropLeft = location[0];
        // The status bar height is subtracted so the top is measured from below the status bar,
        // not from the window top.
        int cropTop = location[1] - getStatusBarHeight();
        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();
        int containerWidth = containerLayout.getWidth();
        int containerHeight = containerLayout.getHeight();
        // 计算裁剪区域相对于cameraResolution的坐标和大小.
        int left = cropLeft * previewWidth / containerWidth;
        int top = cropTop * previewHeight / containerHeight;
        int width = cropWidth * previewWidth / containerWidth;
        int height = cropHeight * previewHeight / containerHeight;
        cropRect = new Rect(left, top, width + left, height + top);
    }

    /**
     * Reads the system's internal status_bar_height dimension id by reflection and turns it into
     * pixels; any failure returns 0, leaving cropTop as the raw window y.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimens = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimens).toString());
            return getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            Log.d("DBG", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Returns early when the holder has no surface yet; otherwise the preview is restarted at
        // a fixed 90-degree orientation with the same callbacks.
        if (this.surfaceHolder.getSurface() == null) {

            return;
        }

        try {
            if (camera != null) {
                camera.stopPreview();
            }
        } catch (Exception e) {

        }
        try {
            if (camera != null) {
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(this.surfaceHolder);
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
                camera.autoFocus(autoFocusCallback);
            }
        } catch (Exception e) {
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The beep is turned on only while the ringer mode is normal, so silent and vibrate modes
        // get no sound.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
                return true;
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initBeepSound() {
        // The player is built once and reused across onResume calls; it is not built at all when
        // playBeep is false.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = null;
            try {
                file = getAssets().openFd("qrbeep.wav");
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // When the asset cannot be loaded, the player is dropped, so beepAndVibrate skips
                // the sound.
                beepPlayer.release();
                beepPlayer = null;
            } finally {
                // The file descriptor is closed whether or not preparing succeeded.
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play, so the next start plays the sound from the beginning.
            mediaPlayer.seekTo(0);
        }

    };

    final void beepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }
    }
}
