/*
 * Extends the SDK group with client-side flags: selection, quit status, a group state and a
 * notification setting. Groups are equal and hash by group id alone, and they sort by group name.
 */
package com.solnedex.workbench.ui.littlec;

import com.littlec.sdk.entity.CMGroup;

public class Group extends CMGroup implements Comparable<Group> {

	public static enum GroupState {
		KICKED, DESTORYED, NORMAL
	}

	private boolean isSelected;
	private boolean isQuited = false;
	/**
	 * Starts as NORMAL and is changed only through setGroupState.
	 */
	private GroupState groupState = GroupState.NORMAL;
	private int acceptNotification;

	/**
	 * 对象比较方法<br>
	 * 功能详细描述:对象比较方法
	 */
	@Override
	public int compareTo(Group another) {
		// If either name is null the pair compares as equal, so such groups keep no defined order
		// when sorted.
		if (this.getGroupName() == null || another.getGroupName() == null)
			return 0;
		return this.getGroupName().compareTo(another.getGroupName());
	}

	/**
	 * 功能详细描述:重写equals方法
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof Group)) {
			return false;
		}
		// Two groups with the same id are equal whatever their names or flags; a null id throws
		// NullPointerException.
		Group otherPoint = (Group) other;
		// 这里根据对象的特点判断两个对象是否相等
		return this.getGroupId().equals(otherPoint.getGroupId());
	}

	/**
	 * 功能详细描述:重写hashcode方法
	 */
	@Override
	public int hashCode() {
		// The group ID must be non-null here.
		return getGroupId().hashCode();
	}

	public Group() {
		super();
	}

	public Group(String groupId, String groupName, boolean mute) {
		super(groupId, groupName, mute);
		// Stored as 1 when notifications are accepted (mute false) and 0 when muted.
		acceptNotification = !mute ? 1 : 0;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isQuited() {
		return isQuited;
	}

	public void setQuited(boolean isQuited) {
		this.isQuited = isQuited;
	}

	/**
	 * 功能详细描述:给群组增加群状态属性
	 */
	public void setGroupState(String state) {
		// Matching is exact and case-sensitive against the enum names. Any other non-null text
		// resets the state to NORMAL, while null leaves it unchanged.
		if (state != null) {
			if (state.equals(GroupState.KICKED.name())) {
				this.groupState = GroupState.KICKED;
			} else if (state.equals(GroupState.DESTORYED.name())) {
				this.groupState = GroupState.DESTORYED;
			} else {
				this.groupState = GroupState.NORMAL;
			}
		}
	}

	/**
	 * 功能详细描述:获取群状态属性
	 */
	public GroupState getGroupState() {
		return groupState;
	}

	/**
	 * 
	 * 设置当前用户是否接收群通知
	 * 
	 */
	public void setWeatherOrNotAcceptNotification(int acceptNotification) {
		this.acceptNotification = acceptNotification;
	}

	/**
	 * 
	 * 获取当前用户是否接收群通知
	 * 
	 */
	public int getWeatherOrNotAcceptNotification() {
		return acceptNotification;
	}

}
