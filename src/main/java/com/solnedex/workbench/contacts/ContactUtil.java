/*
 * Reads phone rows from the system contacts provider and merges two contact JSON objects into one.
 * findByName queries phone entries whose display name equals the given name. autoMerger folds the
 * list fields phones, emails, dates and addresses, and the text fields note, nickName, organ,
 * depart and job, of a second contact into the first. Merging changes the first object and returns
 * it, so a caller can fold a whole group by passing each result back in as the next first
 * argument.
 */
package com.solnedex.workbench.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUtil {
	
	/**
	 * Returns true whenever the query and the row walk finish without throwing, including when no
	 * row matches, and false after an exception, which is printed and reported through UMengUtlis;
	 * the cursor is closed in every case.
	 */
	public static boolean findByName(Context context, String name){
		Cursor orign = null;
		try {
			orign = context.getContentResolver().query(
					CommonDataKinds.Phone.CONTENT_URI, null,
					CommonDataKinds.Phone.DISPLAY_NAME + " =? ",
					new String[] {name }, null);
			Contact nc = null;
			// Each matching row fills a fresh Contact with the contact id, the primary sort key,
			// the queried name and the number.
			while (orign.moveToNext()) {
				nc = new Contact();
				int id = orign.getInt(orign
						.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID));
				String sort_key = orign
						.getString(orign
								.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY));// 取首字母
				String number = orign
						.getString(orign
								.getColumnIndex(CommonDataKinds.Phone.NUMBER));// 取电话号码
				nc.ID = id;
				nc.SP = sort_key;
				nc.XM = name;
				nc.CHM = number;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(context, e);
		}finally{
			if (orign != null) {
				orign.close();
			}
		}
		return false;
	}

	/**
	 * Each list section runs in its own try block, so a malformed entry stops only that section
	 * and the others still merge. A list missing from one is taken over from two as it is;
	 * otherwise an entry of two is appended when its value is not found in the text of one's list.
	 */
	public static JSONObject autoMerger(JSONObject one, JSONObject two) {
		try {
			// 合并电话
			JSONArray phones = one.optJSONArray("phones");
			JSONArray phones2 = two.optJSONArray("phones");
			if (phones != null) {
				String o = phones.toString();
				if (phones2 != null) {
					int l = phones2.length();
					for (int i = 0; i < l; i++) {
						String p = phones2.optJSONObject(i).toString();
						// Reduces an entry to its value: {"mobile":"138 1234-5678"} becomes
						// mobile:138 1234-5678 once braces and quotes are trimmed, aa[1] is 138
						// 1234-5678, and stripping dashes and spaces gives 13812345678. Only the
						// text between the first and second colon is kept.
						String[] aa = p.substring(1, p.length() - 1).replace("\"", "").split(":");
						p = aa[1].replace("-", "").replace(" ", "");
						// One's list text loses its dashes and spaces too, so 138-1234-5678 stored
						// in one matches 13812345678; the test is a substring search, so a number
						// contained in a longer stored number also counts as present.
						int pos = o.replace("-", "").replace(" ", "").indexOf(p);
						if (pos == -1) {
							phones.put(phones2.optJSONObject(i));
						}
					}
				}
			} else {
				one.put("phones", phones2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 合并电子邮件
			JSONArray emails = one.optJSONArray("emails");
			JSONArray emails2 = two.optJSONArray("emails");
			if (emails != null) {
				String o = emails.toString();
				if (emails2 != null) {
					int l = emails2.length();
					for (int i = 0; i < l; i++) {
						String p = emails2.optJSONObject(i).toString();
						String[] aa = p.substring(1, p.length() - 1).replace("\"", "").split(":");
						// Emails are compared exactly as written, with no normalisation.
						p = aa[1];
						int pos = o.indexOf(p);
						if (pos == -1) {
							emails.put(emails2.optJSONObject(i));
						}
					}
				}
			} else {
				one.put("emails", emails2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 合并生日
			JSONArray dates = one.optJSONArray("dates");
			JSONArray dates2 = two.optJSONArray("dates");
			if (dates != null) {
				String o = dates.toString();
				if (dates2 != null) {
					int l = dates2.length();
					for (int i = 0; i < l; i++) {
						String p = dates2.optJSONObject(i).toString();
						String[] aa = p.substring(1, p.length() - 1).replace("\"", "").split(":");
						p = aa[1];
						int pos = o.indexOf(p);
						if (pos == -1) {
							dates.put(dates2.optJSONObject(i));
						}
					}
				}
			} else {
				one.put("dates", dates2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 合并地址
			JSONArray ads = one.optJSONArray("addresses");
			JSONArray ads2 = two.optJSONArray("addresses");
			if (ads != null) {
				String o = ads.toString();
				if (ads2 != null) {
					int l = ads2.length();
					for (int i = 0; i < l; i++) {
						JSONObject p = ads2.optJSONObject(i);
						// An address is appended as soon as any one of its field values is missing
						// from one's address text; the break stops it being appended more than
						// once.
						Iterator<String> ks = p.keys();
						while (ks.hasNext()) {
							String key = ks.next();
							String pp = p.optString(key);
							int pos = o.indexOf(pp);
							if (pos == -1) {
								ads.put(ads2.optJSONObject(i));
								break;
							}
						}
					}
				}
			} else {
				one.put("addresses", ads2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For the text fields, two's value is used only when one's value is empty or absent,
		// because optString returns an empty string for both; a non-empty value in one is kept.
		String note = one.optString("note");
		String nn = two.optString("note");
		if (note.equals("")) {
			if (!nn.equals("")) {
				try {
					one.put("note", nn);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String nickName = one.optString("nickName");
		String n = two.optString("nickName");
		if (nickName.equals("")) {
			if (!n.equals("")) {
				try {
					one.put("nickName", n);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String o = one.optString("organ");
		String oo = two.optString("organ");
		if (o.equals("")) {
			if (!oo.equals("")) {
				try {
					one.put("organ", oo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String d = one.optString("depart");
		String dd = two.optString("depart");
		if (d.equals("")) {
			if (!dd.equals("")) {
				try {
					one.put("depart", dd);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String j = one.optString("job");
		String jj = two.optString("job");
		if (j.equals("")) {
			if (!jj.equals("")) {
				try {
					one.put("job", jj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The same object that came in as one, now carrying the merged data.
		return one;
	}
	
}
