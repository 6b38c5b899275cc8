/*
 * Holds one contact's display data in public mutable fields, with an empty constructor and one
 * that sets every field; toString prints all of them.
 */
package com.solnedex.workbench.contacts;

import java.util.ArrayList;

public class ContactBean {

	public int contactId;            //联系人id

	public int selected;            //联系人状态

	public String displayName;        //联系人姓名

	public String phoneNum;            //联系人电话

	public String sortKey;        //联系人排序key

	/**
	 * Boxed Long, so it is null when no photo id has been set.
	 */
	public Long photoId;                //联系人头像id

	public String lookUpKey;            //联系人通讯录id

	public String pinyin;

	/**
	 * Starts as an empty list, but the full constructor replaces it with the caller's reference,
	 * which may be null.
	 */
	public ArrayList<String> list = new ArrayList<String>();

	public ContactBean() {
		super();
	}

	public ContactBean(int contactId, int selected, String displayName, String phoneNum, String sortKey, Long photoId,
			String lookUpKey, String pinyin, ArrayList<String> list) {
		super();
		this.contactId = contactId;
		this.selected = selected;
		this.displayName = displayName;
		this.phoneNum = phoneNum;
		this.sortKey = sortKey;
		this.photoId = photoId;
		this.lookUpKey = lookUpKey;
		this.pinyin = pinyin;
		this.list = list;
	}

	@Override
	public String toString() {
		return "ContactBean [contactId=" + contactId + ", selected=" + selected + ", displayName=" + displayName
				+ ", phoneNum=" + phoneNum + ", sortKey=" + sortKey + ", photoId=" + photoId + ", lookUpKey="
				+ lookUpKey + ", pinyin=" + pinyin + ", list=" + list + "]";
	}

}
