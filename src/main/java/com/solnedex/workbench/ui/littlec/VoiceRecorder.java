package com.solnedex.workbench.ui.littlec;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 录音与播放. (So far only the file-name format that FileUtil's voice and picture paths use.)
 */
public class VoiceRecorder {
    /** 录音、图片文件名的时间格式. */
    public static SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
}
