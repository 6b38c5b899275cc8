package com.belrebex.qoffice.biz.im.data;

import com.belrebex.core.eventbus.EventMessageBox;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;

/**
 * The messages the user received, by conversation: pages of them newest first, and removal of
 * one. A stored or removed message is announced to the open message lists.
 */
public class MessageService {
    private static final int PAGE = 20;

    private final List<MessageVo> messages = new ArrayList<>();

    /** Stores a received message. */
    public void add(MessageVo message) {
        synchronized (messages) {
            messages.add(message);
        }
        EventMessageBox event = new EventMessageBox();
        event.messageVo = message;
        EventBus.getDefault().post(event);
    }

    /**
     * The next page of the conversations' messages (cids joined by commas), newest first, sent
     * before sendTime (0: the newest).
     */
    public Observable<List<MessageVo>> query(String cids, long sendTime) {
        List<String> wanted = Arrays.asList(cids.split(","));
        return Observable.fromCallable(() -> {
            List<MessageVo> page = new ArrayList<>();
            synchronized (messages) {
                for (MessageVo message : messages) {
                    if (wanted.contains(message.cid) && (sendTime == 0 || message.sendTime < sendTime)) {
                        page.add(message);
                    }
                }
            }
            Collections.sort(page, Collections.reverseOrder());
            return page.size() > PAGE ? new ArrayList<>(page.subList(0, PAGE)) : page;
        });
    }

    /** The stored message with this id, or null. */
    public MessageVo get(long messageId) {
        synchronized (messages) {
            for (MessageVo message : messages) {
                if (message.messageId == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    /** The stored messages whose text contains the key, newest first. */
    public List<MessageVo> search(String key) {
        List<MessageVo> found = new ArrayList<>();
        synchronized (messages) {
            for (MessageVo message : messages) {
                if (key != null && !key.isEmpty() && message.content != null && message.content.contains(key)) {
                    found.add(message);
                }
            }
        }
        Collections.sort(found, Collections.reverseOrder());
        return found;
    }

    /** The messages of one conversation. */
    public Messages cid(String cid) {
        return new Messages(cid);
    }

    public class Messages {
        private final String cid;

        Messages(String cid) {
            this.cid = cid;
        }

        public void remove(long messageId) {
            synchronized (messages) {
                messages.removeIf(m -> m.cid.equals(cid) && m.messageId == messageId);
            }
            EventReceiveMessage event = new EventReceiveMessage();
            event.cid = cid;
            event.deleteMid = messageId;
            EventBus.getDefault().post(event);
        }
    }
}
