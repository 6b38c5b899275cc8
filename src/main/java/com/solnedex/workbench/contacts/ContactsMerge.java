/*
 * Finds phone contacts that look like duplicates and lists each group so the user can merge it. A
 * background QueryCountact task loads the contacts as a JSON array and runs autoMerger on them.
 * autoMerger groups contacts that share a full name and, through addPhone, contacts that share a
 * normalised phone number. setContactAdapter then builds one row per group. Tapping a row opens
 * ContactActivity with that group. When a result comes back, the group is removed and the rows are
 * rebuilt. The grouping step shares the scratch fields below across methods, so it must run as a
 * single pass.
 */
package com.solnedex.workbench.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.IndividualContactUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手工联系人合并
 * 
 *
 */
public class ContactsMerge extends Activity implements OnClickListener{
	private View item;
	private LinearLayout relayout;
	private JSONArray contacts;//联系人
	private ArrayList<String> ids;//手机联系人ID
	/**
	 * Group key mapped to the contacts in that group. After loading, this points to the same map
	 * object as contactss, because autoMerger() returns that field.
	 */
	private HashMap<String, JSONArray> autoMerger = new HashMap<String, JSONArray>();//自动合并后的联系人
	/**
	 * name_set, phone_set, name_phone and contact are scratch state for one autoMerger pass, and
	 * they are cleared when it ends.
	 */
	HashSet<String> name_set = new HashSet<String>(); //name
	HashSet<String> phone_set = new HashSet<String>();//phone

	HashMap<String, String> name_phone = new HashMap<String, String>();// 号码对应的联系人名字
	HashMap<String, JSONObject> contact = new HashMap<String, JSONObject>();// 名字（或号码）对应的联系人
	HashMap<String, JSONArray> contactss = new HashMap<String, JSONArray>();// 需要合并的联系人分组

