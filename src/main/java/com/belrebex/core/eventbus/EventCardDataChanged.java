package com.belrebex.core.eventbus;

/**
 * The data of the work cards of one type changed.
 */
public class EventCardDataChanged {

    private final int cardType;

    public EventCardDataChanged(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }
}
