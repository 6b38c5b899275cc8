/*
 * Builds the app's folder tree on external storage and keeps the paths in public static fields
 * that the rest of the program reads. initApplicationFile has to run first, because
 * initAccountFile builds the per-account folders under MTC_USER_PATH. The voice, picture and
 * preview path helpers in turn need initAccountFile to have run. The class also reports free
 * space, either on external storage or on the data partition, and maps file extensions to icon
 * resources.
 */
package com.solnedex.workbench.ui.mail;

import android.os.Environment;
import android.os.StatFs;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;

import java.io.File;
import java.util.Date;

/**
 * 类描述：文件管理类
 * <p>
 */
public class FileUtil {

    //项目文件夹根目录
    public static String MTC_DATA_PATH;

    //项目缓存文件根目录
    public static String MTC_CACHE_PATH;

    //服务下载文件根目录
    public static String MTC_DOWN_PATH;

    //崩溃日志根目录
    public static String MTC_CRASH_LOG_PATH;

    //日志文件根目录
    public static String MTC_LOG_PATH;

    //用户帐号根目录
    public static String MTC_USER_PATH;

    //图片预览保存的根目录
    public static String MTC_SAVE_PATH;

    //帐号语音根目录
    public static String ACCOUNT_VOICE;

    //帐号缓存根目录
    public static String ACCOUNT_CACHE;

    //照片根目录
    public static String ACCOUNT_IMAGE;

    //云盘本地地址
    public static String ACCOUNT_SKYDISK;

    //缩略图地址
    public static String ACCOUNT_CACHE_THUMB_PATH;

    //中等图地址
    public static String ACCOUNT_CACHE_MIDDLE_PATH;

    //原图地址
    public static String ACCOUNT_CACHE_ORIGIN_PATH;


    /**
     * 初始化配置文件
     */
    public static void initApplicationFile() {

        // All roots sit under the external storage directory. Calling this again recomputes the
        // same strings, and mkdirs leaves folders that already exist untouched.
        String path = getSDCardPath();
        MTC_DATA_PATH = path + "/YiQi";
        MTC_LOG_PATH = MTC_DATA_PATH + "/log";
        MTC_CRASH_LOG_PATH = MTC_DATA_PATH + "/crash_log";
        MTC_CACHE_PATH = MTC_DATA_PATH + "/cache";
        MTC_DOWN_PATH = MTC_DATA_PATH + "/download";
        MTC_USER_PATH = MTC_DATA_PATH + "/user";
        MTC_SAVE_PATH = MTC_DATA_PATH + "/pic";
        File dataPath = new File(MTC_DATA_PATH);
        dataPath.mkdirs();
        File logPath = new File(MTC_LOG_PATH);
        logPath.mkdirs();
        File crashPath = new File(MTC_CRASH_LOG_PATH);
        crashPath.mkdirs();
        File cachePath = new File(MTC_CACHE_PATH);
        cachePath.mkdirs();
        File downPath = new File(MTC_DOWN_PATH);
        downPath.mkdirs();
        File userPath = new File(MTC_USER_PATH);
        userPath.mkdirs();
        File savePath = new File(MTC_SAVE_PATH);
        savePath.mkdirs();
    }

    /**
     * 初始化用户配置文件夹
     *
     * @param account 帐号
     */
    public static void initAccountFile(String account) {
        // The account string becomes a raw path segment, so account u1 gives
        // MTC_USER_PATH/u1/voice.
        ACCOUNT_VOICE = MTC_USER_PATH + "/" + account + "/voice";
        ACCOUNT_CACHE = MTC_USER_PATH + "/" + account + "/cache";
        ACCOUNT_IMAGE = MTC_USER_PATH + "/" + account + "/image";
        ACCOUNT_SKYDISK = MTC_USER_PATH + "/" + account + "/yunpan";
        // The thumbnail, middle and original image folders nest inside the account cache folder.
        ACCOUNT_CACHE_THUMB_PATH = ACCOUNT_CACHE + "/thumb";
        ACCOUNT_CACHE_MIDDLE_PATH = ACCOUNT_CACHE + "/middle";
        ACCOUNT_CACHE_ORIGIN_PATH = ACCOUNT_CACHE + "/origin";
        File voicePath = new File(ACCOUNT_VOICE);
        voicePath.mkdirs();
        File cachePath = new File(ACCOUNT_CACHE);
        cachePath.mkdirs();
        File imagePath = new File(ACCOUNT_IMAGE);
        imagePath.mkdirs();
        File skydiskPath = new File(ACCOUNT_SKYDISK);
        skydiskPath.mkdirs();
        File thumbPath = new File(ACCOUNT_CACHE_THUMB_PATH);
        thumbPath.mkdirs();
        File middlePath = new File(ACCOUNT_CACHE_MIDDLE_PATH);
        middlePath.mkdirs();
        File originPath = new File(ACCOUNT_CACHE_ORIGIN_PATH);
        originPath.mkdirs();

    }

