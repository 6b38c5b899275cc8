package com.belrebex.qoffice.biz.clouddisk.util;

import com.belrebex.uban.AppConfig;

import java.io.File;
import java.util.Locale;

/**
 * Formats a byte count for the disk screens: 512 B, 1.5 KB, 2.0 MB, 1.2 GB.
 */
public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }

    /** "plan.final.pdf" gives "plan.final"; a name without a dot stays whole. */
    public static String getNameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    /** Where the disk's downloaded files are kept. */
    public static String getDiskDir() {
        return new File(AppConfig.appContext.getExternalFilesDir(null), "disk").getPath();
    }
}
