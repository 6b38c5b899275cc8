package com.solnedex.workbench.ui.mail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * 类描述：下载进度对话框
 * <p>
 */
public class DownloadProgressDialog extends Dialog {

    private ProgressBar progress;//进度条
    private Button okBtn;//确定按钮
    private Button cancelButton;//取消按钮
    private TextView text;//文本框
    private boolean cancelable;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    public DownloadProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The progress bar must be injected through setProgress first, because it is not null-checked
     * here. text is optional. Values are percentages on a fixed max of 100.
     */
    public void updateProgress(int progress) {
        if (text != null) {
            text.setText(progress + "%");
        }
        this.progress.setProgress(progress);
        this.progress.setMax(100);
    }

    /**
     * Opens the downloaded file in the package installer. From Android 7.0 the file is handed over
     * as a content URI of the app's FileProvider, which the installer may read, since the platform
     * refuses a file URI leaving the app. NEW_TASK lets startActivity work from a non-Activity
     * context. A non-cancelable dialog closes afterwards; a cancelable one stays open with its
     * button relabeled.
     */
    public void complementUpdate(File file) {
        okBtn.setText("安装");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().startActivity(intent);
        if (!cancelable) {
            dismiss();
        }
    }

    public TextView getText() {
        return text;
    }

    public void setText(TextView text) {
        this.text = text;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public void setProgress() {
        this.progress = progress;
    }

    public void setProgress(ProgressBar progress) {
        this.progress = progress;
    }

    public Button getOkBtn() {
        return okBtn;
    }

    public void setOkBtn(Button okBtn) {
        this.okBtn = okBtn;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Keeps a local copy of the flag because complementUpdate reads it.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

}
