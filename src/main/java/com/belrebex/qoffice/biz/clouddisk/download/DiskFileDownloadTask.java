package com.belrebex.qoffice.biz.clouddisk.download;

import com.belrebex.qoffice.biz.clouddisk.download.adapter.DiskFileAdapter;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

import org.xutils.common.Callback;

/**
 * What follows one file's transfer (a row of a disk list, the download screen): the transfer's
 * steps arrive on the main thread.
 */
public abstract class DiskFileDownloadTask {
    protected DiskFileInfoVo fileInfo;
    protected DiskFileAdapter adapter;

    public DiskFileDownloadTask(DiskFileInfoVo fileInfo, DiskFileAdapter adapter) {
        this.fileInfo = fileInfo;
        this.adapter = adapter;
    }

    public DiskFileDownloadTask(DiskFileInfoVo fileInfo) {
        this(fileInfo, null);
    }

    /** Follows another file (a list row that is used again). */
    public void bindItem(DiskFileInfoVo fileInfo, DiskFileAdapter adapter) {
        this.fileInfo = fileInfo;
        this.adapter = adapter;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess();

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
