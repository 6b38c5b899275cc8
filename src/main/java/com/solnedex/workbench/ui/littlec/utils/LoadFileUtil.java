/*
 * Turns a file-message row into a tap-to-download control. The first tap starts a download of the
 * message body's original URI into filePath through X3.DownLoadFile and shows the progress bar. A
 * tap during a download asks for confirmation and then cancels the task. The click handler and the
 * download callbacks share their state through single-element arrays, because anonymous classes
 * can only capture effectively final locals. An error resets the row to its "点击下载" state, while
 * success only hides the progress bar and leaves the file name shown.
 */
package com.solnedex.workbench.ui.littlec.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.MyProgressCallBack;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.base.X3;

import java.io.File;

import org.xutils.common.Callback;

public class LoadFileUtil {


    /**
     * The message body is cast to FileMessageBody on click, so any other body type throws
     * ClassCastException at that point.
     */
    public static void loadFile(Context context, String filePath, CMMessage msg,
                                TextView tv_file_length, TextView tv_file_name,
                                ProgressBar pbOutgoing, RelativeLayout rlayout) {

        // Mutable download flag wrapped in an array so the click listener and download callbacks
        // can read and flip the same value.
        final Boolean[] isDownLoading = {false};
        tv_file_name.setText("点击下载");
        pbOutgoing.setVisibility(View.GONE);

        // Holds the handle returned by X3.DownLoadFile; it stays null until the first download
        // starts and is overwritten by each new download.
        Callback.Cancelable[] cancle = new Callback.Cancelable[1];

        rlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag decides the meaning of a tap: cancel a running download, or start a new
                // one.
                if (isDownLoading[0]) {//取消下载
                    DialogUtils.confirmDialog(context,
                            "温馨提示", "您确定取消下载么？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cancle[0] != null) {
                                        cancle[0].cancel();
                                        // The row is reset only if the handle reports it is
                                        // cancelled; otherwise it stays in the downloading state.
                                        if (cancle[0].isCancelled()) {
                                            isDownLoading[0] = false;
                                            tv_file_name.setText("点击下载");
                                            pbOutgoing.setVisibility(View.GONE);
                                        }
                                    } else {
                                        FToastUtils.showMsg("该下载任务已经不存在~~");
                                    }
                                }
                            },
                            null);
                } else {
                    // Concatenating with "" turns a null file name into the text "null" rather
                    // than throwing.
                    String fileName = "" + ((FileMessageBody) msg.getMessageBody()).getFileName();

                    String url = ((FileMessageBody) msg.getMessageBody()).getOriginalUri();
                    // Set before the request is issued so that a second tap goes to the cancel
                    // branch.
                    isDownLoading[0] = true;

                    pbOutgoing.setVisibility(View.VISIBLE);
                    tv_file_name.setText(fileName);
                    TLogUtils.d("lyn_url", url);
                    TLogUtils.d("lyn_filePath", filePath);
                    cancle[0] = X3.DownLoadFile(url, filePath,
                            new MyProgressCallBack<File>() {


                                @Override
                                public void onLoading(long total, long current, boolean isDownloading) {
                                    super.onLoading(total, current, isDownloading);

                                    // Skips the update when the total size is unknown or zero,
                                    // which would divide by zero. Long arithmetic keeps 100 *
                                    // current from overflowing; e.g. 512 of 2048 bytes gives 100 *
                                    // 512 / 2048 = 25.
                                    if (total > 0) {
                                        pbOutgoing.setProgress(Integer.parseInt(String.valueOf(100L * current / total)));
                                    }

                                    TLogUtils.d("lyn_onLoading", current + "");
                                }

                                @Override
                                public void onStarted() {
                                    super.onStarted();
                                }

                                @Override
                                public void onWaiting() {
                                    super.onWaiting();
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();

                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                    super.onCancelled(cex);
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    // Restores the initial state so the next tap retries the
                                    // download.
                                    isDownLoading[0] = false;
                                    tv_file_name.setText("点击下载");
                                    pbOutgoing.setVisibility(View.GONE);
                                    FToastUtils.showMsg("下载失败，请重试~~");

                                }

                                @Override
                                public void onSuccess(File result) {
                                    super.onSuccess(result);
                                    // Only the flag and progress bar are reset here, so the label
                                    // keeps showing the file name after success.
                                    isDownLoading[0] = false;
                                    pbOutgoing.setVisibility(View.GONE);

                                }
                            });

                }
            }

        });


    }

}
