/*
 * Shows announcement-style messages of one conversation from the app's message content provider,
 * and keeps that local store in step with a list from the server. refresh reads the conversation's
 * total count and starts an asynchronous query for that conversation's rows of one push type,
 * newest first; the handler's callback swaps the resulting cursor into the adapter, which binds
 * each row's JSON content to an announcement card. pullAnnouncementListFromNet fetches the server
 * list, deletes the conversation's stored messages, writes each item back through saveOrUpdate,
 * then calls refresh, reporting start and finish through OnLoadListener. initMessageQueryHandler
 * must run first, since without the handler no list query is started, and the convId and pushType
 * fields must be set before a pull can store and reload rows.
 */
package com.solnedex.workbench.ui.littlec.adapter;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.SystemMessage;
import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.data.NetResponseListRpRet;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.adapter.base.CursorRecyclerViewAdapter;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.item.AnnouncementView;
import com.solnedex.workbench.ui.littlec.item.AnnouncementView_;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 个人中心-->公告/计划
 * 会议计划，部门报告，日程计划，某人会议通知下的消息方式，均调用此通用的响应式adapter设置
 */
@EBean
public class AnnouncementCursorAdapter extends CursorRecyclerViewAdapter{
    /**
     * Keeps rows of one conversation and push type, and drops only rows where both _content_type
     * and _status are 0; rows written by saveOrUpdate use content type 12 and status 5, so they
     * pass.
     */
    private static final String SELECTION_QUERY_MESSAGE_LIST = "_conversation_id = ? AND _push_type = ? AND " +
            "(_content_type != 0 OR _status != 0 ) ";
    @RootContext
    Context context;

    /**
     * Tokens tell onQueryComplete which kind of query finished; the list token is also used to
     * cancel a list query that is still waiting.
     */
    private static final int TOKEN_QUERY_MSG_LIST = 100;
    private static final int TOKEN_QUERY_CONVERSATION = 101;

    private boolean isFirstLoad = true;

    private boolean hasAt;
    private int unReadCount;
    private MessageQueryHandler mQueryHandler;
    /**
     * Message total of the current conversation, read from its _total_count column and used as the
     * row limit in queryMessageList.
     */
    private int totleCount = 0;

    /**
     * -1 means not set; refresh, and the reload after a download, do nothing while it holds -1.
     */
    private int convId = -1;
    private int pushType = -1;

    private OnLoadListener onLoadListener;

