package com.belrebex.qoffice.biz.task.model;

import java.util.List;

/** A comment on a task: from whom, to whom (a reply), its text, mentioned people and attachments. */
public class CommentVO {
    private long commentId;
    private long taskId;
    private String content;
    private long createTime;
    private TaskUserVO fromUser;
    private TaskUserVO toUser;
    private List<TaskUserVO> atMembers;
    private List<AttachmentVO> files;

    public long getCommentId() {
        return commentId;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public TaskUserVO getFromUser() {
        return fromUser;
    }

    public TaskUserVO getToUser() {
        return toUser;
    }

    public List<TaskUserVO> getAtMembers() {
        return atMembers;
    }

    public List<AttachmentVO> getFiles() {
        return files;
    }
}
