package com.solnedex.workbench.ui.xxbd.show.base;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * xUtils3 calls: downloads a file to a path.
 */
public class X3 {

    public static Callback.Cancelable DownLoadFile(String url, String savePath, Callback.CommonCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        return x.http().get(params, callback);
    }
}
