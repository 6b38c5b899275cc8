package com.belrebex.component.aace.model;

/** Out-parameter of a protocol call: a long the server fills. */
public class LongHolder {
    public long value;

    public LongHolder() {
    }

    public LongHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
