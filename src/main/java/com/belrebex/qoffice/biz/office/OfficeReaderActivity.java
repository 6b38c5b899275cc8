/*
 * Previews a file on the device and offers actions on it: print, send by mail, send into a chat,
 * upload to the cloud disk, or open in another app. The start helpers put the path, name and size,
 * and optionally a download URL, user id and file id, into the intent. onCreate binds the views,
 * then loadFileFromIntent checks the path, fills the fields and picks a viewer fragment from the
 * file's preview icon. Types with no viewer in this activity are handed elsewhere and the activity
 * finishes. Sending to a chat needs a download URL or file id, and fetches a URL first when none
 * was passed in.
 */
package com.belrebex.qoffice.biz.office;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.app.dot.AppDotManager;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.office.print.PrintHelper;
import com.belrebex.uban.R;

import java.io.File;
import java.util.List;

public class OfficeReaderActivity extends SwipeBackActivity {
    @BindView(R.id.ll_send_email)
    LinearLayout mLlSendEmail;
    @BindView(R.id.ll_send_im)
    LinearLayout mLlSendIm;
    @BindView(R.id.ll_save_cloud)
    LinearLayout mLlSaveCloud;
    @BindView(R.id.ll_other_app_open)
    LinearLayout mLlOtherAppOpen;
    @BindView(R.id.print_tv)
    TextView printTv;
    @BindView(R.id.title_layout)
    TitleTopBar mTxtTitle;


    /**
     * Filled by loadFileFromIntent and read by the click and result handlers afterwards.
     */
    private String filePath;
    private String fileName;
    private String downloadUrl;
    private long fileSize;

