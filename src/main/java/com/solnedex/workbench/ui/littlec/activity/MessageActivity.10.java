package com.solnedex.workbench.ui.littlec.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.facebook.drawee.view.SimpleDraweeView;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.littlec.sdk.utils.MyLogger;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.EmojiManager;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.RefreshCallBack;
import com.solnedex.workbench.ui.littlec.User;
import com.solnedex.workbench.ui.littlec.XListView;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.littlec.view.BubbleImageView;
import java.util.ArrayList;
import pl.droidsonroids.gif.GifImageView;

public class MessageActivity extends BaseViewPageFragmentActivity implements View.OnTouchListener,
                Toolbar.OnMenuItemClickListener {
        private static final MyLogger logger = MyLogger.getLogger("MessageActivity");

        /**
         * -1 until the conversation is resolved from chatType and recipient, or from the lookup
         * query.
         */
        private int convId = -1;
        private String mCurrentRecipient;
        private String currentUrl = "";
        private String title;
        @Bind(R.id.title)
        AlwaysMarqueeTextView mTextViewTitle;

        private XListView mListView;

        private int chatType;
        private boolean hasAt;
        private int totleCount = 0;// 消息的总条数
        private int unReadCount;
        private DisplayMetrics mDisplayMetrics;
        ArrayList<String> previewImages = new ArrayList<String>();
        /**
         * True until the first message list result has been shown.
         */
        private boolean isFirstLoad = true;
        private MessageAdapter mAdapter;

        /**
         * Binds the conversation's message rows. Each handler looks up the views for one content
         * type, fills them from the CMMessage, and attaches the shared click and long-click
         * listeners.
         */
        public class MessageAdapter extends CursorAdapter {
                private RefreshCallBack mRefreshCallBack;

                public MessageAdapter(Context context) {
                        // Starts with no cursor; the first cursor arrives from the async query.
                        super(context, null, true);
                }

                public class ViewHolder {
                        TextView tvTime, tvMessage, tvName, tvOutgoing, tvPhone, tv_item_date, tv_msg,
                                        tvDuration, tvIsRead;
                        ImageView ivError, img_file_cover;

                        BubbleImageView ivMessage;
                        GifImageView gvMessage;
                        ProgressBar pbOutgoing;
                        RelativeLayout rlVoice, rlayout;
                        SimpleDraweeView im_announcement_img;
                        TextView tvVoiceTime, tv_msg_title, tv_file_name, tv_file_name_1, tv_file_length,
                                        tv_file_status, tvSize;

                        ImageView iv_header;
                        TextView locationTextView;

                }

                /**
                 * The adapter is built with autoRequery true, so this runs when the cursor's data
                 * changes. Instead of requerying synchronously it starts a new async load, and the
                 * result arrives in onQueryComplete as token 100.
                 */
                @Override
                protected void onContentChanged() {
                        // -1 means the conversation is not yet known. It is looked up lazily, and
                        // the list is reloaded only once a real id exists.
                        if (convId == -1) {
                                convId = MsgUtil.getConversationId(chatType, mCurrentRecipient, chatType);
                        }
                        if (convId != -1) {
                                totleCount = getNewCount(convId);
                                queryMessageList(convId, 0);
                        }
                }

                public void setRefreshCallBack(RefreshCallBack callBack) {
                        mRefreshCallBack = callBack;
                }

                public RefreshCallBack getRefreshCallBack() {
                        return mRefreshCallBack;
                }

                private void handleVoiceMailMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_audio_duration);
                        holder.rlVoice = (RelativeLayout) view.findViewById(R.id.rl_audio_bg);
                        int audioTime = ((VoiceMailMessageBody) msg.getMessageBody()).getDuration();
                        // sendOrRecv 0 is an outgoing message; only those rows carry the
                        // send-state views looked up here. Status 3 shows the retry icon, 1 the
                        // progress bar, and 11 the read label. Every branch sets each view's
                        // visibility because CursorAdapter reuses row views, and a state left from
                        // an earlier message would otherwise show.
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);

                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 11) {
                                        holder.tvIsRead.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                } else {
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setText(audioTime + "\"");
                                        holder.tvIsRead.setVisibility(View.GONE);
                                }
                        } else {
                                holder.tvVoiceTime.setText(audioTime + "\"");
                        }
                        ViewGroup.LayoutParams layoutParams = holder.rlVoice.getLayoutParams();
                        // The bubble grows 10 px per second of audio on top of a base of one ninth
                        // of the screen width, capped at six tenths. For example, with widthPixels
                        // = 1080 the base is 120 and the cap is 1080/10*6 = 648, so 10 s gives 220
                        // px and 60 s (720) is capped to 648.
                        int rl_width = audioTime * 10 + mDisplayMetrics.widthPixels / 9;
                        if (rl_width >= mDisplayMetrics.widthPixels / 10 * 6) {
                                rl_width = mDisplayMetrics.widthPixels / 10 * 6;
                        }
                        layoutParams.width = rl_width;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.rlVoice.setTag(msg);
                        holder.rlVoice.setOnClickListener(mClickListener);
                        holder.rlVoice.setOnLongClickListener(mLongClickListener);
                }

                private void handleAudioMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_audio_duration);
                        holder.rlVoice = (RelativeLayout) view.findViewById(R.id.rl_audio_bg);
                        int audioTime = ((AudioMessageBody) msg.getMessageBody()).getDuration();
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);

                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 11) {
                                        holder.tvIsRead.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setText(audioTime + "\"");
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setText(audioTime + "\"");
                                        holder.tvIsRead.setVisibility(View.GONE);
                                }
                        } else {
                                holder.tvVoiceTime.setText(audioTime + "\"");
                        }
                        ViewGroup.LayoutParams layoutParams = holder.rlVoice.getLayoutParams();
                        // Same width rule as voicemail: 10 px per second plus widthPixels/9,
                        // capped at widthPixels/10*6. Integer division runs before the multiply,
                        // so the cap is rounded down to a multiple of 6.
                        int rl_width = audioTime * 10 + mDisplayMetrics.widthPixels / 9;
                        if (rl_width >= mDisplayMetrics.widthPixels / 10 * 6) {
                                rl_width = mDisplayMetrics.widthPixels / 10 * 6;
                        }
                        layoutParams.width = rl_width;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.rlVoice.setTag(msg);
                        holder.rlVoice.setOnClickListener(mClickListener);
                        holder.rlVoice.setOnLongClickListener(mLongClickListener);
                        // Hands the refresh callback this row's message and its audio icon view;
                        // nothing is passed until a callback has been set.
                        if (mAdapter != null && mAdapter.getRefreshCallBack() != null) {
                                mAdapter.getRefreshCallBack().notice(msg, holder.rlVoice.findViewById(R.id.iv_audio));

                        }

                }

                private void handleTextMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 11) {
                                        holder.tvIsRead.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                }
                        }
                        holder.tvMessage.setTag(msg);
                        holder.tvMessage.setOnLongClickListener(mLongClickListener);
                }

                private void handleCallMessage(View view, final ViewHolder holder, CMMessage msg,
                                Cursor cursor, int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                // Call rows show only the error icon; any status other than 3
                                // hides it, including 11.
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.ivError.setVisibility(View.GONE);
                                }

                        }

                        holder.tvMessage.setTag(msg);
                        switch (contentType) {
                        // Content type 15 gets the video-call icon and 7 the voice-call icon.
                        // Outgoing rows put a white icon on the right, incoming rows a grey one on
                        // the left.
                        case 15:
                                if (msg.getSendOrRecv() == 0) {
                                        Drawable rightDrawable = holder.tvMessage.getCompoundDrawables()[2];
                                        rightDrawable = getResources().getDrawable(R.drawable.icon_video_call_white);
                                        // setCompoundDrawables draws using the drawable's bounds,
                                        // so they must be set first or the icon has zero size.
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                                                        rightDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(null, null, rightDrawable, null);

                                } else {
                                        Drawable leftDrawable = holder.tvMessage.getCompoundDrawables()[0];
                                        leftDrawable = getResources().getDrawable(R.drawable.icon_video_call_grey);
                                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                                                        leftDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(leftDrawable, null, null, null);
                                }
                                break;
                        case 7:
                                if (msg.getSendOrRecv() == 0) {
                                        Drawable rightDrawable = holder.tvMessage.getCompoundDrawables()[2];
                                        rightDrawable = getResources().getDrawable(R.drawable.icon_voice_call_white);
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                                                        rightDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(null, null, rightDrawable, null);
                                } else {
                                        Drawable leftDrawable = holder.tvMessage.getCompoundDrawables()[0];
                                        leftDrawable = getResources().getDrawable(R.drawable.icon_single_phone_pre);
                                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                                                        leftDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(leftDrawable, null, null, null);
                                }
                                break;
                        }
                        holder.tvMessage.setOnClickListener(mClickListener);
                        holder.tvMessage.setOnLongClickListener(mLongClickListener);
                }

                private void handleSMSMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                } else if (msg.getStatus() == 11) {
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                }
                        }
                        holder.tvMessage.setTag(msg);
                        holder.tvMessage.setOnLongClickListener(mLongClickListener);

                }

                private void handleNotifyMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));

                        // Notify rows with non-empty content are restyled as plain colored text
                        // without a bubble background. Content must not be null here.
                        if (!msg.getMessageBody().getContent().equals("")) {
                                holder.tvMessage.setTextColor(getResources().getColor(R.color.cor19));
                                holder.tvMessage.setBackgroundDrawable(null);
                        }
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                }

                private void setDateElement(Cursor cursor, TextView tvTime) {
                        long current_time = cursor.getLong(cursor.getColumnIndex("_time"));
                        // Steps back one row to compare with the previous message's time. The
                        // moveToNext at the end always undoes this step, so the cursor is left
                        // where bindView expects it. On the first row, moveToPrevious returns
                        // false and moveToNext brings the cursor back to row 0.
                        boolean hasPreviews = cursor.moveToPrevious();
                        if (hasPreviews) {
                                long previous_time = cursor.getLong(cursor.getColumnIndex("_time"));
                                // The time header is hidden when the previous message is less than
                                // 5 * 60 * 1000 = 300000 ms (five minutes) older. For example,
                                // messages at 10:00 and 10:04 share one header, while a message at
                                // 10:06 gets its own.
                                if ((current_time - previous_time) < 5 * 60 * 1000) {
                                        tvTime.setVisibility(View.GONE);
                                } else {
                                        tvTime.setVisibility(View.VISIBLE);
                                        tvTime.setText(MsgUtil.getFormattedTime(MessageActivity.this, current_time));
                                }
                        } else {
                                tvTime.setVisibility(View.VISIBLE);
                                tvTime.setText(MsgUtil.getFormattedTime(MessageActivity.this, current_time));
                        }
                        cursor.moveToNext();
                }

        }

        /**
         * Receives async query results on the thread that created the handler, routed by token.
         */
        private class MessageQueryHandler extends AsyncQueryHandler {
                public MessageQueryHandler(ContentResolver cr) {
                        super(cr);
                }

                @Override
                protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                        // Tokens 100, 101 and 201 are handled. 102 and any other token do nothing
                        // beyond logging the unknown ones.
                        switch (token) {
                        // Message list result. changeCursor swaps in the new cursor for the
                        // adapter. A null cursor keeps the old one but still runs the first-load
                        // step below.
                        case 100:
                                if (mAdapter != null) {
                                        if (cursor != null) {
                                                mAdapter.changeCursor(cursor);
                                                // Only entered when there are unread messages and
                                                // more rows than unread ones.
                                                if (unReadCount > 0 && cursor.getCount() > unReadCount) {

                                                        for (int i = cursor.getCount() - unReadCount - 1; i < cursor
                                                                        .getCount(); i++) {
                                                                hasAt = (boolean) mAdapter.getItem(i);
                                                                if (hasAt)
                                                                        break;
                                                        }

                                                }
                                        }
                                        // Runs only for the first result: the welcome is shown
                                        // when the conversation has no rows, and the list jumps to
                                        // the newest, bottom, item. Later reloads keep the user's
                                        // scroll position.
                                        if (isFirstLoad) {
                                                if (cursor != null && cursor.getCount() == 0) {
                                                        showSecretaryWelcome();
                                                }
                                                mListView.setSelection(mAdapter.getCount() - 1);
                                                isFirstLoad = false;

                                                // Clearing isFirstLoad before sending means a reload
                                                // that follows the send does not send the shared
                                                // text a second time. Empty or missing extras send
                                                // nothing.
                                                String shareContent = getIntent().getStringExtra("SHARE_CONTENT");
                                                if (shareContent != null && !shareContent.equals("")) {
                                                        sendMessageText(shareContent);
                                                }

                                        }
                                }
                                break;

                        // Conversation lookup result. Only the first row is read, and convId
                        // changes only for an id above 0; that conversation is marked read and its
                        // count refreshed.
                        case 101:
                                if (cursor != null) {
                                        if (cursor.getCount() > 0) {
                                                // A fresh cursor sits before the first row, so this
                                                // single step is needed before the Conversation
                                                // constructor reads it.
                                                cursor.moveToNext();
                                                Conversation c = new Conversation(cursor);
                                                // 并保存到Conversation缓存中：
                                                ConversationCache.getInstance().saveConversationIfNotExist(c);
                                                if (c.getId() > 0) {
                                                        convId = c.getId();
                                                        MessageHandle.getInstance().doMarkConversationReaded(convId);

                                                        totleCount = getNewCount(convId);
                                                }
                                        }
                                        // The message query runs whenever the lookup cursor is
                                        // non-null, even with no rows, in which case convId keeps
                                        // its previous value.
                                        queryMessageList(convId, 0);
                                }
                                break;

                        case 102:
                                break;

                        // Image preview result. previewImages is cleared first so the viewer gets
                        // only this query's images; if none are found a toast is shown instead of
                        // an empty viewer.
                        case 201:
                                if (cursor != null) {
                                        previewImages.clear();
                                        int currentPosition = 0;
                                        for (int i = 0; i < cursor.getCount(); i++) {
                                                String imageUrl = currentUrl;
                                                if (imageUrl != null && !imageUrl.trim().equals("")
                                                                && currentUrl.equals(imageUrl)) {
                                                        currentPosition = i;
                                                        previewImages.add(currentUrl);
                                                        break;
                                                }
                                                if (cursor.getCount() > 0 && i < cursor.getCount() - 1) {
                                                        cursor.moveToNext();
                                                }
                                        }

                                        if (previewImages.size() > 0) {
                                                ImageUtils.startImageViewer(MessageActivity.this,
                                                                currentPosition, true, previewImages);
                                        } else {
                                                ToastUtils.showCenter(MessageActivity.this, "啊哦，图片不存在");
                                        }

                                }

                                break;

                        default:
                                logger.d("Unknown query token: " + token);
                                break;
                        }
                }

                @Override
                protected void onDeleteComplete(int token, Object cookie, int result) {
                        super.onDeleteComplete(token, cookie, result);
                }
        }

        /**
         * Updates the toolbar title when the peer's user or group name changes.
         */
        private class UserInfoObserver extends ContentObserver {
                public UserInfoObserver() {
                        // A Handler made with no arguments uses the looper of the thread creating
                        // the observer, so onChange runs on that thread and may touch views.
                        super(new Handler());
                }

                @Override
                public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // chatType 0 takes the title from the user record and 1 from the group
                        // map; other types are ignored. title must be non-null before the first
                        // change arrives, since equals is called on it.
                        if (chatType == 0) {
                                User friend_user = TApplication.getInstance().getUserByUsername(mCurrentRecipient);
                                if (friend_user != null) {
                                        if (!title.equals(friend_user.getName())) {
                                                title = friend_user.getName();
                                                mTextViewTitle.setText(title);
                                        }
                                }
                        } else if (chatType == 1) {
                                Group currGroup = (Group) TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
                                if (currGroup != null) {
                                        // A group whose name is null leaves the current title
                                        // unchanged.
                                        if (!title.equals(currGroup.getGroupName())
                                                        && currGroup.getGroupName() != null) {
                                                title = currGroup.getGroupName();
                                                mTextViewTitle.setText(title);
                                        }
                                }
                        }

                }
        }

        /**
         * Holds the message bound when the row was drawn. The first tap only asks for
         * confirmation, and resending happens on the confirm button.
         */
        class RetrySendClick implements View.OnClickListener {

                private CMMessage msg;

                public RetrySendClick(CMMessage msg) {
                        this.msg = msg;
                }

                @Override
                public void onClick(View v) {
                        View.OnClickListener okEvent = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // The vcard message is rebuilt before it is passed to
                                        // sendMessage.
                                        reBuildVcardMessage(msg);
                                        sendMessage(msg);
                                }
                        };

                        // Cancel is given no listener, so it just closes the dialog.
                        DialogFactory.getConfirmDialog(
                                        MessageActivity.this, R.string.dialog_title_default,
                                        R.string.dialog_resend_message_prompt_content, R.string.btn_subject_cancel,
                                        R.string.chatting_resend, null, okEvent).show();
                }
        }

}
