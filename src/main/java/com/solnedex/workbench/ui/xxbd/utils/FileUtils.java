package com.solnedex.workbench.ui.xxbd.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solnedex.workbench.ui.littlec.CompressPicUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Files of the ding create screen: the path of a picked picture, and a smaller JPEG copy of it for
 * the upload.
 */
public class FileUtils {

    /** The file path of a file:// or content:// picture, or null. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** A JPEG copy (quality 80, longest side at most 1280 px) beside the picture, or null. */
    public static File imageFileCompress(String path) {
        File out = new File(new File(path).getParentFile(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            CompressPicUtil.compressImage(null, path, out.getPath(), 80);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return out;
    }
}