    /**
     * Passes no download URL, so sending to a chat fetches one from the file service.
     */
    public static void startForLocalFile(Context context, String filePath, String fileName, long fileSize) {
        Intent intent = new Intent(context, OfficeReaderActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileSize", fileSize);
        context.startActivity(intent);
    }

    public static void startForDownload(Context context, String filePath, String fileName, String downloadUrl, long fileSize) {
        Intent intent = new Intent(context, OfficeReaderActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("fileSize", fileSize);
        context.startActivity(intent);
    }

    /**
     * userId and fileId go to forwardToChat; an empty userId there falls back to the logged-in
     * user.
     */
    public static void startForUser(Context context, String filePath, String fileName, String downloadUrl, long fileSize, String userId, String fileId) {
        Intent intent = new Intent(context, OfficeReaderActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("fileSize", fileSize);
        intent.putExtra("fileId", fileId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_reader);
        ButterKnife.bind(this);
        // Binding must come first because loadFileFromIntent sets the title and visibility on
        // bound views.
        initBack();
        loadFileFromIntent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Orientation changes need no extra handling.
        }
    }


    private void loadFileFromIntent() {
        filePath = getIntent().getStringExtra("filePath");

        // A missing path or a file that doesn't exist closes the activity with no message.
        if (filePath == null) {
            finish();
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            finish();
            return;
        }

        fileName = getIntent().getStringExtra("fileName");
        downloadUrl = getIntent().getStringExtra("downloadUrl");
        fileSize = getIntent().getLongExtra("fileSize", 0);
        // A size of zero or below, including the default 0 when the extra is absent, is replaced
        // by the file's length on disk.
        if (fileSize <= 0) {
            fileSize = file.length();
        }

        initTitle();
        showReaderFragment();

        // The cloud-save and email entries are hidden unless AppDotManager.isShown returns true
        // for their keys.
        AppDotManager appDotManager = new AppDotManager();
        if (!appDotManager.isShown("1")) {
            mLlSaveCloud.setVisibility(View.GONE);
        }
        if (!appDotManager.isShown("16")) {
            mLlSendEmail.setVisibility(View.GONE);
        }
        // The print button shows only for paths that PrintHelper accepts.
        if (PrintHelper.isPrintable(filePath)) {
            printTv.setVisibility(View.VISIBLE);
        } else {
            printTv.setVisibility(View.GONE);
        }
    }

    private void showReaderFragment() {
        FileReaderFragment fragment = null;
        // The viewer is chosen by the icon resource that DiskFileIconUtils maps the path to. A
        // path mapped to the pdf icon gets PdfReaderFragment; txt, ppt, doc and xls icons share
        // OfficeReaderFragment.
        int resId = DiskFileIconUtils.getIconRes(filePath);
        if (resId == com.belrebex.base.R.drawable.uc_preview_pdf) {
            fragment = PdfReaderFragment.newInstance(filePath);
        } else if (resId == com.belrebex.base.R.drawable.uc_preview_txt
                || resId == com.belrebex.base.R.drawable.uc_preview_ppt
                || resId == com.belrebex.base.R.drawable.uc_preview_doc
                || resId == com.belrebex.base.R.drawable.uc_preview_xls) {
            fragment = OfficeReaderFragment.newInstance(filePath);
        } else if (resId == com.belrebex.base.R.drawable.uc_preview_jpg) {
            fragment = ImageReadFragment.newInstance(filePath);
        } else if (resId == com.belrebex.base.R.drawable.uc_preview_mp4) {
            fragment = VideoReadFragment.newInstance(filePath);
        } else {
            // Any other type is opened elsewhere: an .apk through AvatarLoader.openFile, anything
            // else through the app chooser. In both cases the activity finishes, fragment stays
            // null and no transaction runs.
            if (filePath.endsWith(".apk")) {
                AvatarLoader.openFile(this, new File(filePath));
            } else {
                ChoiceopenFileAppActivity.startWithPath(this, 8, filePath, fileName, 0L);
            }
            finish();
        }

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace leaves only one viewer in the container.
            transaction.replace(R.id.fl_container, fragment);
            transaction.commit();
        }
    }


    private void initTitle() {
        mTxtTitle.setTitle(fileName);
    }


    @OnClick({R.id.print_tv, R.id.ll_send_email, R.id.ll_send_im, R.id.ll_save_cloud, R.id.ll_other_app_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.print_tv:
                PrintHelper.print(this, filePath);
                break;
            case R.id.ll_send_email:
                // The first mail account found is used; with no accounts, the mail login screen
                // opens instead.
                List<Account> accounts = MailManager.getInstance().getAccounts();
                if (accounts != null && accounts.size() > 0) {
                    MailWriteActivity.startWithFile(this, accounts.get(0), filePath, fileName);
                } else {
                    LoginForMailActivity.start(this,true, true);
                }
                break;
            case R.id.ll_send_im:
                shareToIm();
                break;
            case R.id.ll_save_cloud:
                // The folder picker opens only once the "firstasyncsuccess" preference is true;
                // otherwise a toast says the disk is still preparing.
                if (PreferenceUtil.getInstance().getBoolean("firstasyncsuccess")) {
                    DiskSelectDirActivity.startFromChat(this, true);
                } else {
                    ToastUtils.show(this, this.getResources().getString(com.belrebex.base.R.string.disk_is_preparing));
                }
                break;
            case R.id.ll_other_app_open:
                ChoiceopenFileAppActivity.startWithPath(this, 8, filePath, fileName, 0L);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On request code 999, the file is uploaded into the disk folder id that came back. A null
        // callback is passed, so the toast is the only feedback here.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            String diskId = intent.getExtras().getString("upload_image_to_udisk_id");
            List<DiskFileInfoVo> files = FileSizeFormatter.buildFileInfos(new String[]{filePath}, "", diskId, fileName);
            ServiceLocator.getServices().getDiskService().uploadFiles(diskId, files, null);
            ToastUtils.show(this, com.belrebex.base.R.string.file_uploading);
        }
    }

    private void shareToIm() {
        // With no URL, a progress dialog shows while the file service is asked for one; both
        // success and error hide it.
        if (TextUtils.isEmpty(downloadUrl)) {
            showProgressDialog();
            ServiceLocator.getServices().getFileService().getDownloadUrl(
                    filePath, false, new DataCallback2<String>(this) {
                        @Override
                        protected void onDataSuccess(String s) {
                            onDownloaded(s);
                        }

                        protected void onDownloaded(String downloadUrl){
                            OfficeReaderActivity.this.hideProgressDialog();
                            OfficeReaderActivity.this.forwardToChat(downloadUrl);
                        }

                        @Override
                        public void onException(int errorCode, String errorMessage) {
                            super.onException(errorCode, errorMessage);
                            OfficeReaderActivity.this.hideProgressDialog();
                        }
                    }
            );

        } else {
            // Reads the extra again; it holds the same value stored in the downloadUrl field.
            forwardToChat(getIntent().getStringExtra("downloadUrl"));
        }
    }

    private void forwardToChat(String downloadUrl) {
        // These locals shadow the fields with the same values.
        long fileSize = this.fileSize;
        String fileName = this.fileName;
        String userId = getIntent().getStringExtra("userId");
        String fileId = getIntent().getStringExtra("fileId");
        if (TextUtils.isEmpty(userId)) {
            userId = LoginDataManager.getInstance().getUserId();
        }

        // At least one of download URL or file id is needed; without either, nothing is forwarded.
        if (TextUtils.isEmpty(downloadUrl) && TextUtils.isEmpty(fileId)) {
            return;
        }

        ForwardMessageVo vo = new ForwardMessageVo();
        // The message uses type 5 with the file name as content, and the attached DiskVo carries
        // the path, size, URL and ids.
        vo.setType(5);
        vo.setContent(fileName);

        DiskVo disk = new DiskVo();
        disk.setDownloadUrl(downloadUrl);
        disk.setFileId(fileId);
        disk.setFilePath(filePath);
        disk.setFileSize(fileSize);
        disk.setUserId(userId);
        vo.setDisk(disk);
        SelectChatActivity.startForward(this, vo);
    }
}
