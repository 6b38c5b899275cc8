package com.belrebex.component.aace.wrapper;

/** Out-parameter: the version of the joined-groups list. */
public class GroupVersionHolder {
    public long value;

    public GroupVersionHolder() {
    }

    public GroupVersionHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
