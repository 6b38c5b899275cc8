package com.belrebex.component.aace.model;

/** Out-parameter of a protocol call: a long (a status or version) the server fills. */
public class MutableLong {
    public long value;

    public MutableLong() {
    }

    public MutableLong(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
