/*
 * Holds the profile of one group member: whether they own the group, plus id, display name, avatar
 * and role text. The object is a plain mutable holder with no checks.
 */
package com.solnedex.workbench.ui.littlec;

public class GroupMember {
	private boolean owner;
	private String memberId;
	private String memberName;
	private String memberAvatar;
	private String memberRole;

	public GroupMember() {
		super();
	}

	/**
	 * Values are stored as given; nulls are accepted and nothing is checked.
	 */
	public GroupMember(boolean owner, String memberId, String memberName, String memberAvatar, String memberRole) {
		super();
		this.owner = owner;
		this.memberId = memberId;
		this.memberName = memberName;
		this.memberAvatar = memberAvatar;
		this.memberRole = memberRole;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberAvatar() {
		return memberAvatar;
	}

	public void setMemberAvatar(String memberAvatar) {
		this.memberAvatar = memberAvatar;
	}

	public String getMemberRole() {
		return memberRole;
	}

	public void setMemberRole(String memberRole) {
		this.memberRole = memberRole;
	}

}