    public void initMessageQueryHandler(Context context) {
        mQueryHandler = new MessageQueryHandler(context.getContentResolver());
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public int getConvId() {
        return convId;
    }

    public void setConvId(int convId) {
        this.convId = convId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {

        AnnouncementEntity announcementEntity;
        if (viewHolder instanceof AnnouncementViewHolder) {

            String content=cursor.getString(cursor.getColumnIndex("_content"));
            try {
                // Rows whose _content is not valid JSON bind an empty entity instead of failing
                // the whole list.
                announcementEntity= JSON.parseObject(content,AnnouncementEntity.class);
            }catch (JSONException e){
                announcementEntity=new AnnouncementEntity();
            }
            AnnouncementView announcementView = ((AnnouncementViewHolder) viewHolder).getView();
            // Returning false leaves the long press unconsumed.
            announcementView.tv_announcement_card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            announcementView.bind(announcementEntity);//bind为view中的方法
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(AnnouncementView_.build(context));
    }

    class AnnouncementViewHolder extends ViewWrapper<AnnouncementView> {
        public AnnouncementViewHolder(AnnouncementView itemView) {
            super(itemView);
        }
    }

    /**
     * The total is read first because queryMessageList uses it for its limit; a conversation with
     * 20 messages gives "limit 0,20".
     */
    public void refresh(int convId, int pushType) {
        if (convId != -1) {
            totleCount = getNewCount(convId);
            queryMessageList(convId, pushType, 0);
        }
    }

    //分页查询该内容
    private void queryMessageList(int conversationId, int pushType, int startIndex) {
        if (mQueryHandler != null) {
            // Cancels an earlier list query that has not started yet, so a stale request queued
            // before this one does not run.
            mQueryHandler.cancelOperation(TOKEN_QUERY_MSG_LIST);
            // The limit rides at the end of the sort-order string as offset startIndex and count
            // totleCount minus startIndex; with startIndex 5 and a total of 20 it is "limit 5,15",
            // and a total of 0 gives "limit 0,0" and no rows.
            mQueryHandler.startQuery(TOKEN_QUERY_MSG_LIST, null, CMContract.Message.CONTENT_URI, null,
                    SELECTION_QUERY_MESSAGE_LIST,
                    new String[]{
                            String.valueOf(conversationId),
                            String.valueOf(pushType)
                    },
                    "_time DESC , _id limit " + startIndex + "," + (totleCount - startIndex));
        }
    }

    //重网络刷新数据
    public void pullAnnouncementListFromNet(@NonNull String cid, @NonNull String org, @NonNull String type) {
        if (onLoadListener != null) {
            onLoadListener.onLoadStart();
        }
        com.solnedex.workbench.ui.xxbd.net.NetRequest.getAnnouncementList(cid, org, type, new com.zhy.http.okhttp.callback.Callback<String>() {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // The raw body text is passed on unchanged to onResponse.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
                // Both error and success end the loading state first, before any parsing, so the
                // listener hears finish even when nothing gets stored.
                if (onLoadListener != null) {
                    onLoadListener.onLoadFinish();
                }
            }

            @Override
            public void onResponse(String response) {
                if (onLoadListener != null) {
                    onLoadListener.onLoadFinish();
                }
                NetResponseListRpRet<AnnouncementEntity> netResponseListRpRet = JsonUtil.Json2T(response, NetResponseListRpRet.class);
                if (netResponseListRpRet != null && netResponseListRpRet.getResult() != null) {
                    // The result model is turned back into text and parsed again as a list of
                    // entities.
                    List<AnnouncementEntity> announcementEntityList = JsonUtil.Json2List(netResponseListRpRet.getResult().getModel().toString(), AnnouncementEntity.class);
                    // An empty or unparsable list leaves the stored messages as they are.
                    if (announcementEntityList != null && announcementEntityList.size() > 0) {
                        //删除该会话的所有对话数据
                        MessageHandle.getInstance().deleteAllMessagesInConversation(convId, true);
                        for (int i = 0; i < announcementEntityList.size(); i++) {
                            // Items are written from last to first, so for 3 items the order is
                            // index 2, 1, 0; the list query sorts by _time, so the order on screen
                            // comes from createTime, not insertion order.
                            AnnouncementEntity announcementEntity = announcementEntityList.get(announcementEntityList.size() - i - 1);
                            //设置新的url
                            announcementEntity.setUrl("/message/getMessage?id=" + announcementEntity.getId());

                            saveOrUpdate(announcementEntity, pushType);
                        }
                        // Reloading after the writes gives the adapter a cursor that includes the
                        // new rows.
                        if (convId != -1) {
                            refresh(convId, pushType);
                        }
                    }
                }

            }
        });
    }

    /**
     * Runs a blocking provider query for the conversation row on the calling thread; it gives 0
     * when there is no cursor or no row, and closes any cursor it gets.
     */
    private int getNewCount(int convId) {
        int totleCount = 0;
        Cursor conCursor;
        if (convId != -1) {
            conCursor = context.getContentResolver().query(
                    ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, convId),
                    new String[]{"_total_count"},
                    null, null, null);
            if (conCursor != null) {
                if (conCursor.getCount() > 0) {
                    conCursor.moveToNext();
                    int count = conCursor.getInt(conCursor
                            .getColumnIndexOrThrow("_total_count"));
                    totleCount = count;
                }
                conCursor.close();
            }
        }
        return totleCount;
    }

    /**
     * Runs provider queries off the calling thread and delivers each result to onQueryComplete on
     * the thread whose looper the handler was created with.
     */
    private class MessageQueryHandler extends AsyncQueryHandler {
        public MessageQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            switch (token) {
                case TOKEN_QUERY_MSG_LIST:

                    if (cursor != null) {
                        // The new result replaces the adapter's cursor so the list redraws with
                        // it.
                        changeCursor(cursor);
                        if (unReadCount > 0) {
                            if (cursor.getCount() > unReadCount) {
                                int pos = cursor.getCount() - unReadCount - 1;
                                for (int i = pos; i < cursor.getCount(); i++) {
                                    if (hasAt) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                    break;

                // Conversation lookup: the first row is cached, and if its id is positive it
                // becomes convId with a fresh total; the message list is then queried with
                // whatever convId holds.
                case TOKEN_QUERY_CONVERSATION:

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToNext();
                            Conversation c = new Conversation(cursor);
                            ConversationCache.getInstance().saveConversationIfNotExist(c);
                            if (c.getId() > 0) {
                                convId = c.getId();
                                totleCount = getNewCount(convId);
                            }
                        }
                        queryMessageList(convId, pushType, 0);
                    }
                    break;
            }

        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            super.onDeleteComplete(token, cookie, result);

        }
    }

    //删除对话内容
    public void doDeleteItemMessage(final int convId) {
        DialogUtils.confirmDialog(context, "温馨提示", "清除所有公告？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is deleted unless the user confirms the dialog.
                        MessageHandle.getInstance().deleteAllMessagesInConversation(convId, true);
                    }
                }, null);
    }

