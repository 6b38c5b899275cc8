package com.solnedex.workbenck.data.greenDao.db.bean;

import java.io.Serializable;

/**
 * One MIME part of a stored mail (greenDAO entity, table MESSAGE_PARTS_MAIL; root is the top part).
 */
public class MessageParts implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Integer type;
    private Long root;
    private Long parent;
    private Integer seq;
    private String mime_type;
    private Integer decoded_body_size;
    private String display_name;
    private String header;
    private String encoding;
    private String charset;
    private Integer data_location;
    private String data;
    private String content_id;

    public MessageParts() {
    }

    public MessageParts(Long id, Integer type, Long root, Long parent, Integer seq, String mime_type, Integer decoded_body_size, String display_name, String header, String encoding, String charset, Integer data_location, String data, String content_id) {
        this.id = id;
        this.type = type;
        this.root = root;
        this.parent = parent;
        this.seq = seq;
        this.mime_type = mime_type;
        this.decoded_body_size = decoded_body_size;
        this.display_name = display_name;
        this.header = header;
        this.encoding = encoding;
        this.charset = charset;
        this.data_location = data_location;
        this.data = data;
        this.content_id = content_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public Integer getDecoded_body_size() {
        return decoded_body_size;
    }

    public void setDecoded_body_size(Integer decoded_body_size) {
        this.decoded_body_size = decoded_body_size;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Integer getData_location() {
        return data_location;
    }

    public void setData_location(Integer data_location) {
        this.data_location = data_location;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

}
