package com.belrebex.protocol.commentstruct;

import java.util.List;

/** A comment as sent to the comment service. */
public class CommentInfo {
    private String content;
    private CommentUser fromUser;
    private CommentToUser toUser;
    private long commentTime;
    private List<CommentFile> files;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromUser(CommentUser fromUser) {
        this.fromUser = fromUser;
    }

    public void setToUser(CommentToUser toUser) {
        this.toUser = toUser;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setFiles(List<CommentFile> files) {
        this.files = files;
    }
}
