/*
 * Shows one row per contact name, built from the phone table. An AsyncQueryHandler reads every
 * phone row sorted by sort_key and turns each one into a ContactBean. add2List then folds rows
 * with an equal display name into the first bean with that name. Finally, each remaining bean
 * becomes an inflated row appended to the layout.
 */
package com.solnedex.workbench.contacts;

import android.app.ListActivity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;

import java.util.ArrayList;

/**
 * 按姓名合并号码后显示手机联系人列表
 * 
 */
public class MainAty extends ListActivity {
	private LinearLayout relayout;
	private View item;
	private AsyncQueryHandler asyncQuery;

	int count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contants_merger);
		relayout = (LinearLayout) findViewById(R.id.relayout);
		asyncQuery = new MyAsyncQueryHandler(getContentResolver());
		queryContact();

	}

	private void queryContact() {
		String[] projection = { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
				Phone.CONTACT_ID, "sort_key", Phone.PHOTO_ID };
		// Token 0 is the only case handled in onQueryComplete; a null selection returns every
		// phone row.
		asyncQuery.startQuery(0, null, Phone.CONTENT_URI, projection, null,
				null, "sort_key COLLATE LOCALIZED asc");
	}

	// ContactBean联系人和对应的电话号码
	public void add2List(ArrayList<ContactBean> list, ContactBean cb) {
		// This is a linear search by display name. On a match, cb's numbers are appended to the
		// existing bean and cb itself is dropped, so the number shown for a name comes from its
		// first row.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).displayName.equals(cb.displayName)) {
				int length = cb.list.size();
				for (int k = 0; k < length; k++) {
					list.get(i).list.add(cb.list.get(k));
				}
				return;
			}
		}
		list.add(cb);

	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		private ArrayList<ContactBean> list;

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			switch (token) {
			case 0:
				if (cursor != null && cursor.getCount() > 0) {
					list = new ArrayList<ContactBean>();
					while (cursor.moveToNext()) {
						ContactBean cb = new ContactBean();
						cb.contactId = cursor.getInt(0);
						cb.displayName = cursor.getString(1);
						String phoneNum = cursor.getString(2);
						// Drops the first three characters whenever the number contains +86, so
						// +8613800001111 is shown as 13800001111. The bean's list still receives
						// the unmodified number.
						if (phoneNum.contains("+86")) {
							cb.phoneNum = phoneNum
									.substring(3, phoneNum.length());
						} else {
							cb.phoneNum = phoneNum;
						}
						// This overwrites the value read from _ID, so contactId ends up holding
						// CONTACT_ID.
						cb.contactId = cursor.getInt(3);
						cb.sortKey = cursor.getString(4);
						if (cb.displayName != null) {
							cb.pinyin = Tools.chineseToPinYin(cb.displayName);
						}
						cb.photoId = cursor.getLong(5);
						cb.list.add(phoneNum);
						add2List(list, cb);
					}
					setContactAdapter(list);
				}
				break;
			}
			// The cursor is closed here for every token, including an empty result.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	/**
	 * 设置联系人数据源
	 * 
	 * @param contactBeans
	 */
	private void setContactAdapter(ArrayList<ContactBean> contactBeans) {
		for (int i = 0; i < contactBeans.size(); i++) {
			addItem(contactBeans.get(i));
		}
	}

	private void addItem(ContactBean contact) {
		item = getLayoutInflater().inflate(R.layout.contact_item, null);

		TextView name = (TextView) item.findViewById(R.id.name);
		name.setText(contact.displayName);
		TextView phone = (TextView) item.findViewById(R.id.phone);
		phone.setText(contact.phoneNum);
		// Inserting at count, which increases with each row, appends rows in sort_key order.
		relayout.addView(item, count);
		count++;
	}

	public void onBack(View view) {
		finish();
	}

}
