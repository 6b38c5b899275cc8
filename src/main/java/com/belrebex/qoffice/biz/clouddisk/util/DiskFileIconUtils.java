package com.belrebex.qoffice.biz.clouddisk.util;

import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.widget.FileIcon;
import com.belrebex.uban.R;

import java.util.Locale;

/**
 * Picks a disk file's icon from its name: a folder glyph, or the file's extension on a tile
 * coloured by kind (document, picture, archive, audio, other).
 */
public class DiskFileIconUtils {

    public static void setFileIcon(FileIcon icon, DiskFileInfoVo file) {
        if (file.isDir) {
            icon.setText(R.string.icon_font_folder);
            icon.setBackgroundResource(R.color.disk_icon_dir);
            return;
        }
        String ext = getExtension(file.name);
        icon.setText(ext.isEmpty() ? "?" : ext.toUpperCase(Locale.US));
        icon.setBackgroundResource(getColorRes(ext));
    }

    /** The v1 screens' icon: a folder, or the file's kind. */
    public static int getIconRes(com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo file) {
        return file.isDir() ? R.drawable.uc_folder : getIconRes(file.getName());
    }

    public static int getIcon(com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo file) {
        return getIconRes(file);
    }

    /** The icon of a file (not a folder) by its name: the kind the file readers tell apart. */
    public static int getIconRes(String name) {
        switch (getExtension(name)) {
            case "pdf":
                return R.drawable.uc_preview_pdf;
            case "txt":
                return R.drawable.uc_preview_txt;
            case "ppt": case "pptx":
                return R.drawable.uc_preview_ppt;
            case "doc": case "docx":
                return R.drawable.uc_preview_doc;
            case "xls": case "xlsx":
                return R.drawable.uc_preview_xls;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp":
                return R.drawable.uc_preview_jpg;
            case "mp4": case "3gp": case "mov":
                return R.drawable.uc_preview_mp4;
            default:
                return R.drawable.uc_file;
        }
    }

    public static int getFileIcon(String name) {
        return getIconRes(name);
    }

    /** The last part of a path. */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A local file's icon by its name: picture, gif, video or document. */
    public static int getIconByName(String name) {
        String ext = getExtension(name);
        switch (ext) {
            case "gif":
                return R.drawable.uc_gif;
            case "jpg": case "jpeg": case "png": case "bmp":
                return R.drawable.uc_jpg;
            case "mp4": case "3gp": case "mov":
                return R.drawable.uc_mp4;
            default:
                return R.drawable.uc_file;
        }
    }

    static String getExtension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static int getColorRes(String ext) {
        switch (ext) {
            case "doc": case "docx": case "pdf": case "ppt": case "pptx": case "xls": case "xlsx": case "txt":
                return R.color.disk_icon_doc;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp":
                return R.color.disk_icon_pic;
            case "zip": case "rar": case "7z":
                return R.color.disk_icon_zip;
            case "mp3": case "wav": case "amr": case "m4a":
                return R.color.disk_icon_audio;
            default:
                return R.color.disk_icon_other;
        }
    }
}
