package com.belrebex.qoffice.biz.work.model;

/**
 * Which data card a work card is: 10 approvals to handle, 11 approvals started, 12 tasks,
 * 13 schedule, 14 attendance, 15 activation.
 */
public class DataCardVo {
    private long cardId;

    public long getCardId() {
        return cardId;
    }
}
