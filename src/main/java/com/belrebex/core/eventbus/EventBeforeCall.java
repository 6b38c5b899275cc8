package com.belrebex.core.eventbus;

/**
 * A call is about to be made; content is the text to announce it with.
 */
public class EventBeforeCall {

    public String content;
}
