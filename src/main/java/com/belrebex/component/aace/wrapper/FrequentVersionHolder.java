package com.belrebex.component.aace.wrapper;

/** Out-parameter: the version of the frequent-contacts list. */
public class FrequentVersionHolder {
    public int value;

    public FrequentVersionHolder() {
    }

    public FrequentVersionHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
