/*
 * A serializable comment record holding its own id, content, creation time and ids that link it to
 * a parent comment, owners and a moment, plus two UserInfo references. Two comments are equal when
 * their comment_id is the same. toString renders the bean as JSON with fastjson.
 */
package com.melmemex.tt.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class CommentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are package-private and have no defaults. Each one stays null until its setter
	 * is called.
	 */
	String comment_id;
	String content;
	String father_id;
	String owner_id;
	String moment_id;
	String father_owner_id;
	String create_time;

	UserInfo replyUserinfo;

	UserInfo userinfo;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public UserInfo getReplyUserinfo() {
		return replyUserinfo;
	}

	public void setReplyUserinfo(UserInfo replyUserinfo) {
		this.replyUserinfo = replyUserinfo;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public String getFather_id() {
		return father_id;
	}

	public void setFather_id(String father_id) {
		this.father_id = father_id;
	}

	public String getFather_owner_id() {
		return father_owner_id;
	}

	public void setFather_owner_id(String father_owner_id) {
		this.father_owner_id = father_owner_id;
	}

	public String getMoment_id() {
		return moment_id;
	}

	public void setMoment_id(String moment_id) {
		this.moment_id = moment_id;
	}

	@Override
	public boolean equals(Object o) {
		// Only comment_id is compared, so two beans with the same id but different content are
		// equal.
		return o instanceof CommentBean && ((CommentBean) o).getComment_id().equals(comment_id);
	}

	@Override
	public int hashCode() {
		// Consistent with equals. A null id hashes to 0.
		return comment_id == null ? 0 : comment_id.hashCode();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Serializes through the getters, so nested UserInfo objects appear inside the JSON.
		return JSON.toJSONString(this);
	}

}
