package com.belrebex.protocol.commentstruct;

/** Whom a comment answers (empty for none). */
public class CommentToUser {
    private String uid;
    private String name;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
