package com.belrebex.qoffice.biz.clouddisk.util;

import java.io.File;

/** Keeps the local copies of disk files in step with the disk. */
public class UserNameFormatter {

    /** Renames the local copy dir/oldName to dir/newName, when there is one. */
    public static boolean renameFile(String dir, String oldName, String newName) {
        File file = new File(dir, oldName);
        return file.exists() && file.renameTo(new File(dir, newName));
    }
}
