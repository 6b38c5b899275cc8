package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.widget.scroll.SwipeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.AnnouncementActivity_;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One row of the conversation list: avatar, name, last message, time and unread count, with the
 * top / unread / delete labels of its swipe layout.
 */
@EViewGroup(R.layout.i_conversation)
public class ConversationView extends RelativeLayout {

    /** What the row's parts report to the list. */
    public interface OnItemPartClickListener {
        void onTop(TextView v, Conversation conversation, boolean isTop);

        void onUnRead(TextView v, Conversation conversation, boolean isUncount);

        void onDelete(TextView view, Conversation conversation);

        void onItemClick(View view, Conversation conversation, String address, boolean isSystem, int unReadCount);

        void onItemLongClick(ConversationView view, Conversation conversation, String titleStr);
    }

    /** Told about the system conversations the list shows. */
    public interface OnSystemMessageListener {
    }

    @ViewById
    public SwipeView conversation_layout;
    @ViewById
    ImageView portrait_iv;
    @ViewById
    TextView unread_count_tv;
    @ViewById
    ImageView public_account_new_msg;
    @ViewById
    TextView date_time_tv;
    @ViewById
    public AlwaysMarqueeTextView nick_tv;
    @ViewById
    AlwaysMarqueeTextView note_tv;
    @ViewById
    RelativeLayout frontView;
    @ViewById
    TextView top;
    @ViewById
    TextView unread;
    @ViewById
    TextView delete;

    private OnItemPartClickListener listener;
    private OnSystemMessageListener onSystemMessageListener;
    private int position;

    public ConversationView(Context context) {
        super(context);
    }

    public ConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemPartClickListener listener) {
        this.listener = listener;
    }

    public void setOnSystemMessageListener(OnSystemMessageListener onSystemMessageListener) {
        this.onSystemMessageListener = onSystemMessageListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Shows the cursor's conversation row. type is the list's read/top code: 0 read, 1 read and
     * on top, 2 unread, 3 unread and on top.
     */
    public void bind(Cursor cursor, int type) {
        final Conversation conversation = new Conversation(cursor);
        ConversationCache.getInstance().saveConversationIfNotExist(conversation);
        final boolean isTop = type == 1 || type == 3;
        final boolean isRead = type < 2;
        final String address = conversation.getRecipientAddress();
        final boolean isSystem = conversation.getType() == 4;
        String title = address;
        if (conversation.getType() == 1) {
            Group group = TApplication.getInstance().getGroupMap().get(address);
            if (group != null) {
                title = group.getGroupName();
            }
            portrait_iv.setImageResource(R.drawable.icon_default_group_avatar);
        } else {
            Contact contact = BusinessManager.getFirmContactByTel(address);
            final boolean isSecretary = PropertiesUtil.getProperties("SECRETARY").equals(address);
            if (contact != null) {
                if (!TextUtils.isEmpty(contact.XM)) {
                    title = contact.XM;
                } else if (isSecretary) {
                    title = "短码小秘书"; // as the more tab names its chat
                }
                if (isSecretary) {
                    portrait_iv.setImageResource(R.drawable.ic_conversation_secretary); // as its chat shows its messages
                } else {
                    PicHeadUtil.setSingleAvatar(contact.IMG_URL, contact.XB, portrait_iv);
                }
            }
        }
        String note = conversation.getMessageContent() == null ? "" : conversation.getMessageContent();
        // The meeting plan, report and schedule rows keep their last item as JSON: they show by the
        // names AnnouncementActivity gives them, with that item's title, and open their list.
        final int pushType = conversation.getPushType();
        final boolean isAnnouncement = isSystem && pushType >= 1004 && pushType <= 1006;
        if (isAnnouncement) {
            title = pushType == 1004 ? "会议安排" : pushType == 1005 ? "部门报表" : "日程安排";
            AnnouncementEntity last = JsonUtil.Json2T(note, AnnouncementEntity.class);
            note = last == null || last.getTitle() == null ? "" : last.getTitle();
        }
        final String titleStr = title == null ? "" : title;
        nick_tv.setText(titleStr);
        note_tv.setText(note);
        date_time_tv.setText(conversation.getDate() > 0 ? MsgUtil.getFormattedTime(getContext(), conversation.getDate()) : "");
        final int unReadCount = conversation.getUnreadCount();
        if (unReadCount > 0) {
            unread_count_tv.setVisibility(VISIBLE);
            unread_count_tv.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
        } else {
            unread_count_tv.setVisibility(GONE);
        }
        top.setText(isTop ? "取消置顶" : "置顶");
        unread.setText(isRead ? "标为未读" : "标为已读");
        frontView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAnnouncement) {
                    // as the notifications of BackGroundService open these lists
                    Intent intent = new Intent(getContext(), AnnouncementActivity_.class);
                    intent.putExtra("STRING_PUSH_TYPE", pushType);
                    getContext().startActivity(intent);
                } else if (listener != null) {
                    listener.onItemClick(v, conversation, titleStr, isSystem, unReadCount);
                }
            }
        });
        frontView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(ConversationView.this, conversation, titleStr);
                }
                return true;
            }
        });
        top.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation_layout.close();
                if (listener != null) {
                    listener.onTop(top, conversation, isTop);
                }
            }
        });
        unread.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation_layout.close();
                if (listener != null) {
                    listener.onUnRead(unread, conversation, isRead);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation_layout.close();
                if (listener != null) {
                    listener.onDelete(delete, conversation);
                }
            }
        });
    }
}
