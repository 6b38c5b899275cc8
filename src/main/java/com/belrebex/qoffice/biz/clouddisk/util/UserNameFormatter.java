package com.belrebex.qoffice.biz.clouddisk.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;

/** Keeps the local copies of disk files in step with the disk; names and types for them. */
public class UserNameFormatter {

    /** The users a file is shared with: "李娜、赵敏". */
    public static String format(List<String> names) {
        return TextUtils.join("、", names);
    }

    /** A local file's MIME type by its extension; any type when unknown. */
    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(DiskFileIconUtils.getExtension(path));
        return type == null ? "*/*" : type;
    }

    /** Renames the local copy dir/oldName to dir/newName, when there is one. */
    public static boolean renameFile(String dir, String oldName, String newName) {
        File file = new File(dir, oldName);
        return file.exists() && file.renameTo(new File(dir, newName));
    }
}
