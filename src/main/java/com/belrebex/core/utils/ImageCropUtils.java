package com.belrebex.core.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Crops a picture to a square through the system's crop screen; the result (request 13333) is
 * written to the given Uri.
 */
public class ImageCropUtils {
    public static final int REQUEST_CROP = 13333;

    public static void startCrop(Activity activity, Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", 400)
                .putExtra("outputY", 400)
                .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                activity.createPendingResult(REQUEST_CROP, new Intent(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                        .send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
    }
}
