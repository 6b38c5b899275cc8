package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.Part;
import com.cmri.ercs.k9mail_library.internet.MimeMessage;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 写邮件: 新邮件、回复(全部)、转发(带原附件)、编辑草稿; 发送或存为草稿.
 */
public class ComposeMailActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TO = "to";
    private static final String EXTRA_MESSAGE_REFERENCE = "message_reference";
    private static final String ACTION_REPLY = "reply";
    private static final String ACTION_REPLY_ALL = "reply_all";
    private static final String ACTION_FORWARD = "forward";
    private static final String ACTION_EDIT_DRAFT = "edit_draft";

    private MailAccount mAccount;
    private LocalMessage mSourceMessage;
    private String mDraftUid;
    private String mQuotedHtml = "";
    private final List<File> mAttachments = new ArrayList<File>();
    private EditText mToView;
    private EditText mCcView;
    private EditText mSubjectView;
    private EditText mBodyView;

    public static void actionCompose(Context context, MailAccount account) {
        actionCompose(context, account, null);
    }

    public static void actionCompose(Context context, MailAccount account, String to) {
        Intent intent = new Intent(context, ComposeMailActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account.getUuid());
        intent.putExtra(EXTRA_TO, to);
        context.startActivity(intent);
    }

    public static void actionReply(Context context, LocalMessage message, boolean replyAll, Parcelable decryptionResult) {
        start(context, message.makeMessageReference(), replyAll ? ACTION_REPLY_ALL : ACTION_REPLY);
    }

    public static void actionForward(Context context, LocalMessage message, Parcelable decryptionResult) {
        start(context, message.makeMessageReference(), ACTION_FORWARD);
    }

    public static void actionEditDraft(Context context, MessageReference messageReference) {
        start(context, messageReference, ACTION_EDIT_DRAFT);
    }

    private static void start(Context context, MessageReference reference, String action) {
        Intent intent = new Intent(context, ComposeMailActivity.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_ACCOUNT, reference.getAccountUuid());
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, reference);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_compose);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToView = (EditText) findViewById(R.id.mail_compose_to);
        mCcView = (EditText) findViewById(R.id.mail_compose_cc);
        mSubjectView = (EditText) findViewById(R.id.mail_compose_subject);
        mBodyView = (EditText) findViewById(R.id.mail_compose_body);
        findViewById(R.id.mail_compose_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        findViewById(R.id.mail_compose_save_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
            }
        });

        Intent intent = getIntent();
        mAccount = Preferences.getIntance(this).getAccount(intent.getStringExtra(EXTRA_ACCOUNT));
        if (mAccount == null) {
            mAccount = Preferences.getIntance(this).getDefaultAccount();
        }
        if (intent.getStringExtra(EXTRA_TO) != null) {
            mToView.setText(intent.getStringExtra(EXTRA_TO));
        }
        MessageReference reference = (MessageReference) intent.getSerializableExtra(EXTRA_MESSAGE_REFERENCE);
        if (reference != null) {
            try {
                mSourceMessage = MessagingController.getInstance(this).loadMessage(mAccount,
                        reference.getFolderName(), reference.getUid());
                if (mSourceMessage != null) {
                    fillFromSource(intent.getAction());
                }
            } catch (MessagingException e) {
                MyLogger.getLogger().e("load source message", e);
            }
        }
        ((TextView) findViewById(R.id.mail_compose_quoted)).setText(Html.fromHtml(mQuotedHtml));
    }

    private static String address(String entry) {
        return entry.split(";")[0];
    }

    private void fillFromSource(String action) throws MessagingException {
        MailMessages source = mSourceMessage.getMailMessages();
        String subject = source.getSubject() == null ? "" : source.getSubject();
        String html = mSourceMessage.isBodyMissing() ? TextUtils.htmlEncode(source.getPreview())
                : mSourceMessage.getMimeMessage().getHtml();
        if (ACTION_EDIT_DRAFT.equals(action)) {
            mDraftUid = mSourceMessage.getUid();
            mToView.setText(addresses(source.getTo_list()));
            mCcView.setText(addresses(source.getCc_list()));
            mSubjectView.setText(subject);
            mBodyView.setText(Html.fromHtml(html).toString());
            return;
        }
        String quoteHeader = "<br>------------------ 原始邮件 ------------------<br>发件人: "
                + TextUtils.htmlEncode(address(source.getSender_list())) + "<br>主题: " + TextUtils.htmlEncode(subject) + "<br>";
        mQuotedHtml = quoteHeader + "<blockquote>" + html + "</blockquote>";
        if (ACTION_FORWARD.equals(action)) {
            mSubjectView.setText(subject.startsWith("Fwd:") ? subject : "Fwd: " + subject);
            if (!mSourceMessage.isBodyMissing()) {
                copyAttachments(mSourceMessage.getMimeMessage());
            }
        } else {
            mSubjectView.setText(subject.startsWith("Re:") ? subject : "Re: " + subject);
            mToView.setText(address(source.getSender_list()));
            if (ACTION_REPLY_ALL.equals(action)) {
                List<String> cc = new ArrayList<String>();
                for (String list : new String[]{source.getTo_list(), source.getCc_list()}) {
                    for (String entry : (list == null ? "" : list).split(",")) {
                        String a = address(entry);
                        if (a.length() > 0 && !a.equalsIgnoreCase(mAccount.getEmail()) && !cc.contains(a)) {
                            cc.add(a);
                        }
                    }
                }
                mCcView.setText(TextUtils.join(",", cc));
            }
        }
    }

    private static String addresses(String list) {
        List<String> result = new ArrayList<String>();
        for (String entry : (list == null ? "" : list).split(",")) {
            if (entry.length() > 0) {
                result.add(address(entry));
            }
        }
        return TextUtils.join(",", result);
    }

    /** 转发时把原邮件的附件存到缓存目录, 作为新邮件的附件. */
    private void copyAttachments(MimeMessage source) {
        try {
            File dir = new File(getCacheDir(), "mail_forward");
            dir.mkdirs();
            boolean failed = false;
            for (Part part : source.getAttachments()) {
                try {
                    File file = new File(dir, new File(part.getFileName()).getName());
                    InputStream in = part.getInputStream();
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    mAttachments.add(file);
                } catch (Exception e) {
                    MyLogger.getLogger().e("forward attachments", e);
                    failed = true;
                }
            }
            if (failed) {
                Toast.makeText(this, "部分附件未能转发", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            MyLogger.getLogger().e("forward attachments", e);
            Toast.makeText(this, "部分附件未能转发", Toast.LENGTH_LONG).show();
        }
    }

    private static List<String> split(EditText view) {
        List<String> list = new ArrayList<String>();
        for (String s : view.getText().toString().split("[,;，；\\s]+")) {
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list;
    }

    private MimeMessage buildMessage() throws MessagingException {
        String body = TextUtils.htmlEncode(mBodyView.getText().toString()).replace("\n", "<br>") + mQuotedHtml;
        String inReplyTo = mSourceMessage != null && mDraftUid == null ? mSourceMessage.getMailMessages().getMessage_id() : null;
        return MimeMessage.create(mAccount.getEmail(), mAccount.getName(), split(mToView), split(mCcView),
                mSubjectView.getText().toString(), body, mAttachments, inReplyTo);
    }

    private void send() {
        if (split(mToView).isEmpty()) {
            Toast.makeText(this, "请填写收件人", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Flag flag = ACTION_FORWARD.equals(getIntent().getAction()) ? Flag.FORWARDED : Flag.ANSWERED;
            MessagingController.getInstance(this).sendMessage(mAccount, buildMessage(),
                    mDraftUid == null ? mSourceMessage : null, flag, null);
            if (mDraftUid != null) {
                EventBus.getDefault().post(new DeleteDraftEvent(mDraftUid));
            }
            Toast.makeText(this, "正在发送...", Toast.LENGTH_SHORT).show();
            finish();
        } catch (MessagingException e) {
            Toast.makeText(this, "邮件地址错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveDraft() {
        try {
            MessagingController.getInstance(this).saveDraft(mAccount, buildMessage(), mDraftUid, null);
            Toast.makeText(this, "已存草稿", Toast.LENGTH_SHORT).show();
            finish();
        } catch (MessagingException e) {
            Toast.makeText(this, "邮件地址错误", Toast.LENGTH_SHORT).show();
        }
    }
}
