/*
 * Helper routines for contact lists: loading personal contacts from the store, deriving an index
 * letter for a name, and keeping an invitation list in step with selections. Membership checks
 * rely on Contact.equals and hashCode.
 */
package com.solnedex.workbench.business;

import android.content.Context;

import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

public class ContactsManager {
	public static ArrayList<Contact> inviteContact = null;

	// 获取个人联系人信息
	public static ArrayList<Contact> getIndividualContactData(Context context) {
		ArrayList<Contact> list = new ArrayList<Contact>();
		try {
			// The database is closed after loading; if loading throws, the empty list is returned.
			list = BusinessManager.getIndividualContactList(context);
			BusinessManager.closeDB();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

	// 显示头部字母
	public static String getAlpha(String str) {
		String alpha = "";

		if (str == null) {
			alpha = "#";
		} else {
			if (str.trim().length() == 0) {
				alpha = "#";
			} else {
				// Takes the first non-blank character: " bob" gives "B", while a digit or Chinese
				// character gives "#".
				char c = str.trim().substring(0, 1).charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]");
				if (pattern.matcher(c + "").matches()) {
					alpha = (c + "").toUpperCase();
				} else {
					alpha = "#";
				}
			}
		}
		return alpha;
	}

	public static void add2InvitedContacts(ArrayList<Contact> invites, ArrayList<Contact> temp) {// 将选中的人加入到被邀请列表中

		for (Contact contact : temp) {
			if (contact.isSelect) {
				if (!invites.contains(contact)) {
					invites.add(contact);
				}

			}
		}
	}

	/**
	 * 从被邀请的人员中移除选中的关系人
	 * 
	 * @param contact
	 *            要移除出被邀请列表的关系人
	 * @param invites
	 *            先前已经加入到被邀请列表中的关系人
	 */
	public static ArrayList<Contact> delFromInvitedContacts(Contact contact,
			ArrayList<Contact> invites) {
		// Builds a new list without any entry equal to contact; when none matches, the same list
		// object is returned.
		if (invites.contains(contact)) {
			ArrayList<Contact> newInvites = new ArrayList<Contact>();
			for (Contact con : invites) {
				if (!contact.equals(con)) {
					newInvites.add(con);
				}
			}
			return newInvites;
		}
		return invites;
	}

	/**
	 * Mutates and returns childList, replacing a child that shares a name or number with a
	 * different parent by that parent, or dropping it if that parent was already added.
	 */
	public static ArrayList<Contact> uniqList(ArrayList<Contact> childList,
			ArrayList<Contact> parentList) {
		HashSet<Contact> inputSet = new HashSet<Contact>();
		for (Contact con : childList) {
			inputSet.add(con); // 先将原始list添加的set中
		}

		for (int i = 0; i < parentList.size(); i++) {
			for (int j = 0; j < childList.size(); j++) {
				Contact contact = childList.get(j);
				if (parentList.get(i).equals(contact)) {
					parentList.get(i).isSelect = true;// 表示已经选中
					contact.isSelect = true;
				} else {
					if (contact.XM.equalsIgnoreCase(parentList.get(i).XM)
							|| contact.CHM.equalsIgnoreCase(parentList.get(i).CHM)) {
						childList.remove(j);
						if (inputSet.add(parentList.get(i))) {
							childList.add(j, parentList.get(i));
						} else {
							// The removal shifted the next child into slot j, so stepping back
							// makes the loop revisit it.
							j--;
						}
						parentList.get(i).isSelect = true;// 表示已经选中
						contact.isSelect = true;
					}
				}
			}
		}
		return childList;
	}
}
