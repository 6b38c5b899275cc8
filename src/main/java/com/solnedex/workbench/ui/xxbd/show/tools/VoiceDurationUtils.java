/*
 * Returns an audio file's duration as a string: the value from FileUtil.getAmrDuration divided by
 * 1000. A zero size or any exception gives "0".
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import com.solnedex.workbench.ui.xxbd.show.base.FileUtil;

import java.io.File;

public class VoiceDurationUtils {
    public static String getDuration(String filePath) {
        try {
            if (FileUtil.getFileSize(new File(filePath)) > 0) {
                return "" + FileUtil.getAmrDuration(new File(filePath)) / 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }


}
