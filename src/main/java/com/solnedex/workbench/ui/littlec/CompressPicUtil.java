package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before it is sent.
 */
public class CompressPicUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes the picture at srcPath to destPath as a JPEG of the given quality (0-100), scaled
     * down by powers of two until its longer side is at most 1280 pixels.
     */
    public static void compressImage(Context context, String srcPath, String destPath, int quality)
            throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new FileNotFoundException(srcPath);
        }
        FileOutputStream out = new FileOutputStream(destPath);
        boolean written = false;
        try {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                written = false;
            }
            bitmap.recycle();
        }
        if (!written) {
            throw new FileNotFoundException(destPath);
        }
    }
}
