package com.belrebex.component.aace.model;

/** Out-parameter of a protocol call: a string (a version) the server fills. */
public class MutableString {
    public String value;

    public MutableString() {
    }

    public MutableString(String value) {
        this.value = value;
    }

    public String get() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
