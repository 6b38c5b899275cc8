package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.utils.SdkUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.AnnouncementActivity_;
import com.solnedex.workbench.ui.GiftActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.mail.ChooseMailAccount;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.activity.DingMessageMainActivity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A fixed entry row in the conversation list, chosen by position: 1 announcements, 2 reminder
 * messages, 3 mail, 4 gift page. Unread state comes from preference flags, not from a cursor.
 */
@EViewGroup(R.layout.i_conversation_push)
public class ConversationPushView extends RelativeLayout {
    @ViewById(R.id.portrait_iv)
    ImageView portrait_iv;
    @ViewById(R.id.unread_count_tv)
    TextView unread_count_tv;
    @ViewById(R.id.date_time_tv)
    TextView date_time_tv;
    @ViewById(R.id.note_tv)
    AlwaysMarqueeTextView note_tv;
    @ViewById(R.id.nick_tv)
    public AlwaysMarqueeTextView nick_tv;
    @ViewById(R.id.frontView)
    RelativeLayout frontView;


    private ConversationView.OnItemPartClickListener listener;
    private ConversationView.OnSystemMessageListener onSystemMessageListener;

    public ConversationView.OnItemPartClickListener getListener() {
        return listener;
    }

    public void setListener(ConversationView.OnItemPartClickListener listener) {
        this.listener = listener;
    }

    public ConversationView.OnSystemMessageListener getOnSystemMessageListener() {
        return onSystemMessageListener;
    }

    public void setOnSystemMessageListener(ConversationView.OnSystemMessageListener onSystemMessageListener) {
        this.onSystemMessageListener = onSystemMessageListener;
    }

    public ConversationPushView(Context context) {
        super(context, null);

    }

