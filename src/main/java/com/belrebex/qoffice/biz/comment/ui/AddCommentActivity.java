/*
 * Composes a comment for the item whose bid, bType and orgId arrive as intent extras, optionally
 * addressed to a target user, from text plus local pictures and cloud-disk files. start or
 * startWithTarget launches it for a result, and onCreate hides the disk button when a config flag
 * is off or the enterprise is restricted. The picture and disk buttons open pickers whose results
 * come back through onActivityResult, and each attachment is added both to the attachments list
 * and to the container. The text watcher and every attachment change call updateCompleteButton.
 * submitComment builds a CommentInfo for CommentPresenter, which calls onFinishResult to return
 * RESULT_OK.
 */
package com.belrebex.qoffice.biz.comment.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.utils.JsonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentToUser;
import com.belrebex.protocol.commentstruct.CommentUser;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddisk.SelectFileForIMActivity;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.comment.model.CommentMapper;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.open.EnterpriseManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFile;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.io.File;
import java.util.ArrayList;

public class AddCommentActivity extends AppBaseActivity implements AddCommentView {

    /**
     * Starts the screen with no target user, so the toUserName and toUserId extras are empty
     * strings rather than absent.
     */
    public static void start(Activity activity, String bid, int bType, long orgId, int requestCode) {
        startWithTarget(activity, bid, bType, orgId, "", "", requestCode);
    }

    public static void startWithTarget(Activity activity, String bid, int bType, long orgId, String targetNmae,
                                       String targetUid, int requestCode) {

        // Each extra written here is read back by key in submitComment, so the key strings must
        // stay the same in both places.
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("bType", bType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("toUserId", targetUid);
        intent.putExtra("toUserName", targetNmae);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.set_content)
    SmileEditText mSetContent;
    @BindView(R.id.ll_attachment_container)
    LinearLayout mLlAttachmentContainer;
    @BindView(R.id.btn_disk)
    View mBtnDisk;
    @BindView(R.id.view_divider)
    View mDivider;
    @BindView(R.id.rl_count_hint)
    View mRlCountHint;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.btn_complete)
    TextView mBtnComplete;

    /**
     * Newest attachment first: both add paths insert at index 0 here and in
     * mLlAttachmentContainer, so list order and view order stay in step.
     */
    private ArrayList<AttachmentVO> attachments;

    public AddCommentActivity() {
        attachments = new ArrayList<>();
    }

    @Override
    public BasePresenter createPresenter() {
        return createCommentPresenter();
    }

    public CommentPresenter createCommentPresenter() {
        return new CommentPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_add_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewState();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing; no result is set here, so the caller gets the
        // default cancelled result.
        DensityUtils.hideSoftInput(this, mSetContent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are only handled when confirmed; data is read without a null check on
        // this path.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Matches the request code given to the picture selector in onClick; the returned
            // paths are merged into the attachments.
            case 10001:
                String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
                if (bitmapUrls != null && bitmapUrls.length > 0) {
                    addLocalFiles(bitmapUrls);
                }
                // Called even when no paths came back, so the button still reflects the current
                // text and attachments.
                updateCompleteButton();
                break;
            // Matches the request code given to SelectFileForIMActivity; the disk entry and its
            // display name come from the extras "info" and "content".
            case 101: {
                DiskVo diskVo = data.getParcelableExtra("info");
                String fileName = data.getStringExtra("content");
                addDiskFile(diskVo, fileName);
                updateCompleteButton();
                break;
            }
            default:
                break;
        }

    }

