package com.solnedex.workbenck.data.greenDao.db.bean;

import java.io.Serializable;

/**
 * A mail thread link (greenDAO entity, table THREADS_MAIL; root is the first message).
 */
public class Threads implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Long message_id;
    private Long root;
    private Long parent;

    public Threads() {
    }

    public Threads(Long id, Long message_id, Long root, Long parent) {
        this.id = id;
        this.message_id = message_id;
        this.root = root;
        this.parent = parent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public Long getRoot() {
        return root;
    }

    public void setRoot(Long root) {
        this.root = root;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

}
