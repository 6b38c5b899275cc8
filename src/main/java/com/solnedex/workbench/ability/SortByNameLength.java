package com.solnedex.workbench.ability;

import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.Comparator;

public class SortByNameLength implements Comparator<Contact> {
	private static final String TAG = "SortByAge";

	@Override
	public int compare(Contact c1, Contact c2) {
		int flag = 0;
		try {
			// Shorter XM sorts first; equal lengths, or a null contact or name, compare as equal.
			if (c1.XM.length() > c2.XM.length()) {
				flag = 1;
			} else if (c1.XM.length() < c2.XM.length()) {
				flag = -1;
			} 
		} catch (Exception e) {
		}
		return flag;
	}

}
