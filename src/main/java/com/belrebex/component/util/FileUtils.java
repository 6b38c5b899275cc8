package com.belrebex.component.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The app's cache folder, temporary photo files and file-name and size texts.
 */
public class FileUtils {

    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath();
    }

    /** A new empty file in the cache for a camera photo. */
    public static File createTempImageFile(Context context) {
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", new File(getCacheDir(context)));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The part after the last dot, or "" when there is none. */
    /** The size in bytes of a file, or of all files under a directory. */
    public static long getFileSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** 512 gives "512B", 2048 "2.0K", 3145728 "3.0M". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fG", size / 1024f / 1024f / 1024f);
    }
}
