package com.belrebex.router.model;

/**
 * Posted on the EventBus when WeChat answers: the auth code it was made with, and for a pay
 * response the pay info parsed from it.
 */
public class EventWeixinAuth {
    public final String code;
    public String payInfo;

    public EventWeixinAuth(String code) {
        this.code = code;
    }
}
