package com.solnedex.workbench.ui.util;

import com.solnedex.workbench.ui.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP, reporting progress in percent; a download whose id is put in
 * TApplication's cancelMap stops and reports downloadCancel.
 */
public class DownloadUtils {

    public interface DownloadListener {
        void downloading(int progress);

        void downloaded();

        void downloadCancel();
    }

    public static void download(String url, File dest, String id, boolean append, DownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        long offset = append && dest.exists() ? dest.length() : 0;
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        if (conn.getResponseCode() >= 400) {
            int code = conn.getResponseCode();
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        if (offset > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            offset = 0;
        }
        long total = conn.getContentLength() + offset;
        long done = offset;
        int last = -1;
        InputStream in = conn.getInputStream();
        OutputStream out;
        try {
            out = new FileOutputStream(dest, offset > 0);
        } catch (IOException e) {
            in.close();
            conn.disconnect();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (TApplication.getInstance().cancelMap.remove(id) != null) {
                    out.close();
                    listener.downloadCancel();
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != last) {
                    last = progress;
                    listener.downloading(progress);
                }
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
        listener.downloaded();
    }
}
