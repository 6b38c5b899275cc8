package com.belrebex.qoffice.biz.contacts.search;

/** A message found by a search: its conversation (type 2: a group), sender's name, text and time. */
public class SimpleMessage {
    public String cid;
    public int type;
    public String name;
    public String message;
    public long sendTime;
}