	/**
	 * Current contact, its phones and the group being built, shared between autoMerger and
	 * addPhone instead of passed as arguments.
	 */
	JSONObject phone;
	JSONArray phones;
	JSONArray array;
	/**
	 * Insertion indexes for group rows and for contact rows inside a group, reset by
	 * setContactAdapter and addItem.
	 */
	int count = 0,contactCount = 0;
	private TextView desc;
	private ImageView individual_contact_img;
	private View contact_view;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contants_merger);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_black_back);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		individual_contact_img = (ImageView) findViewById(R.id.individual_contact_img);
		
		relayout = (LinearLayout) findViewById(R.id.relayout);
		desc = (TextView) findViewById(R.id.desc);
		ids = new ArrayList<String>();
		
		// The task starts here, and deleteIndividualContact is then called at once on the UI
		// thread without waiting for it.
		queryContact();
		try{
			com.solnedex.workbench.ability.ContactUtil.deleteIndividualContact(this);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void queryContact() {
		// Cleared here because autoMerger adds to contactss but never empties it.
		contactss.clear();

		new QueryCountact().execute();
	}
	/**
	 * 自动合并
	 * */
	private HashMap<String, JSONArray> autoMerger(JSONArray json,Context context){
		// A contact joins a group when its name was seen before, when one of its numbers was seen
		// before, or when its JSON text exactly matches an earlier nameless, phoneless contact.
		// Each group array starts with the first contact seen, followed by every later match.
		for (int m = 0; m < json.length(); m++) {
			phone = json.optJSONObject(m);
			String LastName = phone.optString("lastName");
			String MiddleName = phone.optString("middleName");
			String FirstName = phone.optString("firstName");
			String name = FirstName + MiddleName + LastName;//联系人名字
			phones = phone.optJSONArray("phones");
			phone.optString("raw_id");
			

			if (!name.equals("") && phones != null) {
				// Phones are recorded only for the first contact with a given name; a later
				// namesake joins the name group and its numbers are never checked.
				if (name_set.add(name)) {
					contact.put(name, phone);
					addPhone(name);
				} else {
					JSONArray ps = contactss.get(name);
					if (ps == null) {
						array = new JSONArray();
						array.put(contact.get(name));
						array.put(phone);
						contactss.put(name, array);
					} else {
						ps.put(phone);
					}
				}
			} else if (name.equals("") && phones != null) {
				// Nameless contacts are keyed by their own numbers, so a later match becomes a
				// group keyed by that number.
				addPhone(null);
			} else if (!name.equals("") && phones == null) {
				if (name_set.add(name)) {
					contact.put(name, phone);
				} else {
					JSONArray ps = contactss.get(name);
					if (ps == null) {
						array = new JSONArray();
						array.put(contact.get(name));
						array.put(phone);
						contactss.put(name, array);
					} else {
						ps.put(phone);
					}
				}
			} else if (name.equals("") && phones == null) {
				// With no name and no phones, the whole JSON text is the key, so only identical
				// objects are grouped.
				if (name_set.add(phone.toString())) {
					contact.put(phone.toString(), phone);
				} else {
					JSONArray ps = contactss.get(phone.toString());
					if (ps == null) {
						array = new JSONArray();
						array.put(contact.get(phone.toString()));
						array.put(phone);
						contactss.put(phone.toString(), array);
					} else {
						ps.put(phone);
					}
				}
			}
		}
		// Scratch state is reset so the next pass starts empty. contactss is kept because it is
		// the result.
		name_set.clear();
		phone_set.clear();
		contact.clear();
		name_phone.clear();
		phones = null;
		phone = null;
		array = null;
		return contactss;
	}
	
	/**
	 * Works on the fields phones and phone set by autoMerger, and name is the owner key or null.
	 * Each new number maps to its owner key. A number seen before adds this contact to the group
	 * of its first owner.
	 */
	public void addPhone(String name) {
		
		phones = gl(phones);
		HashSet<String> joined = new HashSet<String>();
		for (int i = 0; i < phones.length(); i++) {
			String str = phones.optJSONObject(i).toString();
			// Each phone entry is read as a single key:number object. For example,
			// {"mobile":"138-0000 1111"} becomes mobile:138-0000 1111, whose second piece is
			// normalised to 13800001111.
			String unbraced = str.substring(1, str.length() - 1);
			String unquoted = unbraced.replace("\"", "");
			String[] keyAndNumber = unquoted.split(":");
			String tel = keyAndNumber[1];
			String number = tel.replace("-", "").replace(" ", "");
			if (phone_set.add(number)) {
				if (name != null) {
					name_phone.put(number, name);
					contact.put(name, phone);
				} else {
					name_phone.put(number, number);
					contact.put(number, phone);
				}
			} else {
				String c_name = name_phone.get(number);
				// Stops the same contact from being added twice to one group when several of its
				// numbers point to the same earlier owner.
				if (!joined.add(c_name)) {
					continue;
				}
				JSONArray ps = contactss.get(c_name);
				if (ps == null) {
					array = new JSONArray();
					array.put(contact.get(c_name));
					array.put(phone);
					contactss.put(c_name, array);
				} else {
					ps.put(phone);
				}
			}
		}
	}
	
	/**
	 * Drops phone entries whose normalised number already appeared earlier in the same contact,
	 * keeping the first occurrence. This is why a contact can never match itself in addPhone.
	 */
	public JSONArray gl(JSONArray json) {
		HashSet<String> ph = new HashSet<String>();
		JSONArray cc = new JSONArray();
		for (int i = 0; i < json.length(); i++) {
			String str = phones.optJSONObject(i).toString();
			String unbraced = str.substring(1, str.length() - 1);
			String unquoted = unbraced.replace("\"", "");
			String[] keyAndNumber = unquoted.split(":");
			String tel = keyAndNumber[1];
			String number = tel.replace("-", "").replace(" ", "");

			if (ph.add(number)) {
				cc.put(json.optJSONObject(i));
			}
		}
		return cc;
	}
	
	/**
	 * 设置联系人数据源
	 * 
	 * @param contactBeans
	 */
	private void setContactAdapter(HashMap<String, JSONArray> contactBeans) {
		relayout.removeAllViews();
		Iterator<String> iterator = contactBeans.keySet().iterator();
		count = 0;
		while (iterator.hasNext()) {
			// Row content is read from autoMerger, not contactBeans; both refer to the same map
			// after loading.
			addItem(iterator.next()+"");
		}
	}
	private void addItem(String key) {
		contactCount = 0;
		item = getLayoutInflater().inflate(R.layout.contact_item_merger,null);
		TextView btn = (TextView) item.findViewById(R.id.merger);
		btn.setTag(key);
		btn.setOnClickListener(this);
		LinearLayout contact = (LinearLayout) item.findViewById(R.id.contact);
		relayout.addView(item, count);
		for (int i = 0; i < autoMerger.get(key).length(); i++) {
			addContact(contact, autoMerger.get(key).optJSONObject(i));
		}
		count++;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this,ContactActivity.class);
		// The tag holds the group key, so the activity receives the group's JSON and can return
		// the key.
		intent.putExtra("contacts", autoMerger.get((String)v.getTag()).toString());
		intent.putExtra("key", ((String)v.getTag()).toString());
		startActivityForResult(intent, 200);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent, whatever the result code, removes the named group and redraws the
		// remaining rows.
		if (data != null) {
			String stringExtra = data.getStringExtra("key");
			autoMerger.remove(stringExtra);
			if (autoMerger.size() == 0) {
				desc.setText("没有需要整理的联系人！");
			}
			setContactAdapter(autoMerger);
		}
	}
	
	private void addContact(LinearLayout item, JSONObject object) {
		// Every displayed contact's raw_id is collected into the one shared ids list, across all
		// groups.
		ids.add(object.optString("raw_id"));
		contact_view = getLayoutInflater().inflate(R.layout.contact_item_item,null);
		TextView name = (TextView) contact_view.findViewById(R.id.name);
		name.setText(object.optString("firstName")+ object.optString("middleName")+ object.optString("lastName"));
		TextView number = (TextView) contact_view.findViewById(R.id.number);
		number.setText(formatPhones(object.optJSONArray("phones")));
		item.addView(contact_view, contactCount);
		contactCount++;
	}
	
	public String formatPhones(JSONArray array) {
		if (array == null) {
			return "";
		} else {
			// Writes each value of each phone object on its own line, so [{"a":"1"},{"b":"2"}]
			// gives "1\n2\n". A null array gives an empty string.
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					buffer.append(obj.optString(keys.next())).append("\n");
				}
			}
			return buffer.toString();
		}
	}
	
	/**
	 * 联系人整理后再更新回通讯录
	 * 
	 * @param contactBeans
	 * 
	 */
	public void mergers(HashMap<String, JSONArray> contactBeans) {
		
		// Keys come from autoMerger, but the groups are looked up in contactBeans.
		Iterator<String> iterator = autoMerger.keySet().iterator();
		while (iterator.hasNext()) {
			merger(contactBeans.get(iterator.next()));
		}
	}
	public void merger(JSONArray array) {
		if (array != null) {
			// Folds the group left to right: the first contact absorbs each later one in turn, and
			// the result is written by MergerContactAsyncTask together with the shared ids list.
			JSONObject obj = array.optJSONObject(0);
			for (int i = 1; i < array.length(); i++) {
				obj = ContactUtil.autoMerger(obj, array.optJSONObject(i));
			}
			new MergerContactAsyncTask(this, ids, obj).execute();
		}
	}
	
	public void onCancel(View view) {
		setResult(300);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		contacts = null;
	}
	
	class QueryCountact extends AsyncTask<String, String, HashMap<String, JSONArray>> {
		@Override
		protected HashMap<String, JSONArray> doInBackground(String... params) {
			// Runs on the background thread and assigns the autoMerger field before onPostExecute
			// reads it on the UI thread.
			contacts = IndividualContactUtil.getContact(ContactsMerge.this);
			try {
				// On an exception null is returned, so onPostExecute can report the failure.
				autoMerger = autoMerger(contacts, ContactsMerge.this);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return autoMerger;
		}
		
		@Override
		protected void onPostExecute(HashMap<String, JSONArray> result) {
			super.onPostExecute(result);
			if (result == null) {
				desc.setText("读取联系人失败");
				return;
			}
			// An empty result still passes through setContactAdapter, which clears any old rows.
			if (result.size() == 0) {
				desc.setText("没有需要整理的联系人");
			}
			setContactAdapter(result);
		}
	}
	public void onBack(View view) {
		setResult(300);
		finish();
	}
}
