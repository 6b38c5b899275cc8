package com.solnedex.workbenck.data.greenDao.db.bean;

import java.io.Serializable;

/**
 * A conversation message (greenDAO entity, table MESSAGE_MAIL, read by the conversation triggers of AddressBookHelper).
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Long conversation_id;
    private Long time;
    private String content;
    private Integer content_type;
    private Integer status;
    private Integer send_recv;
    private Integer read;

    public Message() {
    }

    public Message(Long id, Long conversation_id, Long time, String content, Integer content_type, Integer status, Integer send_recv, Integer read) {
        this.id = id;
        this.conversation_id = conversation_id;
        this.time = time;
        this.content = content;
        this.content_type = content_type;
        this.status = status;
        this.send_recv = send_recv;
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(Long conversation_id) {
        this.conversation_id = conversation_id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getContent_type() {
        return content_type;
    }

    public void setContent_type(Integer content_type) {
        this.content_type = content_type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSend_recv() {
        return send_recv;
    }

    public void setSend_recv(Integer send_recv) {
        this.send_recv = send_recv;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

}
