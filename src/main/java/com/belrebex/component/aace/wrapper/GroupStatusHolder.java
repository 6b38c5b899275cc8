package com.belrebex.component.aace.wrapper;

/** Out-parameter: the status of the joined-groups answer. */
public class GroupStatusHolder {
    public int value;

    public GroupStatusHolder() {
    }

    public GroupStatusHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
