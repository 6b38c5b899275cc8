package com.belrebex.qoffice.biz.im.data;

import java.util.ArrayList;
import java.util.List;

/** A conversation in the user's conversation list (type 2: a group chat). */
public interface ConversationRecord extends Conversation {
    String getCid();

    int getType();

    boolean isHidden();

    /** A group chat's members' names (none for the others). */
    default List<String> getMembers() {
        return new ArrayList<>();
    }
}
