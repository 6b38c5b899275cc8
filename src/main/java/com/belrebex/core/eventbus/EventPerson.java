package com.belrebex.core.eventbus;

/**
 * A person detail page: key names the page, isShowPhone whether its phone may be shown.
 */
public class EventPerson {

    public String key;

    public boolean isShowPhone;
}
