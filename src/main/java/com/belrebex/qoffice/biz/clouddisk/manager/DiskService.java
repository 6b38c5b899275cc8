package com.belrebex.qoffice.biz.clouddisk.manager;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

/**
 * The cloud disk's operations for the v1 screens, on the disk server's client: the answers come on
 * the main thread, a failure with its message.
 */
public class DiskService {

    /** A new folder in the user's own disk, under the folder dirId (empty: the top). */
    public void createFolder(String filePath, final String name, final String dirId, final DataCallback<DiskFileInfoVo> callback) {
        TaskRunner.runInBackground(() -> {
            com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo created = new com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo();
            int code = com.belrebex.qoffice.biz.clouddisk.service.DiskService.getInstance()
                    .createFolder(0, dirId == null || dirId.isEmpty() ? 0 : Long.parseLong(dirId), name, created);
            answer(code, created, callback);
        });
    }

    public void rename(final DiskFileInfoVo file, final String newName, final DataCallback<DiskFileInfoVo> callback) {
        TaskRunner.runInBackground(() -> {
            com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo renamed = new com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo();
            int code = com.belrebex.qoffice.biz.clouddisk.service.DiskService.getInstance()
                    .rename(Long.parseLong(file.getId()), newName, renamed);
            answer(code, renamed, callback);
        });
    }

    private static void answer(int code, com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo file, DataCallback<DiskFileInfoVo> callback) {
        HandlerHolder.getInstance().getMainHandler().post(() -> {
            if (code == 0) {
                callback.onDataReceived(new DiskFileInfoVo().setFromNet(file));
            } else {
                callback.onException(code, AppConfig.appContext.getString(code == 409 ? R.string.disk_name_exists : R.string.disk_operation_failed));
            }
        });
    }
}
