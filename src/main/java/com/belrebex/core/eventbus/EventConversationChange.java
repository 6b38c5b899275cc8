package com.belrebex.core.eventbus;

import java.util.List;

/**
 * A conversation changed: cid names it ("6" is the contacts list); kickoutMemberIdList holds the
 * members removed from a group, when that was the change.
 */
public class EventConversationChange {

    public String cid;

    public List<Long> kickoutMemberIdList;

    public EventConversationChange(String cid) {
        this.cid = cid;
    }
}
