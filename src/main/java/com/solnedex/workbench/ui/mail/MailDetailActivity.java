/*
 * Shows a single mail message. It reads the message uid, account uuid and folder name from the
 * launching intent, then loads the stored message through a loader. Depending on that message's
 * download flags, it either decodes the message straight away or first fetches the body from the
 * server. Results from the server are posted back through handler; the activity then destroys both
 * loaders and starts the decode loader, whose MessageViewInfo fills the body view. mMessage is the
 * shared state: both the local loader and the download callback set it, and the decode loader and
 * the reply/forward actions read it.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.db.MailMessageDaoHelper;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import java.util.List;

import org.json.JSONObject;

public class MailDetailActivity extends BaseEventActivity implements AttachmentViewCallback {
    /**
     * The two ids keep the stored-message loader and the decode loader apart inside the
     * LoaderManager, so each one can be destroyed and recreated on its own.
     */
    private static final int LOCAL_MESSAGE_LOADER_ID = 1;
    private static final int DECODE_MESSAGE_LOADER_ID = 2;
    /**
     * Passed to loadMessageForViewRemote; its callbacks hand their results back through handler.
     */
    private DownloadMessageListener downloadMessageListener = new DownloadMessageListener();
    private MailHeaderView headerView;
    /**
     * First set from the local loader's result, which may be null, then replaced by the downloaded
     * message; DecodeMessageLoader and ComposeMailActivity receive whatever value it holds at that
     * moment.
     */
    private LocalMessage mMessage;
    private MailAccount mAccount;
    private MessageReference mMessageReference;
    private MessagingController controller;
    private LoaderManager.LoaderCallbacks<LocalMessage> localMessageLoaderCallback = new LocalMessageLoaderCallback();
    private LoaderManager.LoaderCallbacks<MessageViewInfo> decodeMessageLoaderCallback = new DecodeMessageLoaderCallback();
    private ProgressBar progressBar;
    private DownloadManager downloadManager;
    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, so posted
     * runnables run on that thread.
     */
    private Handler handler = new Handler();
    private RelativeLayout mail_convert_task_rl;
    private RelativeLayout mail_reply_forward_rl;
    private MessageContainerView bodyView;
    /**
     * Holds the string returned by bodyView.populate; it stays empty until a decode finishes.
     */
    private String htmlSanitizedContent = "";
    private MessageViewInfo messageViewInfo;
    private Dialog downloadingDialog;
    private AttachmentViewInfo currentAttachmentViewinfo;
    private Toolbar mToolbar;
    private MailMessageDaoHelper daoHelper;
    private MailMessages message;
    private String uid;
    private String uuid;
    private String folderName;

    /**
     * The extra keys here must match the ones onCreate reads, or the activity gets null values.
     */
    public static void showMailDetailActivity(Context context, String uuid, String uid, String folderName, int folderId) {
        Intent intent = new Intent(context, MailDetailActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("mail_uid", uid);
        intent.putExtra("folderName", folderName);
        intent.putExtra("folderId", folderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_content_detail);
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("mail_uid");
            uuid = getIntent().getStringExtra("uuid");
            // A missing or empty uuid falls back to the default account uuid from Preferences, so
            // mAccount is looked up for that account instead.
            if (TextUtils.isEmpty(uuid))
                uuid = Preferences.getIntance(this).getDefaultUuid();
            folderName = getIntent().getStringExtra("folderName");// 目录名
            daoHelper = MailMessageDaoHelper.getInstance();
            // This row from the local DAO feeds only the header view; the full message comes later
            // from the loaders.
            message = (MailMessages) daoHelper.getDataByUid(uid);
            controller = MessagingController.getInstance(getApplication());
            mAccount = Preferences.getIntance(this).getAccount(uuid);
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        findAndInitView();
        setUpListeners();
        // Built from the values read above; the local loader and the remote download both identify
        // the message by this reference.
        mMessageReference = new MessageReference(uuid, folderName, uid, null);
        // This must run after findAndInitView, because the loader callbacks toggle progressBar.
        startLoadingMessageFromDatabase();
    }

    private void findAndInitView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        headerView = (MailHeaderView) findViewById(R.id.mail_header);
        // The header is filled at once from the DAO row, before the full message has loaded.
        headerView.populate(message);
        bodyView = (MessageContainerView) findViewById(R.id.mail_body);
        bodyView.setAttachmentCallback(this);
        mToolbar.setNavigationIcon(R.drawable.icon_white_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mail_convert_task_rl = (RelativeLayout) findViewById(R.id.mail_convert_task_rl);
        mail_reply_forward_rl = (RelativeLayout) findViewById(R.id.mail_reply_forward_rl);
        progressBar = (ProgressBar) findViewById(R.id.mail_load_message_pb);
    }

    private void setUpListeners() {
        mail_reply_forward_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] data = {"回复", "回复全部", "转发"};
                Dialog dialog = DialogFactory.getListDialog(MailDetailActivity.this, data, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // List positions 0, 1 and 2 map to reply, reply-all (true flag) and
                        // forward, in the same order as the data array.
                        if (position == 0) {
                            ComposeMailActivity.actionReply(MailDetailActivity.this, mMessage, false, null);
                        } else if (position == 1) {
                            ComposeMailActivity.actionReply(MailDetailActivity.this, mMessage, true, null);
                        } else if (position == 2) {
                            ComposeMailActivity.actionForward(MailDetailActivity.this, mMessage, null);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    private void onLoadMessageFromDatabaseFailed() {
    }

    private void onLoadMessageFromDatabaseFinished(LocalMessage message) {
        // Decoding starts only if a full or partial download flag is set and the body is present.
        // For example, a message flagged X_DOWNLOADED_PARTIAL with no body goes to the remote
        // download instead.
        if ((message.isSet(Flag.X_DOWNLOADED_FULL) ||
            message.isSet(Flag.X_DOWNLOADED_PARTIAL)) &&
                !message.isBodyMissing()) {
            startExtractingTextAndAttachments();
        } else {
            startDownLoadMessageBody(message);
        }
    }

    /**
     * 在数据库中获取LocalMessage
     */
    private void startLoadingMessageFromDatabase() {
        // initLoader reuses an existing loader with the same id and hands back its last result, so
        // the message is read from the database only once unless that loader is destroyed.
        getLoaderManager().initLoader(LOCAL_MESSAGE_LOADER_ID, null, localMessageLoaderCallback);
    }

    /**
     * 获取MessageViewInfo解析内容带有附件等
     */
    private void startExtractingTextAndAttachments() {
        // For the same reason, a second call with a live decode loader would return the old
        // result; onMessageDownloadFinished destroys the loader first.
        getLoaderManager().initLoader(DECODE_MESSAGE_LOADER_ID, null, decodeMessageLoaderCallback);
    }

    private void startDownLoadMessageBody(LocalMessage message) {
        // The progress bar stays visible until the download fails or the decode loader finishes.
        setPBVisibility(true);
        onDownloadRemainder(message);
    }

    private void onDecodeMessageFinished(MessageViewInfo messageContainer) {
        // The field is stored first because dealWithPicsAndAttachments reads messageViewInfo, not
        // the parameter.
        messageViewInfo = messageContainer;
        dealWithPicsAndAttachments();// 处理图片, 附件
        // Any exception from populating the body, including a wrapped MessagingException, is
        // logged here and not passed on.
        try {
            showHtmlBody(messageContainer);
        } catch (Exception e) {
            MyLogger.getLogger().e("Error while trying to display message", e);
        }
    }

    private void showHtmlBody(MessageViewInfo messageViewInfo) {
        try {
            htmlSanitizedContent = bodyView.populate(messageViewInfo);
        } catch (MessagingException e) {
            // The checked exception is wrapped as unchecked so that the caller's catch block logs
            // it.
            throw new RuntimeException(e);
        }


    }

    public void dealWithPicsAndAttachments() {
        JSONObject cidMap = new JSONObject();
        // Attachments are read only from the container at index 0, and only when containers is not
        // null.
        if (messageViewInfo.containers != null) {
            List<AttachmentViewInfo> attachmentViewInfos = messageViewInfo.containers.get(0).attachments;
        }
    }

    @Override
    public void onViewAttachment(AttachmentViewInfo attachment) {
        // Each tap creates a new AttachmentController bound to controller, downloadManager and
        // this activity.
        getAttachmentController(attachment).viewAttachment();
    }

    @Override
    public void onSaveAttachment(AttachmentViewInfo attachment) {

    }

    @Override
    public void onSaveAttachmentToUserProvidedDirectory(AttachmentViewInfo attachment) {

    }

    private void onDownloadRemainder(LocalMessage lMessage) {
        // Folder and uid come from mMessageReference. The locally loaded message goes along with
        // them, and the outcome comes back through downloadMessageListener.
        controller.loadMessageForViewRemote(mAccount, mMessageReference.getFolderName(), mMessageReference.getUid(), downloadMessageListener, false, lMessage);
    }

    private void onMessageDownloadFinished(LocalMessage message) {
        // mMessage is replaced before the loaders restart, so the new DecodeMessageLoader receives
        // the downloaded message.
        mMessage = message;
        LoaderManager loaderManager = getLoaderManager();
        loaderManager.destroyLoader(LOCAL_MESSAGE_LOADER_ID);// 默认加载完毕不能强制使用initLoader,所以需要销毁再重新加载
        // Destroying the decode loader forces onCreateLoader to run again, which builds a loader
        // around the new mMessage rather than reusing an old result.
        loaderManager.destroyLoader(DECODE_MESSAGE_LOADER_ID);
        startExtractingTextAndAttachments();
    }

    private void onDownloadMessageFailed(Throwable t) {
        // The Throwable is not shown to the user; only a long toast appears.
        setPBVisibility(false);
        Toast.makeText(this, "下载失败！", Toast.LENGTH_LONG).show();
    }

    public void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    private AttachmentController getAttachmentController(AttachmentViewInfo attachmentViewInfo) {
        return new AttachmentController(controller, downloadManager, this, attachmentViewInfo);
    }

    public void refreshAttachmentIcon(AttachmentViewInfo viewInfo) {

    }

    public void showAttachmentDownloadingDialog() {
        // The dialog is kept in a field so hideAttachmentDownloadingDialogInMainThread can dismiss
        // it later.
        downloadingDialog = DialogFactory.getLoadingDialog(MailDetailActivity.this, "正在下载附件...");
        downloadingDialog.show();
    }

    public void hideAttachmentDownloadingDialogInMainThread(int type) {
        // Any code above 0 counts as a failure: TYPE_FAILED (1) and TYPE_PART_NOT_FOUND (2) toast,
        // while TYPE_SUCCESS (0) only dismisses the dialog.
        if (type > 0) {
            Toast.makeText(this, "下载附件失败", Toast.LENGTH_SHORT).show();
        }
        // Clearing the field means a second event, or an event with no dialog open, does nothing
        // here.
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
            downloadingDialog = null;
        }
    }

    public void disableViewOrDownLoadClick(AttachmentViewInfo attachmentViewInfo) {

    }

    public void enableViewOrDownLoadClick(AttachmentViewInfo attachmentViewInfo) {

    }

    @Override
    public void onEventMainThread(IEventType event) {
        // Events of any other type are ignored.
        if (event instanceof MailDownloadAttachmentEvent) {
            hideAttachmentDownloadingDialogInMainThread(((MailDownloadAttachmentEvent) event).getType());
        }

    }

    /**
     * 控制进度条是否显示
     *
     * @param visible
     */
    private void setPBVisibility(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isUp = true;
        // Back pressed while loading only hides the progress bar and returns true, which consumes
        // the key; the next back press, with the bar gone, reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        } else {
            isUp = super.onKeyUp(keyCode, event);
        }
        return isUp;
    }

    /**
     * Both callbacks re-post to handler so that the activity's view and loader work runs on the
     * handler's thread.
     */
    private class DownloadMessageListener extends MessagingListener {
        @Override
        public void loadMessageForViewFinished(MailAccount account, String folderName, String uid, final LocalMessage message) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onMessageDownloadFinished(message);
                }
            });

        }

        @Override
        public void loadMessageForViewFailed(MailAccount account, String folderName, String uid, final Throwable t) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onDownloadMessageFailed(t);
                }
            });
        }
    }


    class DecodeMessageLoaderCallback implements LoaderManager.LoaderCallbacks<MessageViewInfo> {

        @Override
        public Loader<MessageViewInfo> onCreateLoader(int id, Bundle args) {
            // The progress bar appears when the loader is created and is hidden in onLoadFinished.
            setPBVisibility(true);
            // mMessage is captured when the loader is created, so it must be set before
            // startExtractingTextAndAttachments runs.
            return new DecodeMessageLoader(MailDetailActivity.this, mMessage);
        }

        @Override
        public void onLoadFinished(Loader<MessageViewInfo> loader, MessageViewInfo data) {
            setPBVisibility(false);
            onDecodeMessageFinished(data);
        }

        @Override
        public void onLoaderReset(Loader<MessageViewInfo> loader) {

        }

    }

    class LocalMessageLoaderCallback implements LoaderManager.LoaderCallbacks<LocalMessage> {
        @Override
        public Loader<LocalMessage> onCreateLoader(int id, Bundle args) {
            setPBVisibility(true);
            // Uses the controller, account and reference set up in onCreate.
            return new LocalMessageLoader(MailDetailActivity.this, controller, mAccount, mMessageReference);
        }

        @Override
        public void onLoadFinished(Loader<LocalMessage> loader, LocalMessage data) {
            setPBVisibility(false);
            // mMessage is assigned even when the result is null; the null case then goes to the
            // failure hook.
            mMessage = data;
            if (data == null) {
                onLoadMessageFromDatabaseFailed();
            } else {
                onLoadMessageFromDatabaseFinished(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<LocalMessage> loader) {

        }
    }
}
