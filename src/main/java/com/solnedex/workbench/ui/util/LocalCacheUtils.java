package com.solnedex.workbench.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solnedex.workbench.ui.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The head images' file cache: one PNG a URL under CACHE_PATH, named by the URL's hash.
 */
public class LocalCacheUtils {

    public static final String CACHE_PATH = TApplication.ZQCY_DIR + "/cache/head";

    public Bitmap getBitmapFromLocal(String url) {
        File file = new File(CACHE_PATH, fileName(url));
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void setBitmapToLocal(String url, Bitmap bitmap) {
        File dir = new File(CACHE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName(url)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    private static String fileName(String url) {
        return Integer.toHexString(url.hashCode()) + ".png";
    }
}
