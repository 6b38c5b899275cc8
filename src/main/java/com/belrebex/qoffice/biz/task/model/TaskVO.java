package com.belrebex.qoffice.biz.task.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A task: status 1 finished; level 1 starred; deadline 0 none; firstId the top task of its tree
 * (its own id for a top task); remindFrequency/remindType/remindTime its repeated reminder.
 */
public class TaskVO implements Cloneable {
    private long taskId;
    private long firstId;
    private long parentId;
    private String parentContent;
    private int parentStatus;
    private String content;
    private int status;
    private int level;
    private int progress;
    private long deadline;
    private long createTime;
    private TaskUserVO creator;
    private TaskUserVO charger;
    private List<TaskUserVO> members;
    private List<SimpleTaskVO> subTasks;
    private int remindFrequency;
    private int remindType;
    private String remindTime;
    private boolean collapse;

    @Override
    public TaskVO clone() {
        try {
            TaskVO vo = (TaskVO) super.clone();
            vo.members = members == null ? null : new ArrayList<>(members);
            vo.subTasks = subTasks == null ? null : new ArrayList<>(subTasks);
            return vo;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentContent() {
        return parentContent;
    }

    public int getParentStatus() {
        return parentStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getCreateTime() {
        return createTime;
    }

    public TaskUserVO getCreator() {
        return creator;
    }

    public TaskUserVO getCharger() {
        return charger;
    }

    public void setCharger(TaskUserVO charger) {
        this.charger = charger;
    }

    public List<TaskUserVO> getMembers() {
        return members;
    }

    public void setMembers(List<TaskUserVO> members) {
        this.members = members;
    }

    public List<SimpleTaskVO> getSubTasks() {
        return subTasks;
    }

    public int getRemindFrequency() {
        return remindFrequency;
    }

    public void setRemindFrequency(int remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public boolean isCollapse() {
        return collapse;
    }
}
