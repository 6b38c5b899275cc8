package com.belrebex.skinlibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where skin files live, and the copy of the bundled skins (assets/skin) to that place.
 */
public class SkinFileUtils {

    public static String getSkinDir(Context context) {
        File dir = new File(context.getFilesDir(), "skin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String copySkinFromAssets(Context context, String name, String toDir) {
        File target = new File(toDir, name);
        try (InputStream in = context.getAssets().open("skin" + File.separator + name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }
}
