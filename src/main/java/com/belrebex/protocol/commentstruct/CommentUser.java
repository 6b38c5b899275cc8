package com.belrebex.protocol.commentstruct;

/** The writer of a comment. */
public class CommentUser {
    private String uid;
    private String name;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
