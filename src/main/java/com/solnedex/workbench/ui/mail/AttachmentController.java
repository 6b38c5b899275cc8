package com.solnedex.workbench.ui.mail;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 附件的查看: 先保存到邮箱的附件目录, 再用能打开它的应用打开.
 */
public class AttachmentController {
    private final MessagingController controller;
    private final DownloadManager downloadManager;
    private final MailDetailActivity messageViewFragment;
    private final AttachmentViewInfo attachment;

    AttachmentController(MessagingController controller, DownloadManager downloadManager,
                         MailDetailActivity messageViewFragment, AttachmentViewInfo attachment) {
        this.controller = controller;
        this.downloadManager = downloadManager;
        this.messageViewFragment = messageViewFragment;
        this.attachment = attachment;
    }

    public void viewAttachment() {
        messageViewFragment.showAttachmentDownloadingDialog();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final File file = saveAttachment();
                    EventBus.getDefault().post(new MailDownloadAttachmentEvent(MailDownloadAttachmentEvent.TYPE_SUCCESS));
                    messageViewFragment.runOnMainThread(new Runnable() {
                        public void run() {
                            openFile(file);
                        }
                    });
                } catch (Exception e) {
                    MyLogger.getLogger().e("save attachment", e);
                    EventBus.getDefault().post(new MailDownloadAttachmentEvent(MailDownloadAttachmentEvent.TYPE_FAILED));
                }
            }
        }).start();
    }

    /** 保存到 FileUtil 的邮箱附件目录, 返回保存的文件. */
    File saveAttachment() throws Exception {
        if (FileUtil.MTC_DATA_PATH == null) {
            FileUtil.initApplicationFile();
        }
        String email = Preferences.getIntance(messageViewFragment).getDefaultAccount().getEmail();
        File file = new File(FileUtil.createMailAttachmentFile(email), new File(attachment.displayName).getName());
        InputStream in = attachment.part.getInputStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (Exception e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), attachment.mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            messageViewFragment.startActivity(intent);
        } catch (Exception e) {
            MyLogger.getLogger().e("no viewer for " + attachment.mimeType, e);
        }
    }
}
