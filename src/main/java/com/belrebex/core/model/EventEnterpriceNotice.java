package com.belrebex.core.model;

/**
 * An enterprise notice. It is kept in the user's preferences under "company_notice_bean" and
 * shown on every screen until the user closes it or opens its detail.
 */
public class EventEnterpriceNotice {

    public String title;

    /** Empty for a group notice, whose text is the title alone. */
    public String content;

    /** The detail page, opened from the notice's detail button. */
    public String url;
}
