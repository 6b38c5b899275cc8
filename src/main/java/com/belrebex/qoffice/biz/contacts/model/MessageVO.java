package com.belrebex.qoffice.biz.contacts.model;

import java.util.List;

/**
 * The messages of one conversation that a search found: their ids, texts and times, how many,
 * and the conversation's name, members (a group) and newest hit.
 */
public class MessageVO {
    public String cid;
    public String name;
    public String lastMessage;
    public long sendTime;
    public int count;
    public List<String> mids;
    public List<String> messages;
    public List<Long> times;
    public List<String> members;
}
