package com.belrebex.protocol.remindstruct;

/** Who created a schedule item (a meeting, reminder or notice): the JSON of its fromUser. */
public class CreateUser {
    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
