package com.belrebex.component.aace.model;

/** Out-parameter of a protocol call: a flag the server fills. */
public class MutableBoolean {
    public boolean value;

    public MutableBoolean() {
    }

    public MutableBoolean(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
