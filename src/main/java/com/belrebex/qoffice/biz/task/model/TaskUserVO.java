package com.belrebex.qoffice.biz.task.model;

/** A person of a task: its creator, charger or a member. */
public class TaskUserVO {
    private String uid;
    private String name;

    public TaskUserVO() {
    }

    public TaskUserVO(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    /** The same person: the same uid. */
    @Override
    public boolean equals(Object o) {
        return o instanceof TaskUserVO && java.util.Objects.equals(uid, ((TaskUserVO) o).uid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(uid);
    }
}
