package com.belrebex.qoffice.biz.task.model;

/**
 * What an edit of a task changes: 1 star, 9 reminder, 11 deadline, 100 finished, 106 a sub-task's
 * finished, and as TaskPermissions numbers them 5 charger, 7 members.
 */
public class EditTaskType {
    private final int type;

    public EditTaskType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
