/*
 * Search activity base that narrows a contact list and a group list as the user types. screen
 * removes entries from selectsContact in place, keeping those that match the input by SP,
 * lowercased XM or combinations of QP syllables. loadAllGroups rebuilds groupList from non-quit
 * groups sorted by name and copies name matches into mGroupList. selectsContact, groupList and
 * mGroupList must be set before these calls.
 */
package com.solnedex.workbench.ui.mail;

import android.text.TextUtils;

import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseSearchActivity extends BaseActivity {
	public static final String FLAG = "flag";
	public static final String CONTACT = "企业通讯录";
	public static final String INDIVIDUAL = "个人通讯录";
	public static final String MESSAGE = "聊天记录";
	public static final String GROUP = "群组";
	public static final String INTENTSEARCH = "intentsearch";
	public ArrayList<Contact> selectsContact;
	public ArrayList<Group> mGroupList;

	public List<Group> groupList;

	/**
	 * 公司联系人，控制输入过程中过滤的算法
	 */
	public void screen(String insearch) {
		// Input that is not all ASCII letters, including empty input, leaves the list untouched.
		if (isAlphabet(insearch)) {
			for (int i = 0; i < selectsContact.size(); i++) {
				Contact contactTemp = selectsContact.get(i);
				if (contactTemp.SP.contains(insearch)
						|| contactTemp.XM.toLowerCase().contains(insearch)) {
					continue;
				}
				List<String> string = new ArrayList<>();
				StringBuilder stringBuilder = new StringBuilder(contactTemp.QP);
				getIndexNumber(0, stringBuilder, string);
				// An empty SP keeps the contact. A QP with more than three syllables matches no
				// case, so that contact is kept too.
				if (!TextUtils.isEmpty(contactTemp.SP)) {
					switch (string.size()) {
						case 1:
							if (!insearch.equals(string.get(0))) {
								// Stepping i back after removal makes the loop visit the element
								// that shifted into slot i.
								selectsContact.remove(i);
								i--;
							}
							break;
						case 2:
							// Example: with QP zhang san and SP zs, the inputs zhang, san, zhangs
							// and zhangsan are kept. zha matches none of them and is removed if XM
							// does not contain it.
							if (!insearch.equals(string.get(0))
									&& !insearch.equals(string.get(1))
									&& !insearch.equals(string.get(0) + contactTemp.SP.substring(1, 2))
									&& !insearch.equals(string.get(0) + string.get(1))) {
								selectsContact.remove(i);
								i--;
							}
							break;
						case 3:
							if (!insearch.equals(string.get(0))
									&& !insearch.equals(string.get(1))
									&& !insearch.equals(string.get(2))
									&& !insearch.equals(string.get(0) + contactTemp.SP.substring(1, 2))
									&& !insearch.equals(string.get(1) + contactTemp.SP.substring(2, 3))
									&& !insearch.equals(string.get(0) + string.get(1) + contactTemp.SP.substring(2, 3))
									&& !insearch.equals(string.get(0) + string.get(1))
									&& !insearch.equals(string.get(1) + string.get(2))
									&& !insearch.equals(string.get(0) + string.get(1) + string.get(2))) {
								selectsContact.remove(i);
								i--;
							}
							break;
					}
				}
			}
		}
	}

	/**
	 * 查询所有群组
	 */
	public void loadAllGroups(final String search) {
		final Map<String, Group> groups = TApplication.getInstance()
				.getGroupMap();
		// A null or empty map returns early, leaving both lists with their previous contents.
		if (groups == null || groups.size() == 0) {
			return;
		}
		groupList.clear();
		mGroupList.clear();
		for (Group group : groups.values()) {
			if (!group.isQuited()) {
				groupList.add(group);
			}
		}
		Collections.sort(groupList, new Comparator<Group>() {

			@Override
			public int compare(Group lhs, Group rhs) {
				// Any pair in which either name is null compares as equal.
				if (lhs.getGroupName() != null && rhs.getGroupName() != null) {
					return lhs.getGroupName().compareTo(rhs.getGroupName());
				} else {
					return 0;
				}

			}
		});
		if (groupList.size() > 0) {

			for (int i = 0; i < groupList.size(); i++) {
				if (groupList.get(i).getGroupName() != null
						&& groupList.get(i).getGroupName().toLowerCase().contains(search)) {
					mGroupList.add(groupList.get(i));
				}
			}
		}

	}

	/**
	 * 按空格拆分全拼，依次加入列表
	 */
	private void getIndexNumber(int index, StringBuilder NameQPBuilder,
								List<String> string) {
		// Splits recursively on single spaces: zhang san gives zhang and san. A double space adds
		// an empty entry, and a trailing space ends the split without one.
		int indexnumber = NameQPBuilder.indexOf(" ", index);
		if (indexnumber == -1) {
			string.add(NameQPBuilder.substring(index, NameQPBuilder.length()));
		} else {
			string.add(NameQPBuilder.substring(index, indexnumber));
			if (indexnumber != NameQPBuilder.length() - 1) {
				getIndexNumber(indexnumber + 1, NameQPBuilder, string);
			}
		}

	}

	public boolean isAlphabet(String alphabet) {
		// matches() needs the whole string to be letters, so a digit or space anywhere returns
		// false.
		String regEx = "^[A-Za-z]+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(alphabet);
		return m.matches();
	}

}
