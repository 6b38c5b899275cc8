package com.belrebex.qoffice.biz.clouddiskv2.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrebex.core.widget.fonticon.FontIcon;

/**
 * The icon of a disk file row: a glyph on a tile whose colour tells the file's kind
 * (set by DiskFileIconUtils).
 */
public class FileIcon extends FontIcon {
    public FileIcon(Context context) {
        super(context);
    }

    public FileIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
