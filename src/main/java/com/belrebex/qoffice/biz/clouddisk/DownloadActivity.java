/*
 * Runs a single-file download screen that gets a cloud-disk file, a URL or a mail attachment,
 * shows its progress and hands the local file to OfficeReaderActivity. Static start methods put an
 * integer type and its extras into the Intent, and onCreate reads them before startDownload routes
 * by type. Disk and URL downloads go through DiskService with downloadCallback, whose
 * DiskFileHolder is switched to a DownloadCallback that drives updateProgressView. Mail
 * attachments instead run two chained background tasks, download then copy to cache, while
 * progressHandler animates a simulated bar according to progressState. The same type also decides
 * how retry, resume and the back-press result behave.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.thread.task.TaskCallback;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.HashUtils;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.eventbus.EventMailDownLoad;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.Account;
import com.belrebex.mail.message.MailAttachment;
import com.belrebex.mail.message.MailMessage;
import com.belrebex.mail.message.MailPart;
import com.belrebex.mail.message.MessageParser;
import com.belrebex.mail.util.MailUtils;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskFileHolder;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskService;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddisk.download.DiskFileDownloadTask;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.office.OfficeReaderActivity;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

public class DownloadActivity extends SwipeBackActivity {

    /**
     * Filled by DownloadActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set back
     * to null by its unbind.
     */
    @BindView(R.id.btn_download)
    ImageView btnDownload;
    @BindView(R.id.btn_cancle)
    ImageView btnCancle;
    @BindView(R.id.layout_progressbar)
    RelativeLayout layoutProgressbar;
    @BindView(R.id.re_download)
    Button reDownload;

    /**
     * Taken from ServiceLocator in onCreate; it carries every non-mail download and every
     * cancelTransfer call.
     */
    private DiskService diskPresenter;
    /**
     * Starts true, so the first btn_download click pauses; each click flips it and swaps the icon.
     */
    private boolean downloading = true;
    private ImageView fileTypeIcon;
    private TextView fileNameView;
    private TextView fileSizeView;
    private TextView titleView;

    private DiskFileInfoVo fileInfo;

    /**
     * Route key from the "type" extra; it picks the startDownload branch, and only the value 4
     * makes onBackPressed set a result.
     */
    private int type;


    private MailMessage mailMessage = null;
    private Account account;
    private String messageId;
    private int position;
    /**
     * The attachment fields are set only by downloadMailAttachment; attachmentKey joins the
     * account email and attachment URI and names the tasks, the download-manager entry and the
     * posted events.
     */
    private MailAttachment attachment = null;
    private String attachmentKey = "";
    private String folderName;
    /**
     * Set only after the attachment has been copied into the cache; while it is null, saveToFile
     * copies again and onBackPressed reports "isdownload" false.
     */
    private File downloadedFile;
    /**
     * Read by progressHandler on each message: 0 animates, 1 shows complete, 2 resets to zero.
     */
    private int progressState = 0;
    /**
     * Drives the mail-attachment bar on the main thread; messages come from the task callbacks and
     * from itself while animating.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressState == 0) {
                progressBar.setProgress(msg.what);

                // obtainMessage copies the current step into what, which is raised by one and
                // requeued after 200 ms up to 80, so the bar creeps from 0 to 80 in about 16
                // seconds and only a state-1 message fills it.
                Message next = progressHandler.obtainMessage(msg.what);
                next.what = next.what + 1;
                if (next.what <= 80) {
                    progressHandler.sendMessageDelayed(next, 200);
                }
                long size = attachment.size;
                // Multiplying before dividing keeps small sizes from rounding down to zero: at
                // step 25 with size 4000, 25*4000/100 gives 1000, shown as 1000 over 4000 in
                // formatted form.
                fileSizeView.setText(FileSizeFormatter.formatSize(msg.what * size / 100) + "/" + FileSizeFormatter.formatSize(size));
            }
            if (progressState == 1) {
                progressBar.setProgress(progressBar.getMax());
                long size = attachment.size;
                fileSizeView.setText(FileSizeFormatter.formatSize(size) + "/" + FileSizeFormatter.formatSize(size));
            }
            // State 2 queues no next message, so the animation chain ends here with the bar at
            // zero.
            if (progressState == 2) {
                long size = attachment.size;
                fileSizeView.setText(FileSizeFormatter.formatSize(0L) + "/" + FileSizeFormatter.formatSize(size));
                progressBar.setProgress(0);
            }

            super.handleMessage(msg);
        }
    };

    private ProgressBar progressBar;

    private boolean needReDownload = false;

    /**
     * Receives the DiskFileHolder from DiskService for disk and URL downloads; progress then
     * arrives through the DownloadCallback it installs.
     */
    private DataCallback2 downloadCallback = new DataCallback2(this) {
        @Override
        protected void onDataSuccess(Object data) {
            bindHolder((DiskFileHolder) data);
        }

        // The DownloadCallback is built on the fileInfo current at this moment, and its callbacks
        // read the fileInfo field again when they run.
        protected void bindHolder(DiskFileHolder diskFileHolder) {
            diskFileHolder.switchViewHolder(new DownloadCallback(DownloadActivity.this.fileInfo));
        }

        @Override
        public void onException(int code, String msg) {
            super.onException(code, msg);
            // State 4 hides the bar and size text and shows the retry button.
            updateProgressView(4, 0, 0);
        }
    };

    /**
     * Extras are read back in startDownload: url and name are used by types 3 and 7, and size is
     * parsed only by type 3.
     */
    public static void startForType(Context context, int type, String url, String fileName, String fileSize) {
        Intent starter = new Intent(context, DownloadActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("url", url);
        starter.putExtra("name", fileName);
        starter.putExtra("size", fileSize);
        context.startActivity(starter);
    }

    /**
     * Same as startForType plus needReDownload, which only the type 7 branch reads.
     */
    public static void startWithRedownload(Context context, int type, String url, String fileName, String fileSize, boolean redownload) {
        Intent starter = new Intent(context, DownloadActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("url", url);
        starter.putExtra("name", fileName);
        starter.putExtra("size", fileSize);
        starter.putExtra("needReDownload", redownload);
        context.startActivity(starter);
    }

    public static void startForFile(final Context context, DiskFileInfoVo file) {
        Intent intent = new Intent(context, DownloadActivity.class);
        int type = -1;
        // Maps the file type to a route: 1→2, 2→5, 3→1, 4→6, 5→0. Any other value keeps -1, which
        // startDownload's default branch ignores, so the screen opens without a transfer.
        switch (file.getFileType()) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 5;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 6;
                break;
            case 5:
                type = 0;
                break;
            default:
                break;
        }
        intent.putExtra("type", type);
        intent.putExtra("data", file);
        context.startActivity(intent);
    }

    /**
     * Started for result with request code 1000; the caller receives "isdownload" from
     * onBackPressed. Position indexes the attachments of the first parsed container.
     */
    public static void startForMailAttachment(Activity activity, Account account, int position, String messageId, String folderName) {
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("Account", account);
        intent.putExtra("Position", position);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("FolderName", folderName);
        activity.startActivityForResult(intent, 1000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        initViews();
        diskPresenter = ServiceLocator.getInstance().getDiskService();
        // A missing extra defaults to 0, which routes to openOrFetch.
        type = getIntent().getIntExtra("type", 0);
        // Only startForFile puts "data"; for other types this is null until startDownload builds a
        // DiskFileInfoVo for types 3 and 7.
        fileInfo = (DiskFileInfoVo) getIntent().getSerializableExtra("data");
        startDownload();
    }

    /**
     * Also re-entered by the retry button and by resume when no download URL is known, so each
     * branch rebuilds its state from the Intent.
     */
    private void startDownload() {
        switch (type) {
            case 0:
                openOrFetch();
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                fetchFileInfo();
                break;
            case 3: {
                String url = getIntent().getStringExtra("url");
                String name = getIntent().getStringExtra("name");
                String size = getIntent().getStringExtra("size");
                // A null or non-numeric size such as "12kb" leaves the size at 0 and the download
                // goes ahead.
                long fileSize = 0;
                try {
                    fileSize = Long.valueOf(size);
                } catch (Exception ignore) {

                }

                fileInfo = new DiskFileInfoVo();
                fileInfo.setName(name);
                fileInfo.setDownloadUrl(url);
                fileInfo.setFileSize(fileSize);

                openOrDownload(fileInfo);
            }
            break;
            case 4: {
                downloadMailAttachment();
            }
            break;
            case 7: {
                String url = getIntent().getStringExtra("url");
                String name = getIntent().getStringExtra("name");
                needReDownload = getIntent().getBooleanExtra("needReDownload",  false);
                fileInfo = new DiskFileInfoVo();
                fileInfo.setName(name);
                fileInfo.setDownloadUrl(url);
                openOrDownloadByUrl(fileInfo);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Fetches the message, picks the attachment, then chains a download task and a save task;
     * while a download task is waiting, the bar is driven by progressHandler.
     */
    private void downloadMailAttachment() {
        // The pause button is hidden because this path has no pause or resume.
        btnDownload.setVisibility(View.GONE);

        account = (Account) getIntent().getSerializableExtra("Account");
        messageId = getIntent().getStringExtra("MessageId");
        position = getIntent().getIntExtra("Position", -1);
        folderName = getIntent().getStringExtra("FolderName");
        // Without an account or a position there is nothing to load, so the screen closes.
        if (account == null || position == -1) {
            finish();
            return;
        }
        try {
            mailMessage = MailManager.getInstance().getMessage(account, folderName, messageId);
            attachment = MessageParser.parse(this, mailMessage).containers.get(0).attachments.get(position);
            attachmentKey = account.getEmail() + attachment.uri.toString();

        } catch (MessagingException e) {
            e.printStackTrace();
            finish();
            return;
        }
        MailPart mailPart = (MailPart) attachment.part;
        showFileName(mailPart.getFileName());

        // The external temp directory is created if absent, and only logged on failure, then
        // emptied each time an attachment download starts.
        String cacheFilePath = Environment.getExternalStorageDirectory().toString() + "/YB_ATT_TEMP";
        File cacheFileDir = new File(cacheFilePath);
        if (!cacheFileDir.exists()) {
            boolean success = cacheFileDir.mkdirs();
            if (!success)
                LogUtil.error("clearSDTemp", "Create" + cacheFilePath + " fail");
        }
        clearDirectory(cacheFileDir);

        final MailMessage sourceMessage = mailPart.getMessage();
        // The task is named after the attachment key, so the name is distinct for each account and
        // attachment URI.
        submitTask("download" + attachmentKey, "download" + attachmentKey, 1, new TaskCallback() {
            @Override
            public Object doBackground() throws Exception {
                return downloadFile();
            }

            @Override
            public void onComplete(Object result) {
                onDownloadComplete((Void) result);

            }

            @Override
            public void onBeforeCall() {
                // Registers the key as downloading and starts the animation from step 0 before the
                // background work begins.
                ServiceLocator.getInstance().getMailDownloadManager().addDownloading(attachmentKey);
                progressBar.setProgress(0);
                Message message = progressHandler.obtainMessage(0);
                message.arg1 = 0;
                progressState = 0;
                progressHandler.sendMessageDelayed(message, 0);
                super.onBeforeCall();
            }

            public Void downloadFile() throws Exception {

                // Creates the cache subdirectory that saveToFile later writes into.
                String path = FileUtils.getCacheDir(DownloadActivity.this) + File.separator + "mailDwonlaod";
                File downloadDir = new File(path);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // This task is passed as the progress callback; onProgress only forwards to super,
                // so the bar shows the simulated animation rather than real bytes.
                MailManager.getInstance().downloadAttachment(account, sourceMessage, attachment.part, this);

                return (Void) super.doBackground();
            }

            @Override
            public void onProgress(long current, long count, Object... extra) {
                super.onProgress(current, count, extra);
            }

            @Override
            public void onCancelled() {
                // Cancellation unregisters the key and posts code 2, the same as a failure, but
                // leaves progressState unchanged.
                ServiceLocator.getInstance().getMailDownloadManager().removeDownloading(attachmentKey);
                EventBus.getDefault().post(new EventMailDownLoad(attachmentKey, 2));
                super.onCancelled();
            }

            public void onDownloadComplete(Void aVoid) {
                ServiceLocator.getInstance().getMailDownloadManager().removeDownloading(attachmentKey);


                // Chained only after the download succeeds; the save task is named after this
                // activity class.
                submitTask("save", getComponentName().getClassName(), 0, new TaskCallback() {
                    @Override
                    public Object doBackground() throws Exception {
                        return saveToFile();
                    }

                    @Override
                    public void onComplete(Object result) {
                        onSaved((Void) result);
                    }

                    @Override
                    public void onBeforeCall() {
                        super.onBeforeCall();
                    }

                    public Void saveToFile() throws Exception {
                        // The copy happens at most once per activity instance, and later
                        // completions reuse the existing file.
                        if (downloadedFile == null) {
                            String path = FileUtils.getCacheDir(DownloadActivity.this) + File.separator + "mailDwonlaod";
                            try {
                                // For an attachment named report.pdf the name is the URI hash plus
                                // ".pdf"; uniqueFile appends -2, -3 and so on if that name is
                                // taken.
                                String name = HashUtils.hash(attachment.uri.toString()) + "." + FileUtils.getExtension(attachment.name);
                                File file = uniqueFile(new File(path), name);
                                copyUriToFile(file);
                                downloadedFile = file;
                            } catch (Exception e) {
                                e.printStackTrace();
                                downloadedFile = null;
                                throw e;
                            }
                        }
                        return (Void) super.doBackground();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        progressBar.setProgress(0);
                        Message message = progressHandler.obtainMessage(0);
                        message.arg1 = 2;
                        progressState = 2;
                        // The reset is queued 1000 ms later, so the bar clears after a short pause
                        // instead of at once.
                        progressHandler.sendMessageDelayed(message, 1000);
                        ServiceLocator.getInstance().getMailDownloadManager().removeDownloading(attachmentKey);
                        EventBus.getDefault().post(new EventMailDownLoad(attachmentKey, 2));
                        super.onException(throwable);
                    }

                    public void onSaved(Void aVoid) {
                        // Code 1 marks the attachment as saved for listeners; the cancel button is
                        // hidden since nothing remains to cancel.
                        EventBus.getDefault().post(new EventMailDownLoad(attachmentKey, 1));
                        Message message = progressHandler.obtainMessage(0);
                        message.arg1 = 1;
                        progressState = 1;
                        progressHandler.sendMessageDelayed(message, 0);
                        btnCancle.setVisibility(View.INVISIBLE);
                        // The reader opens only while this screen is in the foreground; otherwise
                        // the file stays in the cache.
                        if (MailUtils.isForeground(DownloadActivity.this)) {
                            OfficeReaderActivity.startForLocalFile(DownloadActivity.this, downloadedFile.getAbsolutePath(), attachment.name, downloadedFile.length());
                        }
                        super.onComplete(aVoid);
                    }
                });


                super.onComplete(aVoid);
            }

            @Override
            public void onException(Throwable e) {
                // A failed download unregisters the key, posts code 2 and resets the bar one
                // second later, as a failed save does.
                LogUtil.debug("download", "downloadAttachment onException");
                ServiceLocator.getInstance().getMailDownloadManager().removeDownloading(attachmentKey);
                EventBus.getDefault().post(new EventMailDownLoad(attachmentKey, 2));
                Message message = progressHandler.obtainMessage(0);
                message.arg1 = 2;
                progressState = 2;
                progressHandler.sendMessageDelayed(message, 1000);
                super.onException(e);
            }
        });


    }

    /**
     * Depth-first: subdirectories are emptied before deletion because File.delete cannot remove a
     * non-empty directory. For a plain file, listFiles returns null, so its recursive call does
     * nothing and only the delete matters.
     */
    private void clearDirectory(File dir) {
        File[] code = dir.listFiles();
        if (code != null) {
            for (File f : code) {
                if (f.isDirectory()) {
                    clearDirectory(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }

                } else {
                    if (f.exists()) {
                        clearDirectory(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The nested try/finally closes both streams even if the copy fails; if opening the output
     * throws, the input is still closed.
     */
    private void copyUriToFile(File file) throws IOException {
        InputStream in = this.getContentResolver().openInputStream(attachment.uri);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                IOUtils.copy(in, out);
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }


    /**
     * For report.pdf it returns report.pdf if free, otherwise report-2.pdf, report-3.pdf and so
     * on; a name without a dot gets the number at the end.
     */
    public File uniqueFile(File dir, String filename) {
        // First try without numbering
        File file = new File(dir, filename);
        if (!file.exists()) {
            return file;
        }

        String format;
        int index = filename.lastIndexOf('.');
        if (index != -1) {
            format = filename.substring(0, index) + "-%d" + filename.substring(index);
        } else {
            format = filename + "-%d";
        }

        for (int i = 2; i < Integer.MAX_VALUE; i++) {
            file = new File(dir, String.format(Locale.US, format, i));
            if (!file.exists()) {
                return file;
            }
        }
        // Reached only when every numbered name up to Integer.MAX_VALUE - 1 already exists.
        return null;
    }


    private void openOrFetch() {
        if (fileInfo == null) {
            finish();
        } else {
            // An empty id or the literal string "null" means there is no server record to fetch,
            // so the cache and download URL are used directly.
            if (fileInfo == null || TextUtils.isEmpty(fileInfo.getId()) || fileInfo.getId().equals("null")) {
                openOrDownload(fileInfo);
            } else {
                diskPresenter.fetchAndDownload(fileInfo, downloadCallback);
                showFileName(fileInfo.getName());
            }
        }
    }

    private void fetchFileInfo() {
        showFileName(fileInfo.getName());
        diskPresenter.fetchAndDownload(fileInfo, downloadCallback);
    }

    private void openOrDownload(DiskFileInfoVo file) {
        // The cache key comes from size and name joined: size 2048 and name a.doc hash
        // "2048a.doc", so a changed size maps to a new cache file.
        String md5 = HashUtils.md5(file.getFileSize() + file.getName());
        showFileName(file.getName());
        File cacheFile = new File(FileUtils.getCacheDir(AppContextHolder.getContext()), md5);
        file.setCachePath(cacheFile.getAbsolutePath());
        // On a cache hit the reader opens and this screen finishes; on a miss DiskService
        // downloads to the cache path set above.
        if (cacheFile.exists()) {
            OfficeReaderActivity.startForDownload(DownloadActivity.this, cacheFile.getAbsolutePath(), file.getName(), file.getDownloadUrl(), file.getFileSize());
            finish();
        } else {
            diskPresenter.download(file, downloadCallback);
        }
    }

    private void openOrDownloadByUrl(DiskFileInfoVo file) {

        showFileName(file.getName());
        String[] split = file.getName().split("/.");
        String suffix = "";
        if (split != null && split.length > 0) {
            suffix = "." + split[split.length - 1];
        }
        // The cache name is the URL hash plus a suffix taken from the file name, so the same URL
        // always maps to the same cached file.
        String md5 = HashUtils.hash(file.getDownloadUrl()) + suffix;
        File cacheFile = new File(FileUtils.getCacheDir(AppContextHolder.getContext()), md5);
        if (cacheFile.exists()) {
            if (!needReDownload) {
                OfficeReaderActivity.startForLocalFile(DownloadActivity.this, cacheFile.getAbsolutePath(), file.getName(), file.getFileSize());
                finish();
                return;
            } else {
                // With needReDownload set, the cached copy is deleted so the new download replaces
                // it rather than reopening stale content.
                cacheFile.delete();
            }
        }
        // Both paths point at the target file so DownloadCallback.onSuccess and a tap on the file
        // layout find the result.
        file.setUploadPath(cacheFile.getAbsolutePath());
        file.setCachePath(cacheFile.getAbsolutePath());
        diskPresenter.download(file, downloadCallback);
    }


    private void showFileName(String name) {
        fileNameView.setText(name);
        // The icon is chosen from the file name by DiskFileIconUtils.
        int resId = DiskFileIconUtils.getIconRes(name);
        fileTypeIcon.setImageResource(resId);
    }

    private void initViews() {
        initBack();
        fileTypeIcon = (ImageView) findViewById(com.belrebex.base.R.id.file_type);
        fileNameView = (TextView) findViewById(R.id.file_name);
        fileSizeView = (TextView) findViewById(R.id.file_size);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(com.belrebex.base.R.string.operation_download));

        progressBar = (ProgressBar) findViewById(com.belrebex.base.R.id.progressBar);
        progressBar.setMax(100);

    }

    /**
     * Any pause, including launching the reader, asks DiskService to cancel the transfer for
     * fileInfo.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelTransfer(false);
    }


    /**
     * @param state 1停止 2下载中 3下载完成 4下载失败
     */
    private void updateProgressView(int state, long progress, long totalSize) {
        String processText = "";
        switch (state) {
            case 1:
                processText = getString(com.belrebex.base.R.string.disk_downstop, FileSizeFormatter.formatSize(progress) + "/" + FileSizeFormatter.formatSize(totalSize));
                break;
            case 2:
                layoutProgressbar.setVisibility(View.VISIBLE);
                fileSizeView.setVisibility(View.VISIBLE);
                reDownload.setVisibility(View.GONE);

                // The bar uses fileInfo's own progress; progress and totalSize here feed only the
                // text.
                progressBar.setProgress(fileInfo.getProgress());
                processText = getString(com.belrebex.base.R.string.disk_downloading, FileSizeFormatter.formatSize(progress) + "/" + FileSizeFormatter.formatSize(totalSize));
                break;
            case 3:
                layoutProgressbar.setVisibility(View.INVISIBLE);
                processText = FileSizeFormatter.formatSize(totalSize);
                break;
            // State 4 leaves the text empty, so the hidden size view is also cleared.
            case 4:
                layoutProgressbar.setVisibility(View.INVISIBLE);
                fileSizeView.setVisibility(View.GONE);
                reDownload.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        fileSizeView.setText(processText);
    }


    /**
     * DownloadActivity_ViewBinding routes clicks on these four ids here through debouncing
     * listeners.
     */
    @OnClick(value = {R.id.btn_download, R.id.btn_cancle, R.id.re_download, R.id.file_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                cancelTransfer(false);
                onBackPressed();
                break;
            case R.id.file_layout:
                if (fileInfo != null) {
                    String filePath = "";
                    // Prefers the cache path that openOrDownload and openOrDownloadByUrl set,
                    // falling back to the file path; the reader opens only if that file exists.
                    if (TextUtils.isEmpty(fileInfo.getCachePath())) {
                        filePath = fileInfo.getFilePath();
                    } else {
                        filePath = fileInfo.getCachePath();
                    }
                    File file = new File(filePath);
                    if (file.exists()) {
                        OfficeReaderActivity.startForUser(DownloadActivity.this, filePath, fileInfo.getName(), fileInfo.getDownloadUrl(),
                                fileInfo.getFileSize(), fileInfo.getFromUserId(), fileInfo.getId());
                    }
                }

                break;
            case R.id.re_download:
                startDownload();
                break;
            case R.id.btn_download:
                if (downloading) {
                    //pause
                    downloading = false;
                    btnDownload.setImageResource(com.belrebex.base.R.drawable.ic_download);
                    cancelTransfer(false);
                } else {
                    //restart
                    downloading = true;
                    btnDownload.setImageResource(com.belrebex.base.R.drawable.ic_stop);
                    // A known download URL resumes through DiskService directly; otherwise the
                    // whole startDownload route runs again.
                    if (!TextUtils.isEmpty(fileInfo.getDownloadUrl())) {
                        diskPresenter.download(fileInfo, downloadCallback);
                    } else {
                        startDownload();
                    }
                }
                break;

            case R.id.btn_cancle:
                // Cancels before finishing so the transfer does not continue after the screen
                // closes.
                cancelTransfer(true);
                finish();
                break;
            default:
                break;

        }
    }

    private void cancelTransfer(boolean delete) {
        diskPresenter.cancelDownload(fileInfo);
    }

    /**
     * For mail attachments, returns RESULT_OK with whether a local copy was made.
     */
    @Override
    public void onBackPressed() {
        // Setting state 2 makes any queued handler message reset the bar instead of continuing the
        // animation.
        if (type == 4) {
            progressState = 2;
            Intent intent = new Intent();
            if (downloadedFile == null) {
                intent.putExtra("isdownload", false);
            } else {
                intent.putExtra("isdownload", true);
            }
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes DiskService download events to updateProgressView, using the state codes that method
     * documents.
     */
    class DownloadCallback extends DiskFileDownloadTask {
        private long lastDownloaded = 0;

        public DownloadCallback(DiskFileInfoVo file) {
            super(file);
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current) {
            // The last byte count is kept so a cancel can show how far the download got.
            lastDownloaded = current;
            updateProgressView(2, current, total);
        }

        @Override
        public void onSuccess() {
            updateProgressView(3, 0, fileInfo.getFileSize());
            // Opens the cache path when one is set, otherwise the file path.
            OfficeReaderActivity.startForLocalFile(DownloadActivity.this, TextUtils.isEmpty(fileInfo.getCachePath()) ? fileInfo.getFilePath() : fileInfo.getCachePath(), fileInfo.getName(), fileInfo.getFileSize());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            updateProgressView(4, 0, 0);
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            // Shows the stopped state with the bytes reached against the full file size.
            updateProgressView(1, lastDownloaded, fileInfo.getFileSize());
        }
    }


}
