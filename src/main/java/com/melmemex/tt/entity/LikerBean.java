/*
 * A serializable like record with an id, a creation time and the liking user. It offers two kinds
 * of equality: by like id and by user id.
 */
package com.melmemex.tt.entity;

import java.io.Serializable;

public class LikerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	String create_time;
	String like_id;

	UserInfo userinfo;

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public String getLike_id() {
		return like_id;
	}

	public void setLike_id(String like_id) {
		this.like_id = like_id;
	}

	/**
	 * An overload, not an override. It matches userinfo.id against a user id, and is chosen only
	 * when the argument's static type is String.
	 */
	public boolean equals(String uid) {
		return userinfo != null && userinfo.id.equals(uid);
	}

	@Override
	public boolean equals(Object o) {
		// Compares like_id. hashCode below uses the same field.
		return o instanceof LikerBean && ((LikerBean) o).getLike_id().equals(like_id);
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public int hashCode() {
		return like_id.hashCode();
	}

}