    public ConversationPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cursor is not read. Each branch sets only the views it names, and any other view keeps the
     * text it showed before.
     */
    public void bind(Cursor cursor, final int position) {
        switch (position) {
            case 1:
                portrait_iv.setImageResource(R.drawable.icon_announcement);
                nick_tv.setText("有新公告");

                boolean hasNewAnnouncement = PreferenceUtils.getInstance(getContext()).getBoolean("HAS_NEW_ANNOUNCEMENT", false); //查看是否有新公告
                PreferenceUtils.getInstance(getContext()).getString("NEW_ANNOUNCEMENT_TITLE", "");

                if (hasNewAnnouncement) {
                    unread_count_tv.setVisibility(VISIBLE);
                    // With empty text the unread badge is shown without a number.
                    unread_count_tv.setText("");
                    nick_tv.setText("有新公告");
                } else {
                    unread_count_tv.setVisibility(GONE);
                    nick_tv.setText("暂无新公告");
                    date_time_tv.setText("");
                }
                note_tv.setText("");
                break;
            case 2:
                portrait_iv.setImageResource(R.drawable.ding_access_notice);
                boolean hasMustReachMessage = PreferenceUtils.getInstance(getContext()).getBoolean("HAS_NEW_MESSAGE", false);
                if (hasMustReachMessage) {
                    unread_count_tv.setVisibility(VISIBLE);
                    nick_tv.setText("提醒消息");
                    unread_count_tv.setText("");
                    date_time_tv.setText(PreferenceUtils.getInstance(getContext()).getString("NEW_MESSAGE_TIME", ""));
                    note_tv.setText("有新的消息");
                } else {
                    // Unlike the other rows, INVISIBLE keeps the badge's space in the layout.
                    unread_count_tv.setVisibility(INVISIBLE);
                    nick_tv.setText("提醒消息");
                    unread_count_tv.setText("");
                    date_time_tv.setText("");
                    note_tv.setText("暂无新消息");
                }
                break;
            case 3:
                portrait_iv.setImageResource(R.drawable.ic_mail);
                boolean hasMailMessage = PreferenceUtils.getInstance(getContext()).getBoolean("HAS_NEW_MAIL_MESSAGE", false);
                nick_tv.setText("邮件");
                if (hasMailMessage) {
                    unread_count_tv.setVisibility(VISIBLE);
                    unread_count_tv.setText("");
                } else {
                    // mailList stays null if no user can be loaded or the lookup throws. That
                    // shows the add-account prompt.
                    String[] mailList = null ;
                    if (CacheData.user == null) {
                        try {
                            // Falls back to getUserInfo when getUser returns null. The result is
                            // cached in CacheData.user, so later binds skip this lookup.
                            CacheData.user = BusinessManager.getUser();
                            if (CacheData.user == null) {
                                CacheData.user = BusinessManager.getUserInfo();
                            }
                            if (CacheData.user != null){
                                // Accounts are kept as one comma-separated string under the user
                                // name plus "mail". split drops trailing empty strings, so length
                                // is 0 only when the value is just commas. An empty value gives
                                // one empty element and no prompt.
                                mailList = PreferenceUtils.getMailAccount(getContext(), TokenResponseEntity.getUserName() + "mail", "mymail").split("\\,");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        mailList = PreferenceUtils.getMailAccount(getContext(), TokenResponseEntity.getUserName() + "mail", "mymail").split("\\,");
                    }
                    if (mailList == null || mailList.length == 0) {
                        note_tv.setText("请添加邮箱账号");
                    }
                    unread_count_tv.setVisibility(GONE);
                    date_time_tv.setText("");
                }
                break;
            case 4:
                portrait_iv.setImageResource(R.mipmap.icon_gift_big);
                unread_count_tv.setVisibility(GONE);
                nick_tv.setText("福利社");
                break;
            default:
                break;
        }
        // position is captured per bind, so each row opens its own screen even after the view is
        // rebound.
        frontView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (position) {
                    case 1:
                        // The flag is cleared before the announcement screen opens, so the next
                        // bind of this row shows no unread badge.
                        PreferenceUtils.getInstance(getContext()).putBoolean("HAS_NEW_ANNOUNCEMENT", false);
                        PreferenceUtils.getInstance(getContext()).putString("NEW_ANNOUNCEMENT_TITLE", "");
                        Intent in = new Intent(getContext(), AnnouncementActivity_.class);
                        in.putExtra("STRING_PUSH_TYPE", 1002);
                        getContext().startActivity(in);
                        break;
                    case 2:
                        getContext().startActivity(new Intent(getContext(), DingMessageMainActivity.class));
                        // Clearing the flag makes the next bind show the "no new message" state
                        // for this row.
                        PreferenceUtils.getInstance(getContext()).putBoolean("HAS_NEW_MESSAGE", false);
                        PicHeadUtil.setUmengClick(getContext(), "message_ding");
                        break;
                    case 3:
                        getContext().startActivity(new Intent(getContext(), ChooseMailAccount.class));
                        PicHeadUtil.setUmengClick(getContext(), "message_mail");
                        break;
                    case 4:
                        getContext().startActivity(new Intent(getContext(), GiftActivity.class));
                        PicHeadUtil.setUmengClick(getContext(), "message_activity");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*
     * 对会话中第一条收到的消息发送已读回执给 toWhom
     */
    private void getUnRead(final String toWhom, int convId) {
        //如果传进来的会话id值为-1，则根据recipientID去查询

        if (convId == -1) {
            // A convId of -1 means unknown. The conversation is then looked up by the recipient id
            // of toWhom, and only the first matching row is used.
            int id = RecipientCache.getInstance().getRecipientId(SdkUtils.getAddressFromString(toWhom, false));


            String[] uProjection = new String[]{
                    "_id"
            };
            String uSelection = "_recipient_id = ? ";
            String[] uSelectionArgs = new String[]{
                    String.valueOf(id)
            };

            Cursor uqueryCursor = TApplication.getInstance().getContentResolver().query(
                    CMContract.Conversation.CONTENT_URI,
                    uProjection,    // Projection
                    uSelection,                   // Selection
                    uSelectionArgs,                    // Selection args
                    null);
            // If no conversation matches, convId stays -1 and no receipt is sent.
            if (uqueryCursor != null) {
                if (uqueryCursor.moveToNext()) {
                    convId = uqueryCursor.getInt(uqueryCursor.getColumnIndexOrThrow("_id"));

                }
                uqueryCursor.close();
            }
        }

        if (convId != -1) {
            long lxId = -1;
            String[] pro = new String[]{
                    "_guid"
            };
            // Only received messages (_send_recv=1) whose _status is not 11 qualify. Sorting by
            // _guid makes moveToFirst pick the smallest guid.
            String where = "_conversation_id=? and _status<>11 and _send_recv=1";
            String[] selectionArgs = new String[]{"" + convId};

            Cursor cursor = TApplication.getInstance().getContentResolver().query(CMContract.Message.CONTENT_URI, pro, where, selectionArgs, "_guid");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    lxId = cursor.getLong(cursor.getColumnIndex("_guid"));
                }
                cursor.close();
                // lxId stays -1 when no message qualifies, and no acknowledgement is sent then.
                if (lxId != -1) {
                    //发送回执
                    MessageHandle.getInstance().doSendAckMessage(new AckMessage(toWhom, lxId));
                }
            }
        }

    }

}
