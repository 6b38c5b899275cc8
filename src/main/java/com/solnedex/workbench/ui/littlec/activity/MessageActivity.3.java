package com.solnedex.workbench.ui.littlec.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.cmri.ercs.k9mail_library.internet.MimeUtility;
import com.google.gson.Gson;
import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.AtTextMessageBody;
import com.littlec.sdk.entity.messagebody.RichTextMessageBody;
import com.littlec.sdk.entity.messagebody.SMSMessageBody;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.MyLogger;
import com.littlec.sdk.utils.SdkUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.ExtraData;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.NotificationController;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.RefreshCallBack;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;
import com.solnedex.workbench.ui.littlec.XListView;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.bean.GroupMember;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.service.AlarmReceiver;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseViewPageFragmentActivity implements View.OnTouchListener, Toolbar.OnMenuItemClickListener {

    @Bind(R.id.message_title)
    BaseToolbar mMessageTitle;
    @Bind(R.id.title)
    AlwaysMarqueeTextView mTextViewTitle;

    private Intent intent;
    private String mCurrentRecipient;
    private int chatType; // 会话类型，单聊，群聊，系统消息
    private XListView mListView;
    private MessageQueryHandler mQueryHandler;
    private MessageAdapter mAdapter;
    private List<String> editStrings = new ArrayList<String>();
    //组成员
    private List<GroupMember> groupMemberList = new ArrayList<>();
    private String title;
    private EditText mEditTextContent;
    public static CMMessage mForwardMessage = null;
    private ImageView buttonSetModeCancel;
    private ImageView buttonSetModeVoice;
    private Dialog mListDialog;
    private static final MyLogger logger = MyLogger.getLogger("MessageActivity");
    private boolean isFirtIn = true;
    private VoiceRecorder voiceRecorder;
    private TextView buttonSend; // 发送按钮
    private int unReadCount;
    private int outgoAnim = R.drawable.chatting_outgo_playing_audio;
    private int incomAnim = R.drawable.chatto_voice_playing_animate;
    private int defOut = R.drawable.chatto_voice_playing_f3;
    private int defIn = R.mipmap.chatto_voice_playing_f3_gray;
    private int totleCount = 0;
    private int company;
    private int convId = -1;
    private RelativeLayout btnContainer;// 语音，大表情
    private ImageView btnMore;// 点击 更多
    private View more;// 更多 根布局
    private ImageView iv_emoticons_normal; // 图片
    private ImageView iv_emoticons_checked;// 图片
    private RelativeLayout expressionContainer;// 表情
    private View recordingContainer;// 录音弹框
    private ContentObserver mUserInfoUpdateObserver = new UserInfoObserver();

    private void initViewVisibility() {
        int userType = intent.getIntExtra("user_type", -1);
        chatType = intent.getIntExtra("chat_type", 0);
        mMessageTitle.setNavigationIcon(R.drawable.icon_white_back);
        if (chatType == 1) {
            mMessageTitle.showRightRes(R.id.showGroupDetail, R.id.conference_call);
            mMessageTitle.goneRightRes(R.id.show_single_detail, R.id.phonecall);
        } else if (chatType == 0) {
            mMessageTitle.showRightRes(R.id.phonecall, R.id.show_single_detail);
            mMessageTitle.goneRightRes(R.id.conference_call, R.id.showGroupDetail);
            if (userType == 3) {
                mMessageTitle.goneRightRes(R.id.phonecall);
            } else if (userType == 4) {
                mMessageTitle.goneRightRes(R.id.phonecall);
            }
        } else {
            mMessageTitle.goneRightRes(R.id.phonecall, R.id.showGroupDetail, R.id.conference_call, R.id.message_bottom);
        }
        if (!TApplication.getInstance().getVoipState()) {
            mMessageTitle.goneRightRes(R.id.conference_call);
        }
        if (!TApplication.getInstance().getConferenceOpenState()) {
            mMessageTitle.goneRightRes(R.id.conference_call);
        }
        mMessageTitle.setOnMenuItemClickListener(this);
        mMessageTitle.setNavigationOnClickListener(doBack);

    }

    private void initData() {
        if (chatType == 4) {
            mListView.setTranscriptMode(1);
        } else if (chatType == 1) {
            //用户和群组信息的缓存-群组
            mCurrentRecipient = intent.getStringExtra("address");
            Group currentGroup = (Group) TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
            BusinessManager.getGroupMembersInfo(0, currentGroup, new NetRequest.NetRequestCallBack() {
                @Override
                public void onResponse(int requestCode, int responseCode, String msg) {
                }
            });
        }
        convId = intent.getIntExtra("conversation_id", -1);
        mCurrentRecipient = intent.getStringExtra("address");
        unReadCount = intent.getIntExtra("unReadCount", -1);
        mCurrentRecipient.equals(TApplication.getInstance().getCurrentUserName());
        intent.getIntExtra("user_type", -1);
        mQueryHandler = new MessageQueryHandler(getContentResolver());
        mAdapter = new MessageAdapter(this, null, false);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(false);
        title = intent.getStringExtra("message_title");
        company = intent.getIntExtra("company", -1);
        Contact selects = BusinessManager.getFirmContactByTel(mCurrentRecipient);
        if (selects != null && chatType == 0) {
            if (mCurrentRecipient != null && mCurrentRecipient.equals("18800010086")) {
            } else {
                title = selects.XM;
            }
        }
        mTextViewTitle.setText(title);
        if (convId != -1) {
            totleCount = getNewCount(convId);
            queryMessageList(convId, 0);
        } else {
            queryConversation(mCurrentRecipient);
        }

        mJsonFromAnn = (AnnouncementEntity) getIntent().getSerializableExtra("mJsonFromAnn");
        chooseType = getIntent().getStringExtra("chooseType");
        if (chatType == 0) {
            run();
        }
        if (chooseType != null && chooseType.equals("sendAnn")) {
            String title = mJsonFromAnn.getTitle();
            String website = PropertiesUtil.getProperties("JMeetingUrl") + mJsonFromAnn.getUrl();
            String summary = mJsonFromAnn.getDetail();
            String iconUrl = PropertiesUtil.getProperties("JMeetingUrl") + mJsonFromAnn.getPicurl();
            if (title != null && website != null) {
                CMMessage message = new CMMessage(chatType, mCurrentRecipient, new RichTextMessageBody(title, website, summary, iconUrl));
                message.setExtra(mJsonFromAnn.toString());
                sendMessage(message);
                setResult(RESULT_OK);
                finish();
            } else {
                FToastUtils.showMsg("缺少信息，此公告不能转发");
            }
        }
    }

    /**
     * 更新未读
     */
    private void getUnRead() {
        if (convId == -1) {
            int recipientId = RecipientCache.getInstance().getRecipientId(SdkUtils.getAddressFromString(mCurrentRecipient, false));
            String proConv[] = {"_id"};
            String selecConv = "_recipient_id = ? ";
            Cursor cConv = TApplication.getInstance().getContentResolver().query(CMContract.Conversation.CONTENT_URI, proConv, selecConv, new String[]{String.valueOf(recipientId)},
                    null);
            if (cConv != null) {
                if (cConv.moveToNext()) {
                    convId = cConv.getInt(cConv.getColumnIndexOrThrow("_id"));
                }
                cConv.close();
            }
        }
        if (convId != -1) {
            String proMsg[] = {"_guid"};
            String where = "_conversation_id=? and _status<>11 and _send_recv=1";
            String[] selectionArgs = new String[]{convId + ""};
            Cursor cMsg = TApplication.getInstance().getContentResolver().query(CMContract.Message.CONTENT_URI, proMsg, where, selectionArgs, "_guid");
            if (cMsg != null) {
                long guid = -1;
                if (cMsg.moveToFirst()) {
                    guid = cMsg.getLong(cMsg.getColumnIndex("_guid"));
                }
                cMsg.close();
                if (guid != -1) {
                    MessageHandle.getInstance().doSendAckMessage(new AckMessage(mCurrentRecipient, guid));
                }
            }
        }

    }

    private AnnouncementEntity mJsonFromAnn = null;
    private String chooseType = null;

    private void playAudio(final ImageView imageView, final CMMessage message) {
        if (message.getMessageBody().getContent() != null && new File(message.getMessageBody().getContent()).exists()) {
            voiceRecorder.playVoice(message.getMessageBody().getContent(), new VoiceRecorder.MediaPlayerCallback() {
                @Override
                public void onStart() {
                    imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? outgoAnim : incomAnim);
                    final AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
                    ad.start();
                    if (mAdapter != null) {
                        mAdapter.setRefreshCallBack(new RefreshCallBack(message) {
                            @Override
                            public void updateCallBack(View newVoiceView) {
                                if (ad != null && ad.isRunning()) {
                                    ad.stop();
                                }
                                imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? defOut : defIn);
                                newVoiceView.setBackgroundResource(message.getSendOrRecv() == 0 ? outgoAnim : incomAnim);
                                AnimationDrawable _ad = (AnimationDrawable) newVoiceView.getBackground();
                                _ad.start();
                            }
                        });
                    }
                }

                @Override
                public void onStop() {
                    Drawable d = imageView.getBackground();
                    if (d instanceof AnimationDrawable) {
                        ((AnimationDrawable) d).stop();
                    }
                    imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? defOut : defIn);
                    if (mAdapter != null) {
                        if (mAdapter.getRefreshCallBack() != null) {
                            mAdapter.getRefreshCallBack().stop();
                        }
                        mAdapter.setRefreshCallBack(null);
                    }
                }
            });

        }

    }

    private void showVideo(String filePath) {
        if (filePath != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);
            intent.setDataAndType(Uri.fromFile(file), "video/mp4");
            startActivity(intent);
        }

    }

    private void showImage(String filePath) {
        String mimeType = "image/*";
        if (filePath != null) {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            startActivity(intent);
        }

    }

    private void showFile(String filePath) {
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            String inferredMimeType = "";
            inferredMimeType = MimeUtility.getMimeTypeByExtension(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), inferredMimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String message = "";
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MyLogger.getLogger("fileException").e("Could not display attachment of type " + inferredMimeType, e);
                message = "无法打开附件，找不到可以阅读该文件的程序";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * 复制消息
     */
    private void doCopyItemMessage(int msgId) {
        MsgUtil.copyMessage(getApplicationContext(), msgId);
        Toast.makeText(MessageActivity.this, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除消息
     */
    private void doDeleteItemMessage(final CMMessage message) {
        View.OnClickListener okBtnEvent = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (message.getContentType() == 2) {
                    onStopPlayVoice();
                }
                MessageHandle.getInstance().doDeleteMessage(convId, message.getId());
            }
        };
        DialogFactory.getConfirmDialog2(MessageActivity.this, getResources().getString(R.string.chatting_delete), "确定删除该条聊天记录?", "取消", "确定", null, okBtnEvent).show();
    }

    /**
     * 修复为正确的 Vcard消息
     */
    private void reBuildVcardMessage(CMMessage msg) {
        if (msg.getContentType() == 14) {
            msg.setContentType(0);
            msg.setExtra("1");
        }
    }

    /**
     * 消息转发
     */
    private void doForwardItemMessage(CMMessage message) {
        if (TextUtils.isEmpty(message.getMessageBody().getContent())) {
            mListDialog.dismiss();
            Toast.makeText(MessageActivity.this, "选择的消息无效!", Toast.LENGTH_LONG).show();
            return;
        }
        reBuildVcardMessage(message);
        mForwardMessage = message;
        Intent intent = new Intent(MessageActivity.this, SelectFirmContactActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("IS_ADD_APPROVAL", true);
        bundle.putInt("choose_contact_type", 0);
        bundle.putInt("navigate_destination", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, 99);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (chatType == 0) {
            getUnRead();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageHandle.getInstance().setCurrentRecipient(mCurrentRecipient);
        MessageHandle.getInstance().doMarkConversationReaded(convId);
        NotificationController.getInstance().cancelNotification(0);
        resumeGifShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageHandle.getInstance().setCurrentRecipient(null);
        onStopPlayVoice();
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pauseGifShow();
    }

    private void onStopPlayVoice() {
        // 单一播放 停止播放
        if (VoiceRecorder.isPlaying && VoiceRecorder.currentPlayListener != null) {
            VoiceRecorder.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
        Cursor newCursor = mAdapter.swapCursor(null);
        if (newCursor != null && !newCursor.isClosed()) {
            newCursor.close();
        }
        getContentResolver().unregisterContentObserver(mUserInfoUpdateObserver);
    }

    /**
     * 启动与当前会话对象相关的定时任务
     */
    public void run() {
        AlarmReceiver.runTask(this, mCurrentRecipient);
    }

    /**
     * 发送消息
     */
    private void sendMessage(CMMessage message) {
        ensureConversationExists();
        CMIMHelper.getCmMessageManager().sendMessage(message, new CMChatListener.CMCallBack() {
            /**
             * 发送成功回调
             */
            @Override
            public void onSuccess(CMMessage cmMessage) {
                MessageHandle.getInstance().updateMessageStatus(cmMessage.getId(), cmMessage.getPacketId(), 2);
            }

            /**
             * 发送失败回调
             */
            @Override
            public void onError(CMMessage cmMessage, String arg1) {
                logger.e("回调返回：" + arg1);
                MessageHandle.getInstance().updateMessageStatus(cmMessage.getId(), cmMessage.getPacketId(), 3);
            }

            /**
             * 消息收发过程中的进度
             */
            @Override
            public void onProgress(final CMMessage cmMessage, int progress) {
                if (progress == -1) {//进入发送队列
                    MessageHandle.getInstance().doSendingMessage(cmMessage);
                } else {
                    cmMessage.setProgress(progress);
                    if (mAdapter != null) {
                        mAdapter.updateProgress(cmMessage, progress);
                    }
                }
            }
        });
    }

    /**
     * 显示语音图标按钮
     */
    public void setModeCancel(View view) {
        mEditTextContent.requestFocus();
        btnMore.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        if (panelType == 1) {
            buttonSetModeVoice.setVisibility(View.GONE);
        } else {
            buttonSetModeVoice.setVisibility(View.VISIBLE);
        }
        buttonSetModeCancel.setVisibility(View.GONE);
        mEditTextContent.setHint(null);
        btnContainer.setVisibility(View.GONE);// 语音，大表情
        more.setVisibility(View.GONE);// 更多 根布局
        expressionContainer.setVisibility(View.GONE);// 表情
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);

    }

    /**
     * 点击发送按钮，发送输入框中的消息
     */
    public void setSendButtonSelected(View view) {
        String s = mEditTextContent.getText().toString();
        if (s != null && !s.isEmpty()) {
            mEditTextContent.setText("");
            if (isFirtIn) {
                isFirtIn = false;
                Intent msgIntent = new Intent("zqcy.message.send");
                sendBroadcast(msgIntent);
            }
            if (buttonSetModeCancel.getVisibility() != View.VISIBLE) {
                //组装@消息类型进行发送
                if (groupMemberList.size() > 0) {
                    for (GroupMember groupMember : groupMemberList) {
                        String str = groupMember.getId();
                        editStrings.add(str);
                    }
                    sendMessageAtText(s, editStrings);
                    editStrings = new ArrayList<>();
                    groupMemberList = new ArrayList<>();
                } else {
                    sendMessageText(s);
                }
            } else {
                sendMessageSMS(s);
            }
        }
    }

    /**
     * 发送@消息
     */
    private void sendMessageAtText(String msg, List<String> editStrings) {
        CMMessage msgType = new CMMessage(1, mCurrentRecipient, new AtTextMessageBody(msg, editStrings));
        sendMessage(msgType);
    }

    /**
     * 发送text消息
     */
    private void sendMessageText(String msg) {
        CMMessage message;
        message = new CMMessage(chatType, mCurrentRecipient, new TextMessageBody(msg));
        sendMessage(message);
    }

    /**
     * 发送vCard消息
     */
    private void sendMessageVCard(final String username) {
        View.OnClickListener okBtnEvent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMContact cmContact = (CMContact) TApplication.getInstance().getUserMap().get(username);
                if (cmContact != null) {
                    Gson gson = new Gson();
                    CMMessage message = new CMMessage(chatType, mCurrentRecipient, new TextMessageBody(gson.toJson(new ExtraData(cmContact))));
                    message.setExtra("1");
                    sendMessage(message);
                }
            }
        };
        DialogFactory.getConfirmDialog2(MessageActivity.this, getResources().getString(R.string.chatting_send_vcard), "确定发送名片到该会话", "取消", "确定", null, okBtnEvent).show();
    }

    /**
     * 发送短信消息
     */
    private void sendMessageSMS(String msg) {
        if (msg.length() > 1000) {
            Toast.makeText(this, "要发送的短信文本过长", Toast.LENGTH_LONG).show();
        } else {
            CMMessage message = new CMMessage(chatType, mCurrentRecipient, new SMSMessageBody(msg));
            sendMessage(message);
        }
    }

    /**
     * 确保会话是否存在
     */
    private void ensureConversationExists() {
        if (convId == -1) {
            convId = MsgUtil.getConversationId(chatType, mCurrentRecipient, chatType);
            if (convId > 0) {
                queryConversation(mCurrentRecipient);
            }
        }

    }

}