    /**
     * 判断SD卡是否可用
     *
     * @return
     */
    public static boolean isSDCardEnable() {
        // Any state other than MEDIA_MOUNTED, including a read-only mount, counts as unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡路径
     *
     * @return 路径名
     */
    public static String getSDCardPath() {
        File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
        return sdCardDir.getAbsolutePath();
    }


    /**
     * 获取SD卡的可用空间
     *
     * @return 可用空间
     */
    @SuppressWarnings("deprecation")
    public static long getSDCardAllSize() {
        long allSize = 0;
        // Returns 0 when external storage is not mounted.
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(getSDCardPath());
            // 获取空闲的数据块的数量
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            // 获取单个数据块的大小（byte）
            long blockSize = stat.getBlockSize();
            // Four blocks are held back from the count. For example, 1000 available blocks of 4096
            // bytes give 996 × 4096 = 4,079,616 bytes.
            allSize = blockSize * availableBlocks;
        }
        return allSize;
    }

    /**
     * 获取文件路径中手机剩余空间
     *
     * @param filePath 文件路径
     * @return 剩余空间 单位：（byte）
     */
    public static long getFreeBytes(String filePath) {
        // 如果是sd卡的下的路径，则获取sd卡可用容量
        if (filePath.startsWith(getSDCardPath())) {
            // Matching is a plain string prefix test against the external storage path. Any other
            // path is measured on the data partition.
            filePath = getSDCardPath();
        } else {// 如果是内部存储的路径，则获取内存存储的可用容量
            filePath = Environment.getDataDirectory().getAbsolutePath();
        }
        // 获取可用存储空间文件夹
        StatFs stat = new StatFs(filePath);
        // 获取空闲的数据块的数量
        long availableBlocks = (long) stat.getAvailableBlocks() - 4;
        // 获取单个数据块的大小（byte）
        return stat.getBlockSize() * availableBlocks;
    }

    /**
     * 根据文件的类型获取文件类型的图标
     *
     * @param filePath
     * @return 文件类型的图标
     */
    public static int getFileTypeIcon(String filePath) {
        // Most extensions, and unknown ones, keep this default icon. Only doc, docx, xls, xlsx,
        // ppt and pptx get their own icons.
        int icon = R.drawable.ic_ffdefalut;
        // Takes the text after the last dot. A name without a dot gives lastIndexOf -1, so the
        // whole string is used.
        String subString = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
        TLogUtils.d("fileutil", subString);
        // Comparisons are case-sensitive, so DOC or Pdf also get the default icon.
        if (subString.equals("wav") || subString.equals("mp3") || subString.equals("txt")) {
            // 使用默认图标
        } else if (subString.equals("doc")) {
            //文本
            icon = R.drawable.ic_ffdoc;
        } else if (subString.equals("docx")) {
            //文本
            icon = R.drawable.ic_ffdocx;
        } else if (subString.equals("apk") || subString.equals("jpg")) {
            // 使用默认图标
        } else if (subString.equals("xlsx")) {
            //xlsx文本
            icon = R.drawable.ic_ffxlsx;
        } else if (subString.equals("xls")) {
            //xls文本
            icon = R.drawable.ic_ffxls;
        } else if (subString.equals("ppt")) {
            //ppt文本
            icon = R.drawable.ic_ffppt;
        } else if (subString.equals("pptx")) {
            //pptx文本
            icon = R.drawable.ic_ffpptx;
        } else if (subString.equals("pdf") || subString.equals("png") || subString.equals("zip") || subString.equals("mp4") || subString.equals("avi") ||
                subString.equals("3gp") || subString.equals("JPEG")) {
            // 使用默认图标
        }

        return icon;
    }


    /**
     * 获取系统根目录路径
     *
     * @return 路径名
     */
    public static String getRootDirectoryPath() {
        // Environment.getRootDirectory is the system partition root, not external storage.
        File sdCardDir = Environment.getRootDirectory();
        return sdCardDir.getAbsolutePath();
    }

    /**
     * 获取当前输出的路径名（通过当前日期）
     *
     * @return 路径名
     */
    public static String getVoiceOutPutPath() {
        // The file name is the current time formatted with VoiceRecorder.mFormat, placed in the
        // folder set by initAccountFile.
        return ACCOUNT_VOICE + "/" + VoiceRecorder.mFormat.format(new Date()) + ".amr";
    }

    /**
     * 获取当前输出的路径名（通过当前日期）
     *
     * @return 路径名
     */
    public static String getPicOutPutPath() {

        // Same naming scheme as the voice path, with a jpg extension inside the account image
        // folder.
        return ACCOUNT_IMAGE + "/" + VoiceRecorder.mFormat.format(new Date()) + ".jpg";
    }

    /**
     * 获取文件中等图预览地址
     *
     * @param name
     * @return
     */
    public static String getPicOutPathWithName(String name) {

        // Only joins the strings and creates no folder. The name is appended as given.
        return ACCOUNT_CACHE_MIDDLE_PATH + "/" + name;
    }


    /**
     * 新建邮箱下的整个文件夹
     *
     * @param mailAddress 邮箱地址
     * @return 新建的邮箱目录路径
     */
    public static String createMailAttachmentFile(String mailAddress) {
        // 邮箱目录
        String MAIL_ATTACHMENT_FILE = MTC_DATA_PATH + "/email/" + mailAddress;
        File attachmentFile = new File(MAIL_ATTACHMENT_FILE);
        attachmentFile.mkdirs();
        return MAIL_ATTACHMENT_FILE;
    }

}
