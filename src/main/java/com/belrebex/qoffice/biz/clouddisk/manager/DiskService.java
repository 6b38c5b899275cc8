package com.belrebex.qoffice.biz.clouddisk.manager;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.eventbus.EventDiskRefresh;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The cloud disk's operations for the v1 screens, on the disk server's client: the answers come on
 * the main thread, a failure with its message. Downloads go into the disk's local folder.
 */
public class DiskService {

    private static com.belrebex.qoffice.biz.clouddisk.service.DiskService server() {
        return com.belrebex.qoffice.biz.clouddisk.service.DiskService.getInstance();
    }

    /** A new folder in the user's own disk, under the folder dirId (empty: the top). */
    public void createFolder(String filePath, final String name, final String dirId, final DataCallback<DiskFileInfoVo> callback) {
        TaskRunner.runInBackground(() -> {
            com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo created = new com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo();
            int code = server().createFolder(0, dirId == null || dirId.isEmpty() ? 0 : Long.parseLong(dirId), name, created);
            answer(code, () -> new DiskFileInfoVo().setFromNet(created), callback);
        });
    }

    public void rename(final DiskFileInfoVo file, final String newName, final DataCallback<DiskFileInfoVo> callback) {
        TaskRunner.runInBackground(() -> {
            com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo renamed = new com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo();
            int code = server().rename(Long.parseLong(file.getId()), newName, renamed);
            answer(code, () -> new DiskFileInfoVo().setFromNet(renamed), callback);
        });
    }

    /** The user's folder dirId; its entries are kept for the local search. */
    public void loadFolder(final String dirId, final DataCallback<List<DiskFileInfoVo>> callback) {
        TaskRunner.runInBackground(() -> {
            List<DiskFileInfoVo> files = new ArrayList<>();
            int code = server().listFolder(Long.parseLong(dirId), files);
            if (code == 0) {
                local(files);
                DatabaseManager.getInstance().getCloudDiskManager().save(dirId, files);
            }
            answer(code, () -> files, callback);
        });
    }

    /** The files shared with the user and by the user (the top of the shared page), or a shared folder. */
    public void loadShared(final DiskFileInfoVo folder, final DataCallback<List<DiskFileInfoVo>> callback) {
        TaskRunner.runInBackground(() -> {
            List<DiskFileInfoVo> files = new ArrayList<>();
            int code = folder == null ? server().listShared(files) : server().listFolder(Long.parseLong(folder.getId()), files);
            local(files);
            answer(code, () -> files, callback);
        });
    }

    /** Where each file's local copy is kept. */
    private static void local(List<DiskFileInfoVo> files) {
        for (DiskFileInfoVo file : files) {
            if (!file.isDir()) {
                file.setFilePath(new File(FileSizeFormatter.getDiskDir(), file.getName()).getPath());
            }
        }
    }

    /** Uploads local files into the folder dirId, one after the other; each file is answered when it is on the disk. */
    public void upload(final String dirId, final List<DiskFileInfoVo> files, final DataCallback<DiskFileInfoVo> callback) {
        TaskRunner.runInBackground(() -> {
            for (DiskFileInfoVo file : files) {
                file.setUploadToken(dirId);
                file.setState(DiskFileState.STARTED);
                DiskFileInfoVo created = new DiskFileInfoVo();
                int code;
                try {
                    code = server().upload(Long.parseLong(dirId), file.getName(), Files.readAllBytes(new File(file.getUploadPath()).toPath()), created);
                } catch (Exception e) {
                    code = 601;
                }
                if (code == 0) {
                    file.uploaded(created);
                    local(Collections.singletonList(file));
                } else {
                    file.setState(DiskFileState.ERROR);
                    EventDiskRefresh event = new EventDiskRefresh(1);
                    event.code = code;
                    EventBus.getDefault().post(event);
                }
                if (callback != null) {
                    answer(code, () -> file, callback);
                }
            }
        });
    }

    public void uploadFiles(String dirId, List<DiskFileInfoVo> files, DataCallback<DiskFileInfoVo> callback) {
        upload(dirId, files, callback);
    }

    /** Uploads a failed file again into the folder it was meant for. */
    public void retryUpload(DiskFileInfoVo file) {
        upload(file.getUploadToken(), Collections.singletonList(file), null);
    }

    /** Starts the file's download (or finds the one running); the holder is answered at once. */
    public void download(final DiskFileInfoVo file, final DataCallback<DiskFileHolder> callback) {
        DiskFileHolder holder = DiskFileHolder.start(file);
        HandlerHolder.getInstance().getMainHandler().post(() -> callback.onDataReceived(holder));
    }

    /** Reads the file's entry again (its address may have changed), then downloads it. */
    public void fetchAndDownload(final DiskFileInfoVo file, final DataCallback<DiskFileHolder> callback) {
        TaskRunner.runInBackground(() -> {
            DiskFileInfoVo fresh = new DiskFileInfoVo();
            int code = server().fileInfo(file.getId(), fresh);
            if (code == 0) {
                file.setDownloadUrl(fresh.getDownloadUrl());
                file.setFileSize(fresh.getFileSize());
                if (file.getCachePath() == null && file.getFilePath() == null) {
                    local(Collections.singletonList(file));
                }
                download(file, callback);
            } else {
                answer(code, () -> null, callback);
            }
        });
    }

    public void cancelDownload(DiskFileInfoVo file) {
        DiskFileHolder.cancel(file);
    }

    public void delete(final DiskFileInfoVo file, final DataCallback<Void> callback) {
        call(() -> server().deleteFiles(Collections.singletonList(Long.parseLong(file.getId()))), callback);
    }

    /** Moves a file into the folder dirId; the moved entry is answered. */
    public void moveFile(final String dirId, final DiskFileInfoVo file, final DataCallback<DiskFileInfoVo> callback) {
        TaskRunner.runInBackground(() -> {
            DiskFileInfoVo moved = new DiskFileInfoVo();
            int code = server().move(file.getId(), Long.parseLong(dirId), moved);
            answer(code, () -> moved, callback);
        });
    }

    /** Saves a copy of a (shared) file into the user's folder dirId. */
    public void saveFile(final long dirId, final DiskFileInfoVo file, final DataCallback<Void> callback) {
        call(() -> server().save(file.getId(), dirId), callback);
    }

    public void share(final DiskFileInfoVo file, final List<UserVo> users, final DataCallback<Void> callback) {
        List<String> uids = new ArrayList<>();
        for (UserVo user : users) {
            uids.add(String.valueOf(user.uid));
        }
        call(() -> server().share(file.getId(), uids), callback);
    }

    public void cancelShare(final DiskFileInfoVo file, final DataCallback<Void> callback) {
        call(() -> server().cancelShare(file.getId()), callback);
    }

    private static void call(Callable<Integer> request, DataCallback<Void> callback) {
        TaskRunner.runInBackground(() -> {
            int code;
            try {
                code = request.call();
            } catch (Exception e) {
                code = com.belrebex.protocol.ProtocolClient.NETWORK_ERROR;
            }
            answer(code, () -> null, callback);
        });
    }

    private static <T> void answer(int code, Callable<T> value, DataCallback<T> callback) {
        HandlerHolder.getInstance().getMainHandler().post(() -> {
            if (code == 0) {
                try {
                    callback.onDataReceived(value.call());
                } catch (Exception e) {
                    callback.onException(-1, e.getMessage());
                }
            } else {
                callback.onException(code, AppConfig.appContext.getString(code == 409 ? R.string.disk_name_exists : R.string.disk_operation_failed));
            }
        });
    }
}
