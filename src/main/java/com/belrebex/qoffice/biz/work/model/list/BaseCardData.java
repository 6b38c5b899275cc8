package com.belrebex.qoffice.biz.work.model.list;

/**
 * One card of the work list with the state of its content. Show type: 0 loading, 1 sample
 * (made-up content until the user first clicks the card), 2 loading failed, 3 real data.
 */
public class BaseCardData<T> {
    /**
     * The list row type of the card (6 approvals to handle, 7 approvals started, 8 tasks,
     * 9 attendance, 10 activation, 11 schedule).
     */
    private int type;
    private String name;
    private int showType;
    private T cardData;
    private int clicked;
    private boolean needRequest;
    private String moreAction;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public T getCardData() {
        return cardData;
    }

    public void setCardData(T cardData) {
        this.cardData = cardData;
    }

    public int getClicked() {
        return clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public boolean isNeedRequest() {
        return needRequest;
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    public String getMoreAction() {
        return moreAction;
    }

    public void setMoreAction(String moreAction) {
        this.moreAction = moreAction;
    }
}
