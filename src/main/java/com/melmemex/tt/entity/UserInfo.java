package com.melmemex.tt.entity;

import java.io.Serializable;

/**
 * A work-circle user. id is uid + "_" + gid; phone holds the employee number.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	String id;
	String uid;
	String gid;
	String name;
	String phone;
	String avatar;
	String orgname;
	int leaderPhoneVisibility;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public int getLeaderPhoneVisibility() {
		return leaderPhoneVisibility;
	}

	public void setLeaderPhoneVisibility(int leaderPhoneVisibility) {
		this.leaderPhoneVisibility = leaderPhoneVisibility;
	}

	@Override
	public String toString() {
		return "UserInfo{id='" + id + "', name='" + name + "', orgname='" + orgname + "'}";
	}
}
