package com.belrebex.core.eventbus;

/**
 * The mail server announced new mail; bean is what it sent.
 */
public class EventMailPush {
    public String bean;

    public EventMailPush(String bean) {
        this.bean = bean;
    }
}
