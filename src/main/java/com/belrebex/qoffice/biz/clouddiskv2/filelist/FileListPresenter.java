package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.clouddisk.service.DiskService;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one directory's files of one kind from the disk server and deletes files there; answers
 * the view on the main thread. A failed call leaves the view as it was.
 */
public class FileListPresenter {
    private final FileListContract.FileListView view;
    private final long orgId;
    private final int type;
    private final long dirId;

    public FileListPresenter(FileListContract.FileListView view, long orgId, int type, long dirId) {
        this.view = view;
        this.orgId = orgId;
        this.type = type;
        this.dirId = dirId;
    }

    public void loadFiles() {
        Observable.fromCallable(() -> {
            List<DiskFileInfoVo> files = new ArrayList<>();
            check(DiskService.getInstance().listFiles(orgId, dirId, type, files));
            return files;
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(view::onFilesLoaded, Throwable::printStackTrace);
    }

    public void deleteFiles(final List<DiskFileInfoVo> files) {
        Observable.fromCallable(() -> {
            List<Long> ids = new ArrayList<>();
            for (DiskFileInfoVo file : files) {
                ids.add(file.id);
            }
            check(DiskService.getInstance().deleteFiles(ids));
            return files;
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(view::onFilesDeleted, Throwable::printStackTrace);
    }

    private static void check(int code) throws IOException {
        if (code != 0) {
            throw new IOException("disk server answered " + code + (code == ProtocolClient.NETWORK_ERROR ? " (unreachable)" : ""));
        }
    }
}
