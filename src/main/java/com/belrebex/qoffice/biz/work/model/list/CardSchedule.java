package com.belrebex.qoffice.biz.work.model.list;

/**
 * The schedule card's content; its holder and the presenter that fills it are not in the build yet.
 */
public class CardSchedule {
}
