package com.belrebex.qoffice.biz.clouddisk.util;

import com.belrebex.uban.AppConfig;

import android.os.Environment;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

    public static String formatSize(long bytes) {
        return format(bytes);
    }

    /** Entries for local files to upload into the folder dirPath (its id dirId). */
    public static List<com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo> buildFileInfos(String[] paths, String dirPath, String dirId, String dirName) {
        List<com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo> files = new ArrayList<>();
        for (String path : paths) {
            com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo file = com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo.forUpload(path, dirPath);
            file.setUploadToken(dirId);
            files.add(file);
        }
        return files;
    }

    public static List<com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo> buildDiskFiles(String[] paths, String dirPath, String dirId, String dirName) {
        return buildFileInfos(paths, dirPath, dirId, dirName);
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

    /** The entries of a directory, folders first, each part by name; empty when it cannot be read. */
    public static ArrayList<File> listFiles(String path) {
        File[] entries = new File(path).listFiles();
        ArrayList<File> files = new ArrayList<>();
        if (entries != null) {
            Collections.addAll(files, entries);
        }
        Collections.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        return files;
    }

    /** The common files: those in the shared Download, Documents, Pictures and camera folders. */
    public static Observable<String[]> getFilePaths() {
        return Observable.fromCallable(() -> {
            List<String> paths = new ArrayList<>();
            for (String dir : new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS,
                    Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
                collect(Environment.getExternalStoragePublicDirectory(dir), paths);
            }
            return paths.toArray(new String[0]);
        });
    }

    private static void collect(File dir, List<String> paths) {
        File[] entries = dir.listFiles();
        if (entries == null) {
            return;
        }
        for (File f : entries) {
            if (f.isDirectory()) {
                collect(f, paths);
            } else {
                paths.add(f.getAbsolutePath());
            }
        }
    }
}
