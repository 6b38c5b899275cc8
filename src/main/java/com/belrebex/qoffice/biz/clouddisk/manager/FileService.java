package com.belrebex.qoffice.biz.clouddisk.manager;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.clouddisk.service.DiskService;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import java.io.File;
import java.nio.file.Files;

/** Sends local files to the file server, so that a chat can pass them on by their address. */
public class FileService {

    /** Sends the file and answers its address (compress: whether a picture may be made smaller; files are sent whole). */
    public void upload(final String filePath, boolean compress, final DataCallback<String> callback) {
        TaskRunner.runInBackground(() -> {
            String url;
            try {
                url = DiskService.getInstance().send(Files.readAllBytes(new File(filePath).toPath()));
            } catch (Exception e) {
                url = null;
            }
            final String address = url;
            HandlerHolder.getInstance().getMainHandler().post(() -> {
                if (address != null) {
                    callback.onDataReceived(address);
                } else {
                    callback.onException(-1, AppConfig.appContext.getString(R.string.disk_operation_failed));
                }
            });
        });
    }

    public void getDownloadUrl(String filePath, boolean compress, DataCallback<String> callback) {
        upload(filePath, compress, callback);
    }
}
