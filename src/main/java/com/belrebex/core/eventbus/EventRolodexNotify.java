package com.belrebex.core.eventbus;

/**
 * A business-card scan finished: code is its result, cardId the card.
 */
public class EventRolodexNotify {

    public String code;

    public String cardId;
}
