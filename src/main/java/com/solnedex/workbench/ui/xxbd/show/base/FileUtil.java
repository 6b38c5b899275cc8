package com.solnedex.workbench.ui.xxbd.show.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the ding voice messages: sizes, the length of an AMR recording, cache folders.
 */
public class FileUtil {

    /** Bytes of each AMR-NB frame (after its one header byte) by frame type. */
    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** The length in milliseconds of an AMR-NB file: 20 ms a frame after the "#!AMR\n" header. */
    public static long getAmrDuration(File file) throws IOException {
        long frames = 0;
        try (InputStream in = new FileInputStream(file)) {
            if (in.skip(6) < 6) {
                return 0;
            }
            int header;
            while ((header = in.read()) >= 0) {
                int skip = AMR_FRAME_BYTES[(header >> 3) & 0x0F];
                if (in.skip(skip) < skip) {
                    break;
                }
                frames++;
            }
        }
        return frames * 20;
    }

    /** The folder (created) of this name in the app's external files, else in its cache. */
    public static String getDiskFileDir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getCacheDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
