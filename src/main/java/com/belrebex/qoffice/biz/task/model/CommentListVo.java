package com.belrebex.qoffice.biz.task.model;

/**
 * A row of the task detail: type 0 the task (taskVO), 1 a comment (commentVO), 2 no comments,
 * 3 "load more", 4 no more comments.
 */
public class CommentListVo {
    private final int type;
    private final TaskVO taskVO;
    private final CommentVO commentVO;

    public CommentListVo(int type, TaskVO taskVO, CommentVO commentVO) {
        this.type = type;
        this.taskVO = taskVO;
        this.commentVO = commentVO;
    }

    public int getType() {
        return type;
    }

    public TaskVO getTaskVO() {
        return taskVO;
    }

    public CommentVO getCommentVO() {
        return commentVO;
    }
}
