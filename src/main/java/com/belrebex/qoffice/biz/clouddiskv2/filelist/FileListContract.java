package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;

import java.util.List;

/** The file list screen and what it asks of its presenter. */
public interface FileListContract {

    interface FileListView {
        void onFilesLoaded(List<DiskFileInfoVo> files);

        void onFilesDeleted(List<DiskFileInfoVo> files);
    }
}
