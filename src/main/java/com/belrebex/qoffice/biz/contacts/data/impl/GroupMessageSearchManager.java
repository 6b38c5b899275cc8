/*
 * Searches the message full-text index in ContactsSync and turns the hits into one ViewItem per
 * conversation, or into a list of messages from a single conversation. Both public async methods
 * run the lookup on a TaskExecutor thread and deliver the result on the main handler. queryMids
 * pulls message ids off a SearchCursor in batches. Each id is loaded from the message table and
 * dropped if it is missing, deleted, or has no known conversation. buildMessageMap keeps pulling
 * batches from the same cursor until it has enough conversations or the cursor runs dry.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.component.ComponentContext;
import com.belrebex.component.search.SearchCursor;
import com.belrebex.component.thread.pool.TaskExecutor;
import com.belrebex.core.search.ContactsSync;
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

public class GroupMessageSearchManager {

    /**
     * Lower bound for count in searchGroupMsgItems; searchAllGroupMessage passes MAX_COUNT.
     */
    private static final int DEFAULT_COUNT = 6;
    public static final int MAX_COUNT = 60;

    public void searchAllGroupMessage(final String keyWords, final DataCallback<List<ViewItem>> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ViewItem> itemList = searchGroupMsgItems(keyWords, MAX_COUNT);
                ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(itemList);
                    }
                });
            }
        });
    }


    public void searchSingleGroupMessage(final String cid, final String keyWords, final DataCallback<List<MessageVo>> callback) {

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageVo> list = new ArrayList<>();
                SearchCursor cursor = ContactsSync.contactsSyncNotifier.getMessageIndex().getIndexCursor().search(keyWords);
                // With Integer.MAX_VALUE the loop ends only when the cursor runs out, so every hit
                // is loaded before the cid filter.
                ArrayList<Long> mids = queryMids(Integer.MAX_VALUE, cursor);
                if (!mids.isEmpty()) {
                    for (Long mid : mids) {
                        MessageVo messageVo = DatabaseManager.getInstance().getMessageDao().getMessage(mid);
                        if (null == messageVo || messageVo.isDelete) {
                            continue;
                        }

                        ConversationInfo info =
                                (ConversationInfo) ServiceLocator.getInstance().getConversationStore().getConversation(messageVo.getCid());
                        // Unlike buildMessageMap, this path keeps messages from hidden
                        // conversations.
                        if (null != info) {
                            list.add(messageVo);
                        }
                    }
                }

                final List<MessageVo> result = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (MessageVo vo : list) {
                        // Messages from other conversations are loaded above and discarded here.
                        if (vo.cid.equals(cid)) {
                            result.add(vo);
                        }
                    }
                }

                // Sorting and then reversing gives MessageVo's natural order backwards.
                Collections.sort(result);
                Collections.reverse(result);
                ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(result);
                    }
                });
            }
        });
    }

    public List<ViewItem> searchGroupMsgItems(String input, int count) {
        List<ViewItem> result = new ArrayList<>();

        // Any count below 6, including 0 or a negative value, becomes 6, so queryMids always gets
        // a positive limit.
        if (count < DEFAULT_COUNT) {
            count = DEFAULT_COUNT;
        }

        SearchCursor cursor = ContactsSync.contactsSyncNotifier.getMessageIndex().getIndexCursor().search(input);
        ArrayList<Long> mids = queryMids(count, cursor);
        if (!mids.isEmpty()) {
            Map<String, ViewItem> map = new HashMap<>();
            buildMessageMap(mids, map, count, cursor);

            if (!map.isEmpty()) {
                // The values come out in HashMap order, not sorted by time or count.
                result = new ArrayList<>(map.values());
            }
        }

        return result;
    }

    /**
     * Reads from the cursor's current position, skips ids already taken in this call, and stops
     * after limit new ids or when moveToNext fails. The cursor keeps its position, so a second
     * call continues where the first stopped. A limit of 0 or less never reaches 0 and reads to
     * the end.
     */
    private ArrayList<Long> queryMids(int limit, SearchCursor cursor) {
        ArrayList<Long> mids = new ArrayList<>();

        if (null != cursor) {
            while (cursor.moveToNext()) {
                long mid = cursor.getMid();
                if (mids.contains(mid)) {
                    continue;
                }
                mids.add(mid);
                limit--;
                if (limit == 0) {
                    break;
                }
            }
        }

        return mids;
    }

    /**
     * Groups messages by cid, appending each mid, content and send time to that conversation's
     * MessageVO and incrementing count. The first message seen for a conversation sets its name,
     * lastMessage, sendTime and members, and the item gets type 11.
     */
    private Map<String, ViewItem> buildMessageMap(ArrayList<Long> mids, Map<String, ViewItem> map, int limit, SearchCursor cursor) {

        if (!mids.isEmpty()) {
            for (Long mid : mids) {
                MessageVo messageVo = DatabaseManager.getInstance().getMessageDao().getMessage(mid);
                if (null == messageVo || messageVo.isDelete) {
                    continue;
                }

                ConversationInfo info =
                        (ConversationInfo) ServiceLocator.getInstance().getConversationStore().getConversation(messageVo.getCid());
                if (info == null || info.isHidden()) {
                    continue;
                }

                ViewItem vItem = map.get(messageVo.getCid());
                if (vItem == null) {
                    vItem = new ViewItem();
                    MessageVO vO = new MessageVO();
                    vO.mids = new ArrayList<String>();
                    vO.messages = new ArrayList<String>();
                    vO.times = new ArrayList<Long>();
                    vO.name = info.getName();
                    vO.cid = messageVo.getCid();
                    vO.lastMessage = messageVo.getContent();
                    vO.sendTime = messageVo.sendTime;
                    // Looks the conversation up a second time to read its members.
                    vO.members = ServiceLocator.getInstance().getConversationStore().getConversation(messageVo.cid).getMembers();
                    vItem.messageVO = vO;
                    vItem.type = 11;
                    map.put(messageVo.getCid(), vItem);
                }
                vItem.messageVO.mids.add(String.valueOf(mid));
                vItem.messageVO.messages.add(messageVo.getContent());
                vItem.messageVO.times.add(messageVo.getSendTime());
                vItem.messageVO.count++;
            }

            // Reads another batch only when fewer than limit conversations were found and the last
            // batch was full. Example: with limit 6 and six hits all in one chat, the map has 1
            // entry holding six mids, so six more ids are read. A batch shorter than 6 ends the
            // recursion. The map can end up larger than limit, because one batch may add several
            // new conversations.
            if (map.size() < limit && mids.size() >= limit) {
                ArrayList<Long> midList = queryMids(limit, cursor);
                buildMessageMap(midList, map, limit, cursor);
            }
        }
        return map;
    }

}