    private void doForwardItemMessage(CMMessage sel) {
        // A message with empty content only shows a toast and opens nothing.
        if (TextUtils.isEmpty(sel.getMessageBody().getContent())) {
            Toast.makeText(context, "选择的消息无效!", Toast.LENGTH_LONG).show();
            return;
        }

        Intent forward = new Intent(context, SelectFirmContactActivity.class);
        Bundle b = new Bundle();
        b.putInt("choose_contact_type", 0);
        b.putInt("navigate_destination", 0);
        forward.putExtras(b);
        context.startActivity(forward);
    }

    /**
     * 获取到网络数据后保存到数据库中
     */
    public void saveOrUpdate(AnnouncementEntity item, int pushType) {
        SystemMessage systemMessage = new SystemMessage(item.getTitle(), item.getCreateTime());
        int amin = 4;
        String from = "";
        // Maps the push type to the key stored as the sender and used to look up the target
        // conversation; 1000 runs on into default, which only breaks, and any other type leaves
        // the key empty.
        switch (pushType) {
            case 1006:
                from = "STRING_CONVERSATION_SCHEDULE_PLAN";
                break;
            case 1004:
                from = "STRING_CONVERSATION_CONFERENCE_PLAN";
                break;
            case 1005:
                from = "STRING_CONVERSATION_DEPARTMENT_REPORT";
                break;
            case 1002:
            case 1011:
                from = "STRING_CONVERSATION_ANNOUNCEMENT";
                break;
            case 1000:
                from = "STRING_CONVERSATION_CERTAIN_MSG";
            default:
                break;
        }
        systemMessage.setFrom(from);
        int tag = 4;
        int conversationId = MsgUtil.getConversationId(amin, from, tag);
        // -1 means no conversation was found for the key, and the item is dropped without any
        // write.
        if (conversationId != -1) {

            boolean unRead = true;
            ContentValues values = new ContentValues();
            values.put("_content", item.toString());
            values.put("_packet_id", systemMessage.getPacketId());

            values.put("_content_type", 12);
            values.put("_conversation_id",
                    conversationId);
            // unRead is fixed at true, so each new row is stored with _read 0.
            values.put("_read", unRead ? 0 : 1);
            values.put("_send_recv", 1);
            values.put("_address",
                    item.getTitle());
            values.put("_status", 5);
            values.put("_time", item.getCreateTime());
            // Storing the same push type the list query filters on keeps the new row visible to
            // refresh for that type.
            values.put("_push_type", pushType);
            values.put("_push_content_id", item.getId());
            context.getContentResolver().insert(
                    CMContract.Message.CONTENT_URI, values);

            ContentValues values2 = new ContentValues();
            // Every listed type sets _top to 0 and any other type leaves it untouched, while
            // _push_type below is updated for every type.
            switch (pushType) {
                case 1000:
                    values2.put("_top", 0);
                    break;
                case 1006:
                    values2.put("_top", 0);
                    break;
                case 1004:
                    values2.put("_top", 0);
                    break;
                case 1005:
                    values2.put("_top", 0);
                    break;
                case 1002:
                case 1011:
                    values2.put("_top", 0);
                    break;
                default:
                    break;
            }
            values2.put("_push_type", pushType);
            String where = "_id=?";
            String[] selectionArgs = {conversationId + ""};
            // Only the conversation row whose _id equals the resolved conversation id is updated.
            context.getContentResolver().update(CMContract.Conversation.CONTENT_URI, values2, where, selectionArgs);
        }
    }

    /**
     * Told before a network pull starts, and once when it ends, whether it failed or succeeded.
     */
    public interface OnLoadListener {
        void onLoadStart();

        void onLoadFinish();
    }
}
