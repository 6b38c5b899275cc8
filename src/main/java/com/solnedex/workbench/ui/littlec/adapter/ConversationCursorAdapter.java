/*
 * Shows a cursor of conversations in a RecyclerView and handles what the user does on each row.
 * When isConversationFlag is on, system rows of some push types get their own view type and use a
 * ConversationPushView; every other row uses a ConversationView, which calls back here for top,
 * unread, delete, click and long-click. Each of these actions calls MessageHandle, and all but
 * click then notify onDeleteItemListener. The static helpers seed the system conversations:
 * initSecretary writes a greeting, and initAnnouncement creates each push conversation and then
 * starts updateAnnouncement or pullCertainMessage. Those network callbacks write the fetched items
 * back into conversation records.
 */
package com.solnedex.workbench.ui.littlec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.SystemMessage;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.melmemex.tt.widget.scroll.SwipeView;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.data.NetResponseListRpRet;
import com.solnedex.workbench.ui.item.ItemBanner;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.littlec.adapter.base.CursorRecyclerViewAdapter;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.item.ConversationPushView;
import com.solnedex.workbench.ui.littlec.item.ConversationPushView_;
import com.solnedex.workbench.ui.littlec.item.ConversationView;
import com.solnedex.workbench.ui.littlec.item.ConversationView_;
import com.solnedex.workbench.ui.littlec.swipeRecyclerView.ItemSlideHelper;
import com.solnedex.workbench.ui.littlec.utils.ConversationInfoUpdateUtils;
import com.solnedex.workbench.ui.xxbd.show.activity.DingMessageMainActivity;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.StringUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.base.ThreadUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainMessageRp;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainMsgRpRet;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainReachMessageBean;
import com.solnedex.workbench.ui.xxbd.sqlite.bean.CertainReachMessage;
import com.solnedex.workbench.ui.xxbd.sqlite.dao.DingMsgDao;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.solnedex.workbenck.data.utils.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 会话适配器
 */
@EBean
public class ConversationCursorAdapter extends CursorRecyclerViewAdapter implements ItemSlideHelper.Callback, ConversationView.OnItemPartClickListener {
    /**
     * Injected root context. It is used to build row views, start activities and read string
     * resources. onItemLongClick also casts it to Activity, so the adapter must be built from an
     * Activity for the delete dialog to work.
     */
    @RootContext
    Context context;
    /**
     * Fixed timestamp that initAnnouncement passes as the time of the welfare-community
     * conversation record (push type 1007), which gets no network pull.
     */
    public static final long TIME_WELFARE_COMMUNITY = 1483200001L;
    /**
     * Called after a row is pinned or unpinned, marked read or unread, or deleted (directly or
     * after the dialog is confirmed), so the owner can react to the change.
     */
    OnDeleteItemListener onDeleteItemListener;
    /**
     * Called from onContentChanged, after the base adapter has handled the change.
     */
    ContentChangeListener contentChangeListener;
    NetRequest.NetRequestCallBack netRequestCallBack;

    public boolean isConversationFlag() {
        return isConversationFlag;
    }

    public void setConversationFlag(boolean conversationFlag) {
        isConversationFlag = conversationFlag;
    }

    /**
     * While false, getItemViewType(int) returns VIEW_COMMON for every row, so no row gets a
     * ConversationPushView. The flag is read each time a row is typed, so it should be set before
     * the list is bound or refreshed.
     */
    private boolean isConversationFlag = false;

    public ArrayList<String> getOpenPositions() {
        return openPositions;
    }

    public void setOpenPositions(ArrayList<String> openPositions) {
        this.openPositions = openPositions;
    }

    private ArrayList<String> openPositions = new ArrayList<String>();

    private List<SwipeView> openList = new ArrayList<SwipeView>();


    /**
     * Notified whenever the cursor content changes; see onContentChanged.
     */
    public interface ContentChangeListener {
        void onContentChange();
    }

    /**
     * Despite its name, fired after every row action except a plain click, not only deletes.
     */
    public interface OnDeleteItemListener {
        void manageItemFinish();
    }

    /**
     * Handed to each ConversationView at bind time, so setting it after binding only affects rows
     * bound later.
     */
    private ConversationView.OnSystemMessageListener onSystemMessageListener;

