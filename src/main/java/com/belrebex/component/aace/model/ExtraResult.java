package com.belrebex.component.aace.model;

/** Out-parameter of a protocol call: the server's extra message. */
public class ExtraResult {
    public String message;

    public String getMessage() {
        return message;
    }
}
