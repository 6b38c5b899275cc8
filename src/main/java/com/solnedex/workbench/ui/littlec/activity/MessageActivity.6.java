package com.solnedex.workbench.ui.littlec.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.melmemex.tt.tools.KeyBoardUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.RefreshCallBack;
import com.solnedex.workbench.ui.littlec.User;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;
import com.solnedex.workbench.ui.littlec.XYJFactory;
import com.solnedex.workbench.ui.littlec.view.BubbleImageView;
import java.util.HashMap;
import java.util.List;
import pl.droidsonroids.gif.GifImageView;

public class MessageActivity extends BaseViewPageFragmentActivity implements View.OnTouchListener,
        Toolbar.OnMenuItemClickListener {

    private String mCurrentRecipient;
    private EditText mEditTextContent;

    // 聊天类型 0单聊、1群聊
    private int chatType;

    private int mAtPosition;
    private String at_address;

    private PowerManager.WakeLock wakeLock;

    private TextView recordingHint;
    private View recordingContainer;

    private VoiceRecorder voiceRecorder;

    /**
     * Collects the group's other members as user names separated by "|" and member ids separated
     * by ",". Empty ids, the two default_user placeholders, unresolved users, duplicate user names
     * and the current account are skipped.
     */
    private void createConference() {
        StringBuffer member_tels = new StringBuffer();
        StringBuffer sbMembers = new StringBuffer();

        Group _currGroup = (Group) TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
        if (_currGroup == null) {
            Toast.makeText(this, "获取群成员失败!", Toast.LENGTH_LONG).show();
            return;
        } else {
            List<CMMember> memList = _currGroup.getMembers();
            if (memList != null && memList.size() > 0) {
                for (CMMember tem : memList) {
                    String member = tem.getMemberId();
                    if (!TextUtils.isEmpty(member) && !member.equals("default_user_1") && !member.equals("default_user_2")) {
                        User _group_user = TApplication.getInstance().getUserByJid(member);
                        // Members not known locally are resolved through the contact manager and
                        // marked as user type 2.
                        if (_group_user == null) {
                            CMContact cmContact = CMIMHelper.getCmContactManager().getContactByUserName(member);
                            _group_user = XYJFactory.contactToUser(cmContact);
                            if (_group_user != null) {
                                _group_user.setUserType(2);
                            }
                        }
                        if (_group_user != null && !TextUtils.isEmpty(_group_user.getUserName()) && !isIncluded(member_tels, _group_user.getUserName())
                                && !CMIMHelper.getCmAccountManager().getCurrentAccount().getUserName().equals(_group_user.getUserName())) {
                            member_tels.append(_group_user.getUserName() + "|");
                            sbMembers.append(member + ",");
                        }
                    }
                }

                // At least one member besides the current user must remain, otherwise the user is
                // told and nothing further happens.
                if ((member_tels.toString().trim().length() == 0) || (member_tels.toString().split("\\|").length <= 0)) {
                    Toast.makeText(this, "至少1位除自己以外的群成员!", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                Toast.makeText(this, "获取群成员失败!", Toast.LENGTH_LONG).show();
                return;
            }
        }


    }

    /**
     * Exact match against the "|"-separated entries. The pipe is escaped because split takes a
     * regex, and empty entries, such as from an empty buffer, never match.
     */
    private boolean isIncluded(StringBuffer member_tels, String number) {
        boolean result = false;
        String _member_tels_list[] = member_tels.toString().split("\\|");
        for (String _number : _member_tels_list) {
            if (!TextUtils.isEmpty(_number) && _number.equals(number)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Single chat needs the user to be known; group chat needs the group present and not quit. Any
     * other chatType counts as existing.
     */
    private boolean isExistFriend() {
        boolean result = true;
        if (chatType == 0) {
            User friend_user = TApplication.getInstance().getUserByUsername(mCurrentRecipient);
            if (friend_user == null) {
                result = false;
            }
        } else if (chatType == 1) {
            Group currGroup = (Group) TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
            if (currGroup == null || currGroup.isQuited()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Always returns a message. A missing group, or any state other than KICKED or DESTORYED,
     * gives the generic "not in this group" text.
     */
    private String getExitGroupReason() {
        String reason = null;
        Group currGroup = (Group) TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
        if (currGroup == null) {
            reason = "sorry,你不在该群";
        } else {
            switch (currGroup.getGroupState()) {
                case KICKED:
                    reason = new String("sorry，你已不是该群成员");
                    break;
                case DESTORYED:
                    reason = new String("sorry，该群已被解散 ");
                    break;
                default:
                    reason = "sorry,你不在该群";
                    break;
            }
        }
        return reason;
    }

    /**
     * View holders keyed by message id, used by updateProgress to reach a visible row.
     */
    private HashMap<Integer, MessageAdapter.ViewHolder> mViewHoldMap = new HashMap<Integer, MessageAdapter.ViewHolder>();
    /**
     * 文件大小
     */
    private HashMap<Integer, String> upLoadfileSizeMap = new HashMap<Integer, String>();




    /**
     * Returns false for every action, so touches are never consumed here and still reach the
     * view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_UP:


                break;
            case MotionEvent.ACTION_CANCEL:

                break;

        }
        return false;
    }

    @Override
    public void finish() {
        // Closes the soft keyboard while the edit text is still attached, before the activity
        // finishes.
        KeyBoardUtils.closeKeyboard(mEditTextContent, this);
        super.finish();
    }

    /**
     * 长按说话
     *
     */
    class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true here keeps the view receiving MOVE and UP for this gesture;
                // returning false on a failed start stops them.
                case MotionEvent.ACTION_DOWN:
                    if (!com.littlec.sdk.utils.CommonUtils.isExitsSdcard()) {
                        Toast.makeText(MessageActivity.this, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        // Keeps the device awake while recording; every exit path releases it only
                        // if it is still held.
                        wakeLock.acquire();
                        // Stops any voice playback first so it does not overlap the new recording.
                        if (VoiceRecorder.isPlaying == true) {
                            VoiceRecorder.currentPlayListener.stopPlayVoice();
                        }
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.msg_msg_voice_do_cancel_send_1));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        // From API 23 RECORD_AUDIO is a runtime permission. If it is missing,
                        // permissions are requested with code 29 and recording does not start on
                        // this press.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 29);
                            } else {
                                voiceRecorder.startRecording(null, getApplicationContext());
                            }

                        } else {
                            voiceRecorder.startRecording(null, getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(MessageActivity.this, "录音失败！", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // The container is visible only if ACTION_DOWN got through, so a release after
                    // a failed start does nothing but unpress the view.
                    if (recordingContainer.getVisibility() == View.VISIBLE) {
                        recordingContainer.setVisibility(View.INVISIBLE);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (event.getY() < 0) {
                            // discard the recorded audio.
                            voiceRecorder.discardRecording();

                        } else {
                            // stop recording and send voice file
                            try {
                                int length = voiceRecorder.stopRecoding();
                                // A length of 0 or less is treated as too short and nothing is
                                // sent.
                                if (length > 0) {
                                    sendMessageAudio(voiceRecorder.getVoiceFilePath(length), length);
                                } else {
                                    Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                                }
                            } catch (IllegalArgumentException i) {
                                i.printStackTrace();
                                Toast.makeText(MessageActivity.this, "语音文件格式错误，目前支持mp3、amr格式", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    v.setPressed(true);
                    // A negative Y means the finger has slid above the top edge of the button,
                    // which marks the recording to be discarded on release.
                    if (event.getY() < 0) {
                        notShowTip = true;
                        recordingHint.setText(getString(R.string.msg_msg_voice_do_cancel_send_2));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        notShowTip = false;

                        // The normal hint is restored only while more than 10 units remain of the
                        // 180 limit, e.g. at a voice_duration of 170 the hint text is left as it
                        // is.
                        if (180 - voiceRecorder.voice_duration > 10) {
                            recordingHint.setText(getString(R.string.msg_msg_voice_do_cancel_send_1));
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        }

                    }
                    return true;
                }
                // Any other action, such as ACTION_CANCEL, hides the indicator and discards the
                // recording.
                default:
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    return false;
            }
        }
    }

    /**
     * True while the finger is above the button and false once it moves back down.
     */
    private boolean notShowTip = true;


    class RetrySendClick implements android.view.View.OnClickListener {
        private CMMessage msg;

        public RetrySendClick(CMMessage msg) {
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {

            // The vcard message is rebuilt before it is resent; the resend runs only after the
            // user confirms.
            View.OnClickListener okEvent = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reBuildVcardMessage(msg);
                    sendMessage(msg);
                }
            };

            DialogFactory.getConfirmDialog(
                    MessageActivity.this,
                    R.string.dialog_title_default,
                    R.string.dialog_resend_message_prompt_content,
                    R.string.btn_subject_cancel,
                    R.string.chatting_resend,
                    null,
                    okEvent
            ).show();
        }

    }


    // adapter
    public class MessageAdapter extends CursorAdapter {

        public class ViewHolder {
            // basic view
            TextView tvTime;
            BubbleImageView ivMessage;
            TextView tvIsRead;
            TextView tvOutgoing;
            // text
            TextView tvMessage;
            // location
            TextView locationTextView;
            // text send status
            ImageView ivError;
            ProgressBar pbOutgoing;
            // gif
            GifImageView gvMessage;
            // voice call, video call
            TextView tvDuration;
            // vcard, sms
            ImageView iv_header;
            TextView tvName;
            TextView tv_msg_title;
            TextView tvPhone;
            TextView tv_msg;
            TextView tvVoiceTime;
            RelativeLayout rlayout;
            RelativeLayout rlVoice;
            TextView tv_item_date;
            SimpleDraweeView im_announcement_img;

            ImageView img_file_cover;
            TextView tv_file_name;
            TextView tv_file_name_1;
            TextView tv_file_status;
            TextView tv_file_length;
            TextView tvSize;

        }

        private LayoutInflater mInflater;

        public MessageAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);

            mInflater = LayoutInflater.from(context);
        }

        /**
         * Returns whether the row is content type 11 rather than the row data. As a side effect it
         * moves the cursor and records the row's position and _address in mAtPosition and
         * at_address. A null cursor gives false and leaves both unchanged.
         */
        @Override
        public Boolean getItem(int position) {
            Cursor c = getCursor();
            if (c == null) {
                return false;
            }
            c.moveToPosition(position);
            int contentType = c.getInt(c.getColumnIndex("_content_type"));
            if (contentType == 11) {
                mAtPosition = position;
                at_address = c.getString(c.getColumnIndex("_address"));
                return true;
            }
            return false;
        }

        private RefreshCallBack mRefreshCallBack;

        /**
         * Only rows whose holder is registered in mViewHoldMap under the message id are updated;
         * other messages are ignored. Picture, location and gif rows show a percentage; video and
         * file rows show a bar and sent/total size.
         */
        public void updateProgress(CMMessage msg, int progress) {
            MessageAdapter.ViewHolder viewHolder = mViewHoldMap.get(msg.getId());
            if (viewHolder != null) {
                switch (msg.getContentType()) {
                    case 1:
                    case 10:
                    case -1:
                        viewHolder.tvOutgoing.setText(msg.getProgress() + "%");
                        break;
                    case 4:
                    case 6:
                        viewHolder.pbOutgoing.setProgress(msg.getProgress());
                        // Keeps the total size per message id so it can be looked up without the
                        // message body.
                        upLoadfileSizeMap.put(msg.getId(), MsgUtil.getDataSize(((FileMessageBody) msg
                                .getMessageBody()).getFileLength()));
                        // Progress is multiplied before dividing so small percentages are not
                        // rounded to zero, e.g. a 2048-byte file at 50 gives 2048 * 50 / 100 =
                        // 1024 bytes shown against 2048.
                        viewHolder.tv_file_length.setText(MsgUtil.getDataSize(((FileMessageBody) msg
                                .getMessageBody()).getFileLength() * progress / 100L) + " / " + MsgUtil.getDataSize(((FileMessageBody) msg
                                .getMessageBody()).getFileLength()));
                        break;
                    default:
                        break;
                }

            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = null;
            // A _send_recv of 0 selects the sent layout; any other value selects the received one.
            // Types 12, 5 and 8 use one layout for both directions, and unknown types return null.
            final int cursorType = cursor.getInt(cursor.getColumnIndex("_content_type"));
            final int isSendMessage = cursor.getInt(cursor.getColumnIndex("_send_recv"));
            switch (cursorType) {
                case 0:
                case 11:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_txt, null)
                            : mInflater.inflate(R.layout.row_received_txt, null);
                    break;
                case 1:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_pic, parent, false)
                            : mInflater.inflate(R.layout.row_received_pic, parent, false);
                    break;
                case 4:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_video, parent, false)
                            : mInflater.inflate(R.layout.row_received_video, parent, false);
                    break;
                case 2:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_audio, parent, false)
                            : mInflater.inflate(R.layout.row_received_audio, parent, false);
                    break;

                case 7:
                case 15:

                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_call, parent, false)
                            : mInflater.inflate(R.layout.row_received_call, parent, false);
                    break;
                case 12:
                    view = mInflater.inflate(R.layout.row_received_system_txt, parent, false);
                    break;
                case 5:
                    view = mInflater.inflate(R.layout.row_group_news, parent, false);
                    break;
                case 8:

                    view = mInflater.inflate(R.layout.row_sent_sms, null);
                    break;

                case 9:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_voice_mail, parent, false)
                            : mInflater.inflate(R.layout.row_received_voice_mail, parent, false);
                    break;

                case 10:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_location, null)
                            : mInflater.inflate(R.layout.row_received_location, null);
                    break;
                case 14:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_vcard, null)
                            : mInflater.inflate(R.layout.row_received_vcard, null);
                    break;
                case -1:

                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_gif, parent, false)
                            : mInflater.inflate(R.layout.row_received_gif, parent, false);
                    break;
                case 6:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_file, null)
                            : mInflater.inflate(R.layout.row_received_file, null);
                    break;

                case 13:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.i_reach_text_send, null)
                            : mInflater.inflate(R.layout.i_reach_text_rcv, null);
                    break;
                default:
                    break;
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Must stay above the largest value getItemViewType returns (22), so 23 slots cover
            // types 0 to 22. Content types not listed there return -1, which ListView treats as a
            // type it never recycles.
            return 23;
        }

        /**
         * Each content type and direction maps to its own slot so a recycled row always has the
         * layout newView inflated for it. A new content type needs a case here, a layout in
         * newView and possibly a larger getViewTypeCount.
         */
        @Override
        public int getItemViewType(int position) {
            Cursor tempCursor = getCursor();
            tempCursor.moveToPosition(position);
            int viewType = -1;
            switch (tempCursor.getInt(tempCursor.getColumnIndex("_content_type"))) {
                case 0:
                case 11:
                    viewType = (tempCursor.getInt(tempCursor.getColumnIndex("_send_recv"))) == 0 ? 1 : 0;
                    break;
                case 1:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 3 : 2;
                    break;
                case 13:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 20 : 19;
                    break;
                case 10:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 13 : 14;
                    break;
                case 7:
                case 15:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 10 : 11;
                    break;
                case 2:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 4 : 5;
                    break;
                case 4:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 8 : 9;
                    break;
                case 12:
                    viewType = 7;
                    break;
                case 5:
                    viewType = 6;
                    break;
                case -1:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 16 : 15;
                    break;
                case 8:
                    viewType = 12;
                    break;
                case 14:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 18 : 17;
                    break;
                case 6:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 22 : 21;
                    break;
                default:
                    break;
            }
            return viewType;
        }
    }

}
