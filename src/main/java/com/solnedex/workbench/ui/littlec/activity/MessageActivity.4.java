package com.solnedex.workbench.ui.littlec.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.littlec.sdk.utils.MyLogger;
import com.littlec.sdk.utils.SdkUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.GroupActivity_;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ExtraData;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.User;
import com.solnedex.workbench.ui.littlec.XListView;
import com.solnedex.workbench.ui.util.CallUtils;
import com.solnedex.workbench.ui.xxbd.activity.XxbdCreate_;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseViewPageFragmentActivity implements View.OnTouchListener, Toolbar.OnMenuItemClickListener {

    private static final MyLogger logger = MyLogger.getLogger("MessageActivity");

    /**
     * Result codes used by this class must stay distinct: 18, 19 and 24 here, plus the literals
     * 20, 100, 550 and 0 passed to startActivityForResult.
     */
    private static final int REQUEST_CAMERA = 18;
    private static final int REQUEST_IMAGE = 19;
    private static final int REQUEST_FILE = 24;

    private int chatType;

    private Intent intent;

    private String mCurrentRecipient;
    private String title;
    private MessageQueryHandler mQueryHandler;

    private XListView mListView;

    private MessageAdapter mAdapter;
    private RelativeLayout edittext_layout;

    private InputMethodManager manager;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private RelativeLayout btnContainer;
    private ImageView btnMore;
    private EditText mEditTextContent;

    private TextView buttonSend;
    private ImageView buttonSetModeVoice;
    private View buttonSetModeKeyboard;
    private RelativeLayout expressionContainer;
    private View more;
    private ImageView buttonSetModeCancel;
    private View buttonPressToSpeak;

    private File cameraFile;// 拍照图片用

    private int totleCount = 0;
    /**
     * -1 means no conversation yet. getNewCount returns 0 for it without querying.
     */
    private int convId = -1;

    private void sendMessageFromDetail(String username) {
        User tempUser = TApplication.getInstance().getUserByUsername(username);
        if (tempUser == null) {
            Toast.makeText(this, "对方还不是好友，无法向" + username + "发送消息", Toast.LENGTH_LONG).show();
        } else {
            mCurrentRecipient = username;
            chatType = 0;
            title = tempUser.getName();
            // A conversation id of -1 means no usable conversation. In that case only a toast is
            // shown and this screen stays open.
            int conversation_id = MsgUtil.getConversationId(0, mCurrentRecipient, 0);
            if (conversation_id == -1) {
                Toast.makeText(this, "会话无效！", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("chat_type", chatType);
                intent.putExtra("address", mCurrentRecipient);
                intent.putExtra("conversation_id", conversation_id);
                intent.putExtra("message_title", title);
                intent.putExtra("user_type", tempUser.getUserType());
                // A new instance is started for the recipient and this one is finished, so Back
                // does not return to the previous chat.
                startActivity(intent);
                finish();
            }
        }
    }

    private void sendMessageVCardFromDetail(String fromUserName, String toUserName, int toUserType) {
        // The card's own contact must be in the user map. Without it nothing is sent and no screen
        // changes.
        CMContact contact = (CMContact) TApplication.getInstance().getUserMap().get(fromUserName);
        if (contact == null) {
            CommonUtils.toastShow(MessageActivity.this, "被发送的名片联系人不是好友");
        } else {
            // chatType is reset to 0 first and only becomes 1 in the group branch. Both branches
            // return early on an invalid target, leaving mCurrentRecipient untouched.
            chatType = 0;
            String userName;
            String title;
            // A toUserType of 1 means the target is a group. Any other value is looked up as a
            // single user.
            if (toUserType == 1) {
                // 发送到群
                Group group = (Group) TApplication.getInstance().getGroupMap().get(toUserName);
                if (group == null) {
                    CommonUtils.toastShow(MessageActivity.this, "选择的群无效");
                    return;
                } else {
                    userName = group.getGroupId();
                    title = group.getGroupName();
                    mCurrentRecipient = userName;
                    chatType = 1;
                }

            } else {
                User user = (User) TApplication.getInstance().getUserMap().get(toUserName);
                if (user == null) {
                    Toast.makeText(this, "选择的联系人无效！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    userName = user.getUserName();
                    title = user.getName();
                    mCurrentRecipient = userName;
                    chatType = 0;
                }
            }

            int conversation_id = MsgUtil.getConversationId(toUserType, mCurrentRecipient, chatType);
            if (conversation_id == -1) {
                Toast.makeText(this, "会话无效！", Toast.LENGTH_LONG).show();
            } else {
                Gson gson = new Gson();
                // The card goes to toUserName with toUserType as its type. The new screen opens on
                // mCurrentRecipient, which for a group is the group id.
                CMMessage message = new CMMessage(toUserType, toUserName,
                        new TextMessageBody(gson.toJson(new ExtraData(contact))));
                // The body is the contact serialized by Gson and the extra is "1"; the receiving
                // side reads both the same way.
                message.setExtra("1");
                sendMessage(message);
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("chat_type", chatType);
                intent.putExtra("address", mCurrentRecipient);
                intent.putExtra("conversation_id", conversation_id);
                intent.putExtra("message_title", title);
                // The message is sent before the new screen starts. CLEAR_TOP and finish() leave a
                // single chat screen on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    private void sendMessageAudio(String filePath, int duration) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new AudioMessageBody(new File(filePath), duration));
        sendMessage(message);
    }

    private void sendMessagePic(String filePath) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new ImageMessageBody(new File(filePath)));
        sendMessage(message);
    }

    private void sendMessageFile(String filePath, String fileName, long fileLength) {
        // Name and length are only logged. The message body is built from the path alone.
        TLogUtils.d("lyn_F", fileName + "/" + fileLength + "/" + filePath);
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new FileMessageBody(new File(filePath)));
        sendMessage(message);
    }

    private void sendMessageFile(String filePath) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new FileMessageBody(new File(filePath)));
        sendMessage(message);
    }

    private void sendMessageVideo(String filePath, int duration) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient,
                new VideoMessageBody(new File(filePath), duration));
        sendMessage(message);
    }

    private void sendMessageVoiceMail(String filePath, int duration) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient,
                new VoiceMailMessageBody(new File(filePath), duration));
        sendMessage(message);
    }

    private void sendMessageLocation(String screenShotFilePath, String address, double latitude, double longitude) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new LocationMessageBody(latitude, longitude,
                address, new File(screenShotFilePath)));
        sendMessage(message);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.phonecall:
            doPhoneCall();
            break;
        case R.id.showGroupDetail:
            showGroupDetail();
            break;
        case R.id.show_single_detail:
            showSingleDetail();
            break;
        case R.id.conference_call:
            doConferenceCall();
            break;
        default:
              // Unknown ids return false so the item can be handled elsewhere.
              handled = false;
        }
        return handled;
    }

    public void showGroupDetail() {
        // A member who has left the group gets the reason as a toast instead of the detail screen.
        // The same check guards conference calls.
        if (!isExistFriend()) {
            Toast.makeText(this, getExitGroupReason(), Toast.LENGTH_SHORT).show();
        } else {
            Intent intentNew = new Intent(MessageActivity.this, GroupActivity_.class);
            intentNew.putExtra("address", mCurrentRecipient);
            intentNew.putExtra("conversation_id", convId);
            intentNew.putExtra("chat_type", 1);
            startActivityForResult(intentNew, 550);
        }
    }

    public void showSingleDetail() {
        Intent intent = new Intent(MessageActivity.this, GroupOrSingleDetailActivity.class);
        intent.putExtra("address", mCurrentRecipient);
        intent.putExtra("conversation_id", convId);
        intent.putExtra("chat_type", 0);
        startActivityForResult(intent, 0);
    }

    public void doPhoneCall() {
        // The recipient address is looked up as a phone number. With no matching firm contact,
        // nothing happens.
        Contact contact = BusinessManager.getFirmContactByTel(mCurrentRecipient);
        if (contact != null) {
            makePhoneCall(contact);
        }
    }
    public void doPhoneCall(View view) {
        Contact contact = BusinessManager.getFirmContactByTel(mCurrentRecipient);
        if (contact != null) {
            makePhoneCall(contact);
        }
    }

    public void doConferenceCall() {
        if (!isExistFriend()) {
            Toast.makeText(this, getExitGroupReason(), Toast.LENGTH_SHORT).show();
        } else {
            showCreateConferenceConfirmDialog();
        }

    }

    private void setEditClicked(View v) {
        // 隐藏控件
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
        }
        more.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        expressionContainer.setVisibility(View.GONE);
        btnContainer.setVisibility(View.GONE);

        mAdapter.notifyDataSetChanged();
        // Scrolls to the newest message after the panels collapse.
        mListView.setSelection(mAdapter.getCount() - 1);

    }
    public void setModeEmoticonsNormal(View v) {
        iv_emoticons_normal.setVisibility(View.INVISIBLE);
        iv_emoticons_checked.setVisibility(View.VISIBLE);
        hideKeyboard();
        // The panels are shown 100 ms later, after hideKeyboard has asked the keyboard to close.
        // Without the delay they would be shown while the keyboard is still open.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                btnContainer.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                expressionContainer.setVisibility(View.VISIBLE);
            }
        }, 100);
    }
    public void setModeEmoticonsChecked(View v) {
        logger.e("setModeEmoticonsChecked");
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        expressionContainer.setVisibility(View.GONE);
        more.setVisibility(View.GONE);

    }

    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null != cursor) {
            // Gives null when the resolver returns no cursor or the cursor has no rows. The cursor
            // is always closed once obtained.
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }

    private boolean isCanSendAgain = true;
    //消息必达
    public void jumpMsgMustReach() {
        if (!isCanSendAgain) {
            return;
        }

        if (chatType == 0) { //点对点聊天
            try {
                // The contact is looked up by the chat title within the current user's JTID, and
                // only the first match is passed on. Lookup exceptions are swallowed and nothing
                // opens.
                List<Contact> selects = BusinessManager.getSearchFirmContactList(MessageActivity.this, title,
                        BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
                if (selects != null && selects.size() > 0) {
                    ArrayList<Contact> selects2 = new ArrayList<>();
                    selects2.add(selects.get(0));
                    Intent intent = new Intent(MessageActivity.this, XxbdCreate_.class);
                    intent.putExtra("SELECTED_CONTACTS", selects2);
                    intent.putExtra("SELECTED_IS_GROUP", false);
                    startActivity(intent);
                } else {
                    ToastUtils.showCenter(MessageActivity.this, "您还没有选择要提醒的用户哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (chatType == 1) { //群聊
            ArrayList<Contact> selects = new ArrayList<>();
            Group currGroup = (Group) TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
            // A missing group or one with no members opens nothing. Members with no matching firm
            // contact are skipped, so the list passed on may be empty.
            if (currGroup != null && currGroup.getMembersCount() >= 1) {
                for (CMMember member : currGroup.getMembers()) {
                    try {
                        Contact contact = BusinessManager.getFirmContactByTel(member.getMemberId());
                        if (contact != null) {
                            selects.add(contact);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(MessageActivity.this, XxbdCreate_.class);
                intent.putExtra("SELECTED_CONTACTS", selects);
                intent.putExtra("SELECTED_IS_GROUP", true);
                startActivity(intent);
            }
        }
    }

    public void makePhoneCall(@NonNull final Contact other) {
        // The flag is cleared before anything else and set back to true only in the delayed call
        // below. While it is false, jumpMsgMustReach returns at once.
        isCanSendAgain = false;
        boolean isInUse = false;
        try{
            // If the in-use check throws, the phone is treated as idle and the call goes ahead.
            isInUse = PhoneUtil.phoneIsInUse();
        }catch(Exception e) {
            e.printStackTrace();
        }
        if(isInUse) {
            ToastUtils.showCenter(MessageActivity.this,"您正在拨号...");
            if (isCanSendAgain) {
                isCanSendAgain = false;
            }
            return;
        }

        final Handler mHandler = new Handler();
        Runnable mRunnable = new Runnable(){
            @Override
            public void run() {
                if (other.DHM != null && !other.DHM.equals("") && CacheData.user.DHM != null && !CacheData.user.DHM.equals("")) { //如果对方和当前联系人拥有分机号
                    try {
                    	CallUtils.callFirmContact(MessageActivity.this, other);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                } else {
                    try {
                    	CallUtils.callFirmContact(MessageActivity.this, other);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }

                }
                if (!isCanSendAgain) {
                    isCanSendAgain = true;
                }
            }
        };

        // The call is placed 2000 ms later through a Handler bound to this thread's looper, not
        // inside this method.
        mHandler.postDelayed(mRunnable, 2000);

    }

    public void doSelectSMS(View v) {
        buttonPressToSpeak.setVisibility(View.GONE);
        edittext_layout.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        buttonSetModeKeyboard.setVisibility(View.GONE);
        buttonSetModeCancel.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.VISIBLE);
        buttonSetModeVoice.setVisibility(View.GONE);
        // When chatting with oneself the hint shows the SDK's own phone number instead of the
        // recipient name.
        if (mCurrentRecipient.equals(TApplication.getInstance().getCurrentUserName())) {
            mEditTextContent.setHint("发送至 :" + SdkUtils.myPhone);
        } else {
            mEditTextContent.setHint("发送至 :" + mCurrentRecipient);
        }
        btnMore.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        btnContainer.setVisibility(View.GONE);
        expressionContainer.setVisibility(View.GONE);
        showKeyboard(mEditTextContent);
    }

    public void doSelectLocation(View v) {
    }

    public void doSelectVideo() {
        Intent intent = new Intent(this, VideoGridActivity.class);
        startActivityForResult(intent, 20);
    }

    public void doTakeVideo() {
        Intent intent = new Intent();
        intent.setClass(this, RecorderVideoActivity.class);
        startActivityForResult(intent, 100);
    }

    public void doSelectFile(View v) {
        TLogUtils.d("lyn", "doSelectFile");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    public void doSelectPicture(View v) {
        Intent intent = null;
        // Below API 19 a generic image picker is used. From 19 on, the picker reads directly from
        // the external MediaStore images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    public void doTakePicture(View v) {
        boolean permission = (v.getContext().checkCallingOrSelfPermission(
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? true
                : false);
        if (permission) {
            if (com.littlec.sdk.utils.CommonUtils.isExitsSdcard()) {
                // The file name is the current time in milliseconds. The path is kept in
                // cameraFile so the REQUEST_CAMERA result can find the picture.
                cameraFile = new File(CMChatGlobalStorage.MTC_DOWNLOAD_PATH, System.currentTimeMillis() + ".jpg");
                // The camera app writes to this path through EXTRA_OUTPUT, so the folder has to
                // exist before the capture starts.
                cameraFile.getParentFile().mkdirs();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra
                        (MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
            } else {
                Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "没有开启拍照权限，不能拍照", Toast.LENGTH_SHORT).show();
        }
    }

    public void setModeVoice(View view) {
        hideKeyboard();
        edittext_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        expressionContainer.setVisibility(View.GONE);
    }
    public void setModeMore(View view) {
        if (more.getVisibility() == View.GONE) {
            hideKeyboard();
            // Same 100 ms delay as the emoticon panel. The emoticon container is hidden at once,
            // while the more panel appears only after the delay.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    more.setVisibility(View.VISIBLE);
                    btnContainer.setVisibility(View.VISIBLE);
                }
            }, 100);
            expressionContainer.setVisibility(View.GONE);
        } else {
            if (expressionContainer.getVisibility() == View.VISIBLE) {
                expressionContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }

        }

    }

    public void setModeKeyboard(View view) {
        edittext_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        // Panel type 1 has no voice mode, so the voice toggle stays hidden there.
        if (panelType == 1) {
            buttonSetModeVoice.setVisibility(View.GONE);
        } else {
            buttonSetModeVoice.setVisibility(View.VISIBLE);
        }

        mEditTextContent.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        // The send button shows only when there is text. Otherwise the more button takes its
        // place.
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }

    }

    private void hideKeyboard() {
        // Nothing is done when the window's input mode is already hidden, or when no view holds
        // focus to take the window token from.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private int getNewCount(int convId) {
        // -1 is the "no conversation" id, so no query is run. A missing cursor or an empty result
        // also gives 0.
        if (convId == -1) {
            return 0;
        }

        int count = 0;
        Cursor conCursor = getContentResolver().query(
                ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, convId),
                new String[] { "_total_count" }, null, null, null);

        if (conCursor != null) {
            if (conCursor.getCount() > 0) {
                // Only the first row is read. The row comes from appending the id to the
                // conversation URI.
                conCursor.moveToNext();
                count = conCursor.getInt(conCursor
                        .getColumnIndexOrThrow("_total_count"));
            }

            conCursor.close();
        }

        return count;
    }

    /**
     * 查询聊天图片列表
     *
     * @param conversationId
     */
    public void queryConversationImageList(int conversationId, String currentUrl) {
        // Token 201 keeps this query apart from message paging (100) and conversation lookup
        // (101). Only rows with _content_type 1 are returned, oldest first by _time.
        mQueryHandler.cancelOperation(201);
        mQueryHandler.startQuery(201, null, CMContract.Message.CONTENT_URI,
                null, "_conversation_id = ? AND (_content_type == 1 ) ", new String[] {
                        String.valueOf(conversationId) }, "_time");
    }
    private void queryMessageList(int conversationId, int startIndex) {
        mQueryHandler.cancelOperation(100);
        mQueryHandler
                .startQuery(100,
                        null,
                        CMContract.Message.CONTENT_URI,
                        null,
                        "_conversation_id = ? AND (_content_type != 0 OR _status != 0 ) ",
                        new String[] { String.valueOf(conversationId) },
                        "_id limit " + startIndex + ","
                                + (totleCount - startIndex));

    }
    private void queryConversation(String address) {
        // A null address starts no query, and any earlier lookup with token 101 stays pending.
        if (address != null) {
            mQueryHandler.cancelOperation(101);
            mQueryHandler.startQuery(101, null,
                    CMContract.Conversation.CONTENT_URI,
                    Conversation.sCMConversationColumns,
                    "_recipient_address = ? ",
                    new String[] { String.valueOf(address) }, null);
        }
    }
}