    private void initViewState() {
        if (!ServiceLocator.getInstance().getConfigManager().isEnabled("1") || EnterpriseManager.getInstance().isRestricted()) {
            mBtnDisk.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        bindContentWatcher();
    }

    @OnClick({R.id.back, R.id.btn_complete, R.id.btn_picture, R.id.btn_disk})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_complete:
                submitComment();
                break;
            case R.id.btn_picture:
                // Pictures are capped at 9 in total, so the picker may take only the remaining
                // room, e.g. 6 pictures already attached leaves 3.
                int canSelect = 9 - countAttachmentsBySource(1);
                if (canSelect > 0) {
                    MultiPictureSelectorActivity.start(this, 0, canSelect, 5, 10001);
                } else {
                    ToastUtils.show(this, R.string.attachment_pic_invalid_count);
                }
                break;
            case R.id.btn_disk:
                Analytics.onEvent(AnalyticsEvents.commentClickDisk);
                // Disk files are capped at 5; the picker opens only when the "firstasyncsuccess"
                // preference is true, otherwise a still-preparing toast is shown.
                int canSelectCount = 5 - countAttachmentsBySource(2);
                if (canSelectCount > 0) {
                    if (PreferenceUtil.getInstance().getBoolean("firstasyncsuccess")) {
                        SelectFileForIMActivity.start(this, 101);
                    } else {
                        showToast(getResources().getString(com.belrebex.base.R.string.disk_is_preparing));
                    }
                } else {
                    ToastUtils.show(this, R.string.attachment_yc_invalid_count);
                }
                break;
        }
    }

    private void submitComment() {
        String content = mSetContent.getText().toString();

        // Repeats the checks from updateCompleteButton because submitting is refused here too:
        // more than 500 characters, or blank text with no attachments.
        if (content.length() > 500) {
            showToast(getString(R.string.error_comment_content_exceed));
            return;
        }
        if (content.trim().length() == 0 && attachments.size() == 0) {
            showToast(getString(R.string.comment_content_not_null));
            return;
        }

        // Text is sent as typed, untrimmed; the sender comes from the logged-in user and the time
        // from the device clock in milliseconds.
        CommentInfo comment = new CommentInfo();
        comment.setContent(content);
        CommentUser user = new CommentUser();
        user.setUid(LoginDataManager.getInstance().getUserId());
        user.setName(LoginDataManager.getInstance().getName());
        comment.setFromUser(user);
        comment.setCommentTime(System.currentTimeMillis());
        comment.setFiles(CommentMapper.INSTANCE.vosToAces(attachments));

        // The target user is always set, even when it was started via start, in which case name
        // and uid are empty strings.
        Intent intent = getIntent();
        String targetName = intent.getStringExtra("toUserName");
        String targetUid = intent.getStringExtra("toUserId");
        CommentToUser targetUser = new CommentToUser();
        targetUser.setName(targetName);
        targetUser.setUid(targetUid);

        comment.setToUser(targetUser);
        String bid = intent.getStringExtra("bid");
        // Missing bType or orgId extras fall back to 0.
        int btype = intent.getIntExtra("bType", 0);
        long orgId = intent.getLongExtra("orgId", 0);
        ((CommentPresenter) getPresenter()).addComment(bid, btype, orgId, comment);
    }

    @Override
    public void onFinishResult() {
        // Reached once the presenter reports the comment was added; the caller sees RESULT_OK for
        // the request code it used.
        setResult(RESULT_OK);
        finish();
    }

    // source 1: local picture, source 2: cloud disk file
    private int countAttachmentsBySource(int source) {
        int count = 0;
        for (AttachmentVO vo : attachments) {
            if (vo.getSource() == source) {
                count++;
            }
        }
        return count;
    }

    private void bindContentWatcher() {
        mSetContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter appears only from 490 characters on: 495 shows "5" left, and 503
                // shows "-3" over the 500 limit.
                if (s.length() >= 490) {
                    mRlCountHint.setVisibility(View.VISIBLE);
                    String countHint = s.length() > 500 ? "-" + (s.length() - 500)
                            : "" + (500 - s.length());
                    mTvCount.setText(countHint);
                } else {
                    mRlCountHint.setVisibility(View.GONE);
                }
                updateCompleteButton();
            }
        });
    }

    /**
     * Greys out and disables Complete when the text is over 500 characters, or when it is blank
     * after trimming and there are no attachments; otherwise enables it.
     */
    private void updateCompleteButton() {
        if (mSetContent.getText().length() > 500) {
            mBtnComplete.setTextColor(getResources().getColor(R.color.c_gray2));
            mBtnComplete.setClickable(false);
        } else if (mSetContent.getText().toString().trim().length() == 0 && attachments.size() == 0) {
            mBtnComplete.setTextColor(getResources().getColor(R.color.c_gray2));
            mBtnComplete.setClickable(false);
        } else {
            mBtnComplete.setTextColor(getResources().getColor(com.belrebex.base.R.color.title_text_color_select));
            mBtnComplete.setClickable(true);
        }
    }

    /**
     * A picture whose file name already appears among local-picture attachments is skipped, so two
     * paths with the same file name keep only the first.
     */
    private void addLocalFiles(String[] bitmapUrls) {
        for (String bitmapUrl : bitmapUrls) {
            String fileName = DiskFileIconUtils.getFileName(bitmapUrl);
            boolean isExist = false;
            for (AttachmentVO attachment : attachments) {
                if (attachment.getSource() == 1 && attachment.getName().equals(fileName)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                AttachmentVO vo = new AttachmentVO();
                vo.setName(fileName);
                // Size is read from the local file; the type is the text after the last dot, e.g.
                // "photo.jpg" gives "jpg", and a name with no dot is used whole.
                vo.setFileSize(new File(bitmapUrl).length());
                vo.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
                vo.setSource(1);
                vo.setLocalPath(bitmapUrl);

                attachments.add(0, vo);
                addAttachmentView(vo);
            }
        }
    }

    /**
     * Inflates one attachment row: a 35dp preview loaded from the local path for pictures, a type
     * icon for disk files, then name and formatted size.
     */
    private void addAttachmentView(AttachmentVO vo) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_comment_attachment, mLlAttachmentContainer, false);
        SimpleDraweeView picImage = (SimpleDraweeView) itemView.findViewById(R.id.pic_view);
        ImageView fileTypeImage = (ImageView) itemView.findViewById(R.id.fileType);
        TextView fileNameTextView = (TextView) itemView.findViewById(com.belrebex.base.R.id.tv_title);
        TextView fileSizeTextView = (TextView) itemView.findViewById(R.id.tv_size);
        View ImageView = itemView.findViewById(R.id.fi_delete);

        if (vo.getSource() == 1) {
            fileTypeImage.setVisibility(View.GONE);
            picImage.setVisibility(View.VISIBLE);
            AvatarLoader.load(picImage, Uri.parse("file://" + vo.getLocalPath()), DensityUtils.dip2px(this, 35.0F), DensityUtils.dip2px(this, 35.0F));
        } else {
            fileTypeImage.setVisibility(View.VISIBLE);
            picImage.setVisibility(View.GONE);
            fileTypeImage.setImageResource(DiskFileIconUtils.getFileIcon(vo.getName()));
        }

        fileNameTextView.setText(vo.getName());
        fileSizeTextView.setText(FileSizeFormatter.format(vo.getFileSize()));
        mLlAttachmentContainer.addView(itemView, 0);

        // Deleting a row removes the same AttachmentVO instance from the list and re-evaluates the
        // Complete button.
        ImageView.setOnClickListener(view -> {
            mLlAttachmentContainer.removeView(itemView);
            attachments.remove(vo);
            updateCompleteButton();
        });
    }

    /**
     * Disk files are skipped when a disk attachment with the same display name is present; the
     * duplicate check uses the name only.
     */
    private void addDiskFile(DiskVo diskVo, String fileName) {
        boolean isExist = false;
        for (AttachmentVO attachment : attachments) {
            if (attachment.getSource() == 2 && attachment.getName().equals(fileName)) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            AttachmentVO vo = new AttachmentVO();
            vo.setName(fileName);
            vo.setFileSize(diskVo.getFileSize());
            vo.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
            vo.setSource(2);
            // Only the file id and owner uid are kept, stored as JSON in originalUrl; no local
            // path is set for disk files.
            CloudFile cloudFile = new CloudFile();
            cloudFile.setFid(diskVo.getFileId());
            cloudFile.setUid(diskVo.getUserId());
            vo.setOriginalUrl(JsonUtils.toJson(cloudFile));

            attachments.add(0, vo);
            addAttachmentView(vo);
        }
    }
}