    public ConversationView.OnSystemMessageListener getOnSystemMessageListener() {
        return onSystemMessageListener;
    }

    public void setOnSystemMessageListener(ConversationView.OnSystemMessageListener onSystemMessageListener) {
        this.onSystemMessageListener = onSystemMessageListener;
    }

    public ContentChangeListener getContentChangeListener() {
        return contentChangeListener;
    }

    public void setContentChangeListener(ContentChangeListener contentChangeListener) {
        this.contentChangeListener = contentChangeListener;
    }

    public NetRequest.NetRequestCallBack getNetRequestCallBack() {
        return netRequestCallBack;
    }

    public void setNetRequestCallBack(NetRequest.NetRequestCallBack netRequestCallBack) {
        this.netRequestCallBack = netRequestCallBack;
    }

    public OnDeleteItemListener getOnDeleteItemListener() {
        return onDeleteItemListener;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    /**
     * View types returned by getItemViewType(int). onCreateItemView treats VIEW_COMMON as the
     * regular row and every other value as a push row.
     */
    public static final int VIEW_ANNOUNCEMENT = 1;

    public static final int VIEW_COMMON = 0;

    public static final int VIEW_MESSAGE_MUST_REACH = 2;

    public static final int VIEW_MAIL = 3;

    public static final int VIEW_GIFT = 4;

    @Override
    public int getItemViewType(int position) {
        // When isConversationFlag is set, the system rows (type 4) of the must-reach, mail,
        // announcement and gift conversations get their own types. Every other row, and every row
        // when the flag is off, is VIEW_COMMON.
        int itemType = 0;

        // The && chain short-circuits, so a false flag or a failed moveToPosition gives
        // VIEW_COMMON without reading the cursor. Only a row whose conversation type is 4 gets to
        // the push-type switch, and the cursor has already been moved to that position when the
        // two Conversation objects are built from it.
        if (isConversationFlag && getCursor().moveToPosition(position) && new Conversation(getCursor()).getType() == 4) {
            // For example, with the flag on, a type-4 row with push type 1002 gives
            // VIEW_ANNOUNCEMENT (1). A type-4 row with push type 1005 or 1006 falls to default and
            // is shown as a regular conversation row.
            switch (new Conversation(getCursor()).getPushType()) {
                case 1000: //必达消息
                    itemType = VIEW_MESSAGE_MUST_REACH;
                    break;
                case 1010: //邮件 部门报表 日程安排
                    itemType = VIEW_MAIL;
                    break;
                case 1002: //公告 会议安排
                    itemType = VIEW_ANNOUNCEMENT;
                    break;
                case 1007: //礼品 福利社区
                    itemType = VIEW_GIFT;
                    break;
                default:
                    itemType = VIEW_COMMON;
            }
        } else {
            itemType = VIEW_COMMON;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // The holder's class, chosen in onCreateItemView from the view type, decides which of the
        // two bind paths runs.
        if (viewHolder instanceof ConversationViewHolder) {
            ConversationView conversationView = ((ConversationViewHolder) viewHolder).getView();
            // Listeners are set again on every bind because holders are recycled and may have been
            // created before the listeners were set.
            conversationView.setOnSystemMessageListener(onSystemMessageListener);
            conversationView.setListener(this);
            if (cursor != null) {
                conversationView.setPosition(cursor.getPosition());
                // This passes the read/top code from getItemViewType(Cursor), not one of the
                // VIEW_* constants.
                conversationView.bind(cursor, getItemViewType(cursor));
                // Every bind calls either open() or close() on the swipe layout, so a recycled
                // view never keeps the swipe state of the row it showed before.
                if (openList.contains(cursor.getPosition())) {
                    conversationView.conversation_layout.open();
                } else {
                    conversationView.conversation_layout.close();
                }
            }
        } else if (viewHolder instanceof ConversationPushViewHolder) {
            ((ConversationPushViewHolder) viewHolder).getView().bind(cursor, getItemViewType(cursor.getPosition()));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemView(ViewGroup viewGroup
            , int viewType) {
        // The system rows' types get a ConversationPushView, every other row a ConversationView.
        if (viewType != VIEW_COMMON) {
            // Every non-common type, whether announcement, must-reach, mail or gift, shares this
            // one push view class, built through its generated subclass; the type only reaches the
            // view later, through bind.
            return new ConversationPushViewHolder(ConversationPushView_.build(context));
        } else {
            ConversationView conversationView = ConversationView_.build(context);
            return new ConversationViewHolder(conversationView);
        }
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View itemView) {
        return null;
    }

    @Override
    public View findTargetView(float x, float y) {
        return null;
    }

    /**
     * 初始化小C秘书
     */
    public static void initSecretary(boolean isFirstInit) {
        // The secretary address comes from the app properties and is looked up again at each use
        // below. The conversation id is derived from it only to check the unread count.
        int conversationId = MsgUtil.getConversationId(0, PropertiesUtil.getProperties("SECRETARY"), 0);
        // The greeting is written only on first init and only when the secretary conversation has
        // no unread messages; otherwise this method does nothing.
        if (isFirstInit && ConversationInfoUpdateUtils.getConversationUnCount(TApplication.getInstance(), conversationId) == 0) {
            CMMessage message = new CMMessage(0, PropertiesUtil.getProperties("SECRETARY"), new TextMessageBody("Hi，你好，有什么需要我做的，直接告诉我吧。有好的建议或意见，也随时欢迎您提出。"));
            // The greeting is stamped with the current time in milliseconds and given content type
            // 0.
            long time = System.currentTimeMillis();
            message.setTime(time);
            message.setContentType(0);
            // The message is stored in the local database under the secretary address.
            // RecipientCache listeners are then notified so they can pick up the new entry.
            MessageHandle.getInstance().updateLocalDataBase(message, PropertiesUtil.getProperties("SECRETARY"));
            RecipientCache.getInstance().notifyListener();
        }
    }

    /**
     * 初始化系统推送会话并拉取最新内容
     */
    public static void initAnnouncement() {
        // Each system conversation is set up with getSysPushConversationId before its pull starts,
        // so the asynchronous save in updateAnnouncement runs after setup. The pulls run in the
        // background, and this method returns before any of them finishes.
        MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_SCHEDULE_PLAN", 1006);
        updateAnnouncement(1006);
        MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_DEPARTMENT_REPORT", 1005);
        updateAnnouncement(1005);
        MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_CONFERENCE_PLAN", 1004);
        updateAnnouncement(1004);
        // The welfare-community conversation gets no pull. It is saved locally with fixed text,
        // the TIME_WELFARE_COMMUNITY timestamp and push type 1007.
        MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_WELFARE_COMMUNITY", 1007);
        ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(TApplication.context, "邀请同事送流量",
                TIME_WELFARE_COMMUNITY, 0, "STRING_CONVERSATION_WELFARE_COMMUNITY", 1007, 0);
        MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_ANNOUNCEMENT", 1002);
        updateAnnouncement(1002);
        // The mail conversation is only set up here, with no pull. The must-reach conversation is
        // set up and then filled by pullCertainMessage.
        MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_MAIL", 1010);
        MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_CERTAIN_MSG", 1000);
        pullCertainMessage();
    }

    public void insertDefaultMsg() {
        new SystemMessage("STRING_CONVERSATION_SCHEDULE_PLAN", System.currentTimeMillis());
    }

    @Override
    public void onTop(final TextView v, final Conversation conversation, boolean isTop) {
        // The top flag is toggled: the stored state is set to !isTop, and the in-memory
        // Conversation is updated to match. For example, a row pinned with isTop true becomes
        // unpinned.
        MessageHandle.getInstance().markConversationAsTop(conversation.getId(), !isTop);
        conversation.setTopConversation(!isTop);
        if (onDeleteItemListener != null) {
            onDeleteItemListener.manageItemFinish();
        }
    }

    @Override
    public void onUnRead(TextView v, final Conversation conversation, boolean isUncount) {
        // isUncount true marks the conversation unread; false marks it read.
        if (isUncount) {
            MessageHandle.getInstance().doMarkConversationUnRead(conversation.getId());
        } else {
            MessageHandle.getInstance().doMarkConversationReaded(conversation.getId());
        }
        if (onDeleteItemListener != null) {
            onDeleteItemListener.manageItemFinish();
        }
    }

    @Override
    public void onDelete(TextView view, final Conversation conversation) {
        // Swipe delete removes the conversation at once; the long-click path asks for confirmation
        // first.
        MessageHandle.getInstance().doDeleteConversation(conversation.getId());
        if (onDeleteItemListener != null) {
            onDeleteItemListener.manageItemFinish();
        }
    }

    @Override
    public void onItemClick(View view, Conversation conversation, String address, boolean isSystem, int unReadCount) {
        // A null conversation is ignored. System rows open DingMessageMainActivity with no extras.
        // Other rows open MessageActivity with the conversation id, title and chat type.
        if (conversation != null) {
            if (isSystem) {
                Intent intent = new Intent(context, DingMessageMainActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MessageActivity.class);
                intent.putExtra("conversation_id", conversation.getId());
                intent.putExtra("message_title", address);
                intent.putExtra("chat_type", conversation.getType());

                // The secretary conversation is told apart by comparing its recipient address with
                // the SECRETARY property. It gets PANEL_TYPE 1, and every other conversation gets
                // 0; the address extra is set in both cases.
                if (PropertiesUtil.getProperties("SECRETARY").equals(conversation.getRecipientAddress())) {
                    intent.putExtra("PANEL_TYPE", 1);//小C秘书
                    intent.putExtra("address", PropertiesUtil.getProperties("SECRETARY"));
                } else {
                    intent.putExtra("PANEL_TYPE", 0);
                    intent.putExtra("address", conversation.getRecipientAddress());
                }
                // The caller's unread count is passed on as is, for MessageActivity to use.
                intent.putExtra("unReadCount", unReadCount);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(ConversationView view, final Conversation conversation, final String titleStr) {
        // With a null context no dialog is shown and nothing is deleted.
        if (context != null) {
            String title = context.getResources().getString(R.string.menu_delete_message_group);
            // The prompt embeds the nickname text the row is showing right now, not a value from
            // the Conversation.
            String content = String.format(context.getResources().getString(R.string.dialog_delete_conversation_prompt_content2), view.nick_tv.getText());
            String btnLeftName = context.getResources().getString(R.string.btn_subject_cancel);
            String btnRightName = context.getResources().getString(R.string.btn_subject_confirm);


            //删除画面 确定取消
            DialogFactory.getConfirmDialog2((Activity) context, title, content, btnLeftName, btnRightName, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageHandle.getInstance().doDeleteConversation(conversation.getId());
                    if (onDeleteItemListener != null) {
                        onDeleteItemListener.manageItemFinish();
                    }
                }
            }).show();
        }
    }

    @Override
    public void onContentChanged() {
        // The base adapter handles the change first, and only then is the external listener told.
        super.onContentChanged();
        if (contentChangeListener != null) {
            contentChangeListener.onContentChange();
        }
    }


    /**
     * Maps a row to a read/top code rather than to the view types above. The conversation id is
     * read from column 0. A conversation missing from ConversationCache gives 2. Otherwise
     * getConversationIsReaded, which is true while the conversation has unread messages, adds 2
     * to the raw value of getConversationIsTop. For example, a top value of 1 gives 3 when unread
     * and 1 when read.
     */
    public int getItemViewType(Cursor cursor) {
        // Column 0 of the cursor must hold the conversation id; ConversationCache is looked up
        // with it.
        int conversationId = cursor.getInt(0);
        Conversation conversation = ConversationCache.getInstance().getConversation(conversationId);
        if (conversation == null) {
            return 2;
        } else {
            if (!MessageHandle.getInstance().getConversationIsReaded(conversation.getId())) {
                return MessageHandle.getInstance().getConversationIsTop(conversation.getId());
            } else {
                return MessageHandle.getInstance().getConversationIsTop(conversation.getId()) + 2;
            }
        }
    }


    /**
     * Wraps a ConversationView. onBindViewHolder tells the two kinds of row apart by holder class,
     * so this class and ConversationPushViewHolder are the ones onCreateItemView creates.
     */
    class ConversationViewHolder extends ViewWrapper<ConversationView> {
        public ConversationViewHolder(ConversationView itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for every non-common view type; its view takes the VIEW_* type at bind time.
     */
    class ConversationPushViewHolder extends ViewWrapper<ConversationPushView> {
        public ConversationPushViewHolder(ConversationPushView itemView) {
            super(itemView);
        }
    }

    class MessageMustReachViewHolder extends ViewWrapper<ConversationPushView> {
        public MessageMustReachViewHolder(ConversationPushView itemView) {
            super(itemView);
        }
    }

    class MailViewHolder extends ViewWrapper<ConversationPushView> {
        public MailViewHolder(ConversationPushView itemView) {
            super(itemView);
        }
    }

    class GiftViewHolder extends ViewWrapper<ConversationPushView> {
        public GiftViewHolder(ConversationPushView itemView) {
            super(itemView);
        }
    }

    class BannerViewHolder extends ViewWrapper<ItemBanner> {
        public BannerViewHolder(ItemBanner itemView) {
            super(itemView);
        }
    }

    /**
     * 公告拉取
     */
    public static void updateAnnouncement(@NonNull final int pushType) {
        // Fetches the announcement-style list for the user's JTID, with the fixed argument "0" and
        // the pull type as a string. For example, pushType 1005 sends "5".
        com.solnedex.workbench.ui.xxbd.net.NetRequest.getAnnouncementList(CacheData.user.JTID + "", "0", getPullType(pushType) + "", //type =1表示是公告
                new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        // The raw body string becomes the value later passed to onResponse.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The response is parsed in two steps: first the outer envelope, then the
                        // string form of its model, which is parsed again as a list of
                        // AnnouncementEntity. A null envelope or a null result skips everything.
                        NetResponseListRpRet<AnnouncementEntity> msgRet = JsonUtil.Json2T(response,
                                NetResponseListRpRet.class);
                        if (msgRet != null && msgRet.getResult() != null) {

                            List<AnnouncementEntity> announcementEntityList = JsonUtil.Json2List(msgRet.getResult().getModel().toString(),
                                    AnnouncementEntity.class);

                            if (announcementEntityList != null && announcementEntityList.size() > 0) {

                                for (int i = 0; i < announcementEntityList.size(); i++) {
                                    // Items are walked from the last to the first. With 3 items, i
                                    // = 0, 1, 2 reads indices 2, 1, 0, so the first item in the
                                    // response is saved last.
                                    AnnouncementEntity messageEntity = announcementEntityList.get(announcementEntityList.size() - i - 1);
                                    // Each entity's URL is built from its id before it is saved,
                                    // so the saved string includes it.
                                    messageEntity.setUrl("/message/getMessage?id=" + messageEntity.getId());
                                    // The push type picks the conversation key. Any push type
                                    // other than these four saves nothing. Each save goes through
                                    // the NoUnRead variant, with the entity text, its create time
                                    // and its id.
                                    switch (pushType) {
                                        case 1002:
                                            LogUtils.e("公告拉取  " + " PUSH_TYPE_ANNOUNCEMENT " + " getPullType(pushType)    " + getPullType(pushType));
                                            ConversationInfoUpdateUtils.conversationInfoSaveOrUpdateNoUnRead(TApplication.getInstance(), "STRING_CONVERSATION_ANNOUNCEMENT",
                                                    messageEntity.toString(), messageEntity.getCreateTime(), messageEntity.getId(), 1002);
                                            break;

                                        case 1005:
                                            LogUtils.e("部门报表  " + " PUSH_TYPE_DEPARTMENT_REPORT " + " getPullType(pushType)    " + getPullType(pushType));
                                            ConversationInfoUpdateUtils.conversationInfoSaveOrUpdateNoUnRead(TApplication.getInstance(), "STRING_CONVERSATION_DEPARTMENT_REPORT",
                                                    messageEntity.toString(), messageEntity.getCreateTime(), messageEntity.getId(), 1005);
                                            break;

                                        case 1004:
                                            LogUtils.e("日程安排  " + " PUSH_TYPE_CONFERENCE_PLAN " + " getPullType(pushType)    " + getPullType(pushType));
                                            ConversationInfoUpdateUtils.conversationInfoSaveOrUpdateNoUnRead(TApplication.getInstance(), "STRING_CONVERSATION_CONFERENCE_PLAN",
                                                    messageEntity.toString(), messageEntity.getCreateTime(), messageEntity.getId(), 1004);
                                            break;

                                        case 1006:
                                            LogUtils.e("会议安排  " + " PUSH_TYPE_SCHEDULE_PLAN " + " getPullType(pushType)    " + getPullType(pushType));
                                            ConversationInfoUpdateUtils.conversationInfoSaveOrUpdateNoUnRead(TApplication.getInstance(), "STRING_CONVERSATION_SCHEDULE_PLAN",
                                                    messageEntity.toString(), messageEntity.getCreateTime(), messageEntity.getId(), 1006);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Maps a push type to the server's list type: 1002 to 1, 1005 to 5, 1004 to 4 and 1006 to 6.
     * Any other value, 1000 for example, keeps the default of 1.
     */
    public static int getPullType(int pushType) {
        int pullType = 1;
        switch (pushType) {
            case 1002:
                pullType = 1;
                break;
            case 1005:
                pullType = 5;
                break;
            case 1004:
                pullType = 4;
                break;
            case 1006:
                pullType = 6;
                break;

        }
        return pullType;
    }

    /**
     * 拉取系统必达消息
     */
    public static void pullCertainMessage() {
        // Requests all must-reach messages for the user's JTID and user name, with the fixed
        // argument "0".
        com.solnedex.workbench.ui.xxbd.net.NetRequest.getBdMessageList(CacheData.user.JTID + "", TokenResponseEntity.getUserName(), "0", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure shows a toast and logs the exception message; local data is
                // not touched.
                FToastUtils.showMsg("网络不给力");
                TLogUtils.d("wxyinsertAllMsg", "拉取全部必达消息失败 :" + e.getMessage());
            }

            @Override
            public void onResponse(final String response) {
                // A null body, envelope, result or success field each stops the pull with a
                // failure toast.
                if (response == null) {
                    FToastUtils.showMsg("拉取消息必达失败");
                    return;
                } else {

                    TLogUtils.d("wxy", "" + response);
                    CertainMsgRpRet mret = JsonUtil.Json2T(response, CertainMsgRpRet.class);
                    if (mret == null) {
                        FToastUtils.showMsg("拉取消息必达失败");
                        return;
                    }

                    final CertainMessageRp bean = mret.getResult();
                    if (bean == null) {
                        FToastUtils.showMsg("拉取消息必达失败");
                        TLogUtils.d("wxyinsertAllMsg", "拉取全部必达消息失败");
                    } else {
                        if (bean.getSuccess() == null) {
                            FToastUtils.showMsg("拉取消息必达失败");
                            TLogUtils.d("wxyinsertAllMsg", "拉取全部必达消息失败");
                        } else if (bean.getSuccess().equals("true")) {
                            // An empty or null model list ends here, before the database is
                            // touched.
                            if (bean.getModel() != null && bean.getModel().size() > 0) {
                                // Turning the beans into rows and writing them to the database run
                                // on a new thread, not on the callback's thread.
                                ThreadUtils.newThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TLogUtils.d("wxy", "" + bean.getModel().size());
                                        final List<CertainReachMessage> msgs = new ArrayList<>();
                                        for (int i = 0; i < bean.getModel().size(); i++) {
                                            // Each server bean becomes a CertainReachMessage.
                                            // Numeric fields arrive as strings and are parsed only
                                            // when not null, so a missing field keeps the row's
                                            // default.
                                            CertainReachMessageBean bee = bean.getModel().get(i);

                                            CertainReachMessage boo = new CertainReachMessage();
                                            if (bee.getId() != null) {
                                                boo.setId(Integer.parseInt(bee.getId()));
                                            }
                                            boo.setUid(bee.getUid());

                                            if (bee.getConfirmStatus() != null) {
                                                boo.setConfirmStatus(Integer.parseInt(bee.getConfirmStatus()));
                                            }
                                            boo.setMediaUrl(bee.getMediaUrl());
                                            boo.setImageUrl(bee.getImageUrl());
                                            boo.setMessage(bee.getMessage());

                                            if (bee.getReachId() != null) {
                                                boo.setReachId(Integer.parseInt(bee.getReachId()));//有时候服务器 传过来的对象有空 所以 要判断是否为空
                                            }

                                            if (bee.getCreateTime() != null) {
                                                boo.setCreateTime(Long.parseLong(bee.getCreateTime()));
                                            }

                                            if (bee.getUnConfirmCount() != null) {
                                                int ucount = Integer.parseInt(bee.getUnConfirmCount());
                                                boo.setUnConfirmCount(ucount);
                                            }
                                            if (bee.getType() != null) {
                                                boo.setType(Integer.parseInt(bee.getType()));
                                            }

                                            if (bee.getConfirmTime() != null) {
                                                boo.setConfirmTime(Long.parseLong(bee.getConfirmTime()));
                                            }

                                            // Ttype is 1 when the media URL is not blank and 0
                                            // otherwise.
                                            if (StringUtil.isNotBlank(bee.getMediaUrl())) {
                                                boo.setTtype(1);//音频类型
                                            } else {
                                                boo.setTtype(0);//文字消息
                                            }

                                            // IsSender is 0 only when the message's uid equals the
                                            // current user name and its type is "1". A type of "2"
                                            // from the same user, or any message from another uid,
                                            // gives 1.
                                            if (bee.getUid().equals(TokenResponseEntity.getUserName())) {
                                                if ("1".equals(bee.getType())) {
                                                    boo.setIsSender(0);//发送的
                                                } else {
                                                    boo.setIsSender(1);
                                                }
                                            } else {
                                                boo.setIsSender(1);
                                            }


                                            // Every row is stamped with the current user's ID and
                                            // JTID, the same keys used for the insert and the
                                            // queries below.
                                            boo.setUuid((int) CacheData.user.ID);
                                            boo.setCcid(CacheData.user.JTID);
                                            msgs.add(boo);

                                        }
                                        TLogUtils.d("wxy", "" + msgs.size());
                                        try {
                                            // The conversation record is updated only when
                                            // insertAllMsg returns true. A false result skips the
                                            // unread count and the conversation save.
                                            if (DingMsgDao.insertAllMsg(msgs, "" + CacheData.user.ID, "" + CacheData.user.JTID)) {

                                                TLogUtils.d("wxyinsertAllMsg", "删除并插入全部必达消息完毕");

                                                try {


                                                    // The unread count is the number of rows in the
                                                    // unconfirmed-message query, or 0 when the cursor is
                                                    // null.
                                                    Cursor cursor = DingMsgDao.queryUnconfirmMsg("" + CacheData.user.ID, CacheData.user.JTID + "");
                                                    int unReadCount = 0;
                                                    if (cursor != null) {
                                                        if (cursor.getCount() >= 0) {
                                                            unReadCount = cursor.getCount();
                                                        }
                                                        cursor.close();
                                                    }

                                                    // The conversation preview is built only when the
                                                    // latest-message query returns exactly one row.
                                                    Cursor maxCursor = DingMsgDao.queryLatestMsg("" + CacheData.user.ID, CacheData.user.JTID + "");
                                                    try {

                                                    if (maxCursor != null && maxCursor.getCount() == 1) {
                                                        CertainReachMessageBean msg = ConversationInfoUpdateUtils.parseCertainReachMessage(maxCursor);
                                                        // createTime is taken from the latest message's
                                                        // create time string.
                                                        long createTime = Long.parseLong(msg.getCreateTime());

                                                        // CREATE_TYPE is read with a default of 1 and reset
                                                        // to 1 right away, so a stored 2 affects only this
                                                        // one run. For example, with 2 stored, this run uses
                                                        // the current time, and the next run reads 1 and
                                                        // uses the message's own time.
                                                        int conversationType = PreferenceUtils.getInstance(TApplication.getInstance()).getInt("CREATE_TYPE", 1);
                                                        PreferenceUtils.getInstance(TApplication.getInstance()).putInt("CREATE_TYPE", 1);

                                                        if (conversationType == 2) {
                                                            createTime = System.currentTimeMillis();
                                                        }
                                                        if (msg != null) {
                                                            // The latest message is saved as JSON text under the
                                                            // must-reach key with push type 1000, using the
                                                            // unread count from above.
                                                            ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(TApplication.getInstance(), JSON.toJSONString(msg),
                                                                    createTime, Integer.parseInt(msg.getId()), "STRING_CONVERSATION_CERTAIN_MSG",
                                                                    1000, unReadCount);
                                                        }
                                                    }
                                                    } finally {
                                                        // maxCursor is closed once the latest-message query
                                                        // has been handled.
                                                        if (maxCursor != null) {
                                                            maxCursor.close();
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    // A failure while updating the conversation record
                                                    // is only printed; the messages already inserted
                                                    // stay.
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failure in the insert or in anything after it is
                                            // only printed; no toast is shown and the conversation
                                            // record is left unchanged.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }


}
