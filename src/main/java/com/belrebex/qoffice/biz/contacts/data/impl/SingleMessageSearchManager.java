/*
 * Searches local chat messages for a key and returns the matches either grouped by conversation or
 * filtered to one conversation, handing each result to a callback on the main thread. Both
 * searches read matching message ids from a search cursor through queryMids and load each message
 * from the message database. They drop any message that is missing, flagged deleted, or whose
 * conversation the conversation manager no longer returns. searchSingleMsgItems keeps reading the
 * same cursor in batches through the recursive buildMessageMap until it has enough conversations
 * or the cursor runs dry.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.db.Cursor;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.manager.ManagerHolder.ContactsSyncNotifier;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleMessageSearchManager {
    /**
     * Used by searchAllSingleMessage both as the size of each batch of ids and as the number of
     * conversations after which loading stops.
     */
    public static final int MAX_COUNT = 60;
    /**
     * Lower bound for the limit in searchSingleMsgItems, so even a tiny maxCount reads batches of
     * this size.
     */
    private static final int DEFAULT_COUNT = 6;

    /**
     * Runs the grouped search off the main thread and posts the list to the main handler, so the
     * callback may touch views; the callback gets an empty list, never null, when nothing matches.
     */
    public void searchAllSingleMessage(final String key, final DataCallback<List<ViewItem>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ViewItem> itemList = searchSingleMsgItems(key, MAX_COUNT);

                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(itemList);
                    }
                });
            }
        });
    }

    public List<ViewItem> searchSingleMsgItems(String key, int maxCount) {
        ArrayList<ViewItem> items = new ArrayList<ViewItem>();

        // The limit is raised to at least DEFAULT_COUNT: a maxCount of 2 becomes 6, while 60 stays
        // 60.
        int max;
        if (maxCount < DEFAULT_COUNT) {
            max = DEFAULT_COUNT;
        } else {
            max = maxCount;
        }
        //搜索指定key的所有 MessageVo 的 mid
        Cursor cursor = ContactsSyncNotifier.getInstance().getSearchHelper().search(key);
        ArrayList<Long> smids = queryMids(max, cursor);

        if (!smids.isEmpty()) {
            Map<String, ViewItem> messageMap = new HashMap<String, ViewItem>();
            // buildMessageMap fills messageMap in place and may read further batches from this
            // same cursor, so the cursor must keep its position from the queryMids call above.
            buildMessageMap(smids, messageMap, max, cursor);

            if (!messageMap.isEmpty()) {
                // Items come out in HashMap iteration order, one per conversation, not sorted by
                // time.
                items = new ArrayList<ViewItem>(messageMap.values());
            }
        }
        return items;
    }

    public void searchSingleMessage(final String cid, final String key, final DataCallback<List<MessageVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageVo> messageVoList = new ArrayList<MessageVo>();

                // Starting from Integer.MAX_VALUE, the counter in queryMids in practice never
                // reaches zero, so every distinct matching id is read in one pass.
                int maxCount = Integer.MAX_VALUE;
                //搜索指定key的所有 MessageVo 的 mid
                Cursor cursor = ContactsSyncNotifier.getInstance().getSearchHelper().search(key);
                ArrayList<Long> smids = queryMids(maxCount, cursor);

                if (!smids.isEmpty()) {
                    for (Long smid : smids) {
                        MessageVo vo = DatabaseManager.getInstance().getMessageManager().getMessageByMid(smid.longValue());
                        if (vo == null || vo.isDelete) {
                            continue;
                        }
                        //如果本地已经删除这个群, 也忽略这条消息
                        ConversationInfo conversationInfo = (ConversationInfo) ServiceLocator.getInstance()
                                .getConversationManager().getConversation(vo.getCid());
                        if (conversationInfo != null) {
                            messageVoList.add(vo);
                        }
                    }
                }

                final List<MessageVo> result = new ArrayList<MessageVo>();
                if (messageVoList != null && messageVoList.size() > 0) {
                    for (MessageVo vo : messageVoList) {
                        // Every match across all conversations was loaded above; only the
                        // requested conversation's messages are kept here.
                        if (vo.cid.equals(cid)) {
                            result.add(vo);
                        }
                    }
                }
                // 按时间倒叙
                Collections.sort(result);
                Collections.reverse(result);

                // result is a final local so the posted Runnable can read it on the main thread.
                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(result);
                    }
                });
            }
        });
    }

    /**
     * Groups messages by conversation id into messageVoMap and returns that same map. The first
     * surviving message of a conversation sets its name, lastMessage and sendTime. Every surviving
     * message, including that first one, is appended to the mids, messages and times lists and
     * increments count.
     */
    private Map<String, ViewItem> buildMessageMap(ArrayList<Long> queryMids, Map<String, ViewItem> messageVoMap, int maxRecursionCount, Cursor cursor) {
        if (!queryMids.isEmpty()) {

            for (Long smid : queryMids) {
                MessageVo messageVo = DatabaseManager.getInstance().getMessageManager().getMessageByMid(smid.longValue());
                if (messageVo == null){
                    continue;
                }
                if (messageVo.isDelete){
                    continue;
                }
                //如果本地已经删除这个群, 也忽略这条消息

                ConversationInfo conversationInfo = (ConversationInfo) ServiceLocator.getInstance()
                        .getConversationManager().getConversation(messageVo.getCid());
                if (conversationInfo == null) {
                    continue;
                }

                ViewItem viewItem = messageVoMap.get(messageVo.getCid());
                if (viewItem == null) {
                    viewItem = new ViewItem();
                    MessageVO messageVO = new MessageVO();
                    messageVO.mids = new ArrayList<String>();
                    messageVO.messages = new ArrayList<String>();
                    messageVO.times = new ArrayList<Long>();
                    messageVO.cid = messageVo.getCid();
                    messageVO.name = conversationInfo.getName();
                    messageVO.lastMessage = messageVo.getContent();
                    messageVO.sendTime = messageVo.sendTime;
                    viewItem.messageVO = messageVO;
                    viewItem.type = 10;
                    messageVoMap.put(messageVo.getCid(), viewItem);
                }
                viewItem.messageVO.mids.add(String.valueOf(smid));
                viewItem.messageVO.messages.add(messageVo.getContent());
                viewItem.messageVO.times.add(messageVo.getSendTime());
                viewItem.messageVO.count++;
            }

            // Another batch is read only when fewer than maxRecursionCount conversations exist and
            // the last batch was full. With a limit of 6, six ids from one conversation leave one
            // entry, so six more are read. If that batch brings four ids, 4 is below 6 and the
            // recursion stops. An empty batch ends it through the isEmpty check.
            if (messageVoMap.size() < maxRecursionCount && queryMids.size() >= maxRecursionCount) {
                //不足以填满列表, 但还需要加载更多的消息, 进行递归查询
                ArrayList<Long> recursionQueryMids = queryMids(maxRecursionCount, cursor);

                return buildMessageMap(recursionQueryMids, messageVoMap, maxRecursionCount, cursor);
            }
        }

        return messageVoMap;
    }

    /**
     * Reads up to maxCount distinct mids, starting at the cursor's current position. Repeats
     * within one call are skipped and not counted. A null cursor gives an empty list, and an
     * exception ends the read with the mids read so far.
     */
    private ArrayList<Long> queryMids(int maxCount, Cursor cursor) {
        ArrayList<Long> queryMidsList = null;
        try {
            queryMidsList = new ArrayList<Long>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long mid = cursor.getLong();
                    //去重
                    if (!queryMidsList.contains(mid)) {
                        queryMidsList.add(mid);
                        maxCount--;
                        // A starting maxCount of 0 or less is already past zero after the first
                        // decrement, so this check does not stop the read.
                        if (maxCount == 0) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryMidsList;
    }
}
