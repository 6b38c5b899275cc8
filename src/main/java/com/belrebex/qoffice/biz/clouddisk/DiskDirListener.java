package com.belrebex.qoffice.biz.clouddisk;

import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

/**
 * The screen that hosts disk lists: told when a row is tapped. A host answers at the step it
 * needs: every row, a file or folder it picks from, or only the folders it enters.
 */
public interface DiskDirListener {
    default void onFileOpen(DiskHomeFragment sender, DiskFileInfoVo file) {
        onFileClick(sender, file);
    }

    default void onFileClick(DiskHomeFragment sender, DiskFileInfoVo file) {
        if (file.isDir()) {
            onEnterDir(sender, file);
        }
    }

    default void onEnterDir(DiskHomeFragment sender, DiskFileInfoVo dir) {
    }
}
