/*
 * Finds groups of duplicate contacts in a JSON array passed in the contacts extra, shows each
 * group with a checkbox, and merges the groups the user leaves selected. onCreate parses the array
 * and starts QueryCountact, whose background step calls autoMerger to build a map from a match key
 * to the contacts sharing it; setContactAdapter then draws that map. The merge control runs
 * mergers, which folds each selected group with ContactUtil.autoMerger and starts one
 * MergerContactAsyncTask per group. The shared callback counts completions and, once all have
 * reported, hands the full contact array to ContactsMerge. Checkbox positions line up with groups
 * only because every pass walks the same map's keys in the same order.
 */
package com.solnedex.workbench.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.ui.util.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人自动去重
 */
public class ContactsAutoMerge extends Activity implements
		CompoundButton.OnCheckedChangeListener {

	HashSet<String> name_set = new HashSet<String>();
	HashSet<String> phone_set = new HashSet<String>();
	/**
	 * Scratch state for grouping: contact_set and contact remember the first contact seen for each
	 * key, and autoMerger empties them when it finishes.
	 */
	HashSet<String> contact_set = new HashSet<String>();
	HashMap<String, String> name_phone = new HashMap<String, String>();
	HashMap<String, JSONObject> contact = new HashMap<String, JSONObject>();
	/**
	 * Group map returned by autoMerger and shown on screen; queryContact clears it before each
	 * run.
	 */
	HashMap<String, JSONArray> contactss = new HashMap<String, JSONArray>();
	JSONArray phones;
	JSONObject phone;
	JSONArray array;
	int count = 0;
	int contactCount = 0;
	private View item;
	private LinearLayout relayout;
	private View contact_view;
	private Dialog prog;
	private ArrayList<String> ids;
	private TextView desc;
	private HashMap<String, JSONArray> autoMerger;
	private boolean[] isCheck;// 记录每一个分组是否被选择


	MergerContactAsyncTask.CallBack back = new MergerContactAsyncTask.CallBack() {

		@Override
		public void onPostExecute(boolean end) {
			// cc counts finished tasks, isTrue the successful ones, and check the number that
			// mergers started. Example: with check at 3 and results true, false, true, the toast
			// reports 2 merged and 1 failed, then the screen moves on.
			cc++;
			if (end) {
				isTrue++;
			}
			if (cc >= check) {
				Toast.makeText(ContactsAutoMerge.this,
						"成功合并" + isTrue + ",合并失败" + (cc - isTrue),
						Toast.LENGTH_LONG).show();
				prog.dismiss();

				// 把剩下的数据给合并处理
				Intent intent = new Intent(ContactsAutoMerge.this,
						ContactsMerge.class);
				intent.putExtra("contacts", contacts.toString());
				startActivity(intent);
				finish();
			}
		}
	};
	private JSONArray contacts;
	int cc;
	int check;
	int isTrue = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contants_auto_merger);
		String contactss = getIntent().getStringExtra("contacts");
		try {
			contacts = new JSONArray(contactss);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		relayout = (LinearLayout) findViewById(R.id.relayout);
		desc = (TextView) findViewById(R.id.desc);

		ids = new ArrayList<String>();

		// 先把之前自己创建的联系人都删除了先
		try {
			// Runs before grouping; a failure is only printed and the screen carries on.
			com.solnedex.workbench.ability.ContactUtil.deleteIndividualContact(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		queryContact();
	}

	private void queryContact() {
		contactss.clear();
		new QueryCountact().execute();
	}

	class QueryCountact extends
			AsyncTask<String, String, HashMap<String, JSONArray>> {

		@Override
		protected HashMap<String, JSONArray> doInBackground(String... params) {

			if (contacts != null) {
				// Grouping needs at least two contacts; fewer, or a failed parse that leaves
				// contacts null, yields null and the no-duplicates message.
				if (contacts.length() >= 2) {
					try {
						autoMerger = autoMerger(contacts, ContactsAutoMerge.this);
					} catch (Exception e) {
						UMengUtlis.reportError(ContactsAutoMerge.this, e);
					}
					// After an exception this returns whatever the field held before, which on a
					// first run is null.
					return autoMerger;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(HashMap<String, JSONArray> autoMerger) {
			if (autoMerger == null || autoMerger.size() == 0) {

				desc.setText("没有需要整理的联系人");
			} else {
				if (ContactsAutoMerge.this.autoMerger != null) {
					setContactAdapter(autoMerger);
				}
			}

		}
	}

	/**
	 * 自动合并相同的联系人
	 * 
	 * @param json
	 * @param context
	 */
	private HashMap<String, JSONArray> autoMerger(JSONArray json, Context context) {
		// Two contacts fall into one group only when their whole phones text matches after
		// normalising and their first, middle and last names joined together are equal. The first
		// contact for a key is stored in contact; the second creates the group holding both, and
		// later ones are appended to it.
		for (int m = 0; m < json.length(); m++) {
			phone = json.optJSONObject(m);
			String LastName = phone.optString("lastName");
			String MiddleName = phone.optString("middleName");
			String FirstName = phone.optString("firstName");
			String name = FirstName + MiddleName + LastName;
			JSONArray phones = phone.optJSONArray("phones");
			String phone_str = null;
			if (phones != null) {
				// Example: [{"mobile":"138-1234"}] becomes {"mobile":"1381234"} once dashes,
				// spaces and the outer brackets are removed, so a contact listing 138 1234 gets
				// the same key.
				phone_str = phones.toString().replace("-", "").replace(" ", "");
				phone_str = phone_str.substring(1, phone_str.length() - 1);
			}
			if (phone_str == null) {
				// Without phones the key is the contact's entire JSON text, so only fully
				// identical objects group together, whatever their names.
				if (contact_set.add(phone.toString())) {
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
			} else {
				if (contact_set.add(phone_str)) {
					contact.put(phone_str, phone);
				} else {
					JSONObject jsonObject = contact.get(phone_str);
					String LastName1 = jsonObject.optString("lastName");
					String MiddleName1 = jsonObject.optString("middleName");
					String FirstName1 = jsonObject.optString("firstName");
					String name1 = FirstName1 + MiddleName1 + LastName1;
					// A contact whose phones match but whose name differs is neither stored nor
					// grouped.
					if (name1.equals(name)) {
						JSONArray ps = contactss.get(phone_str);
						if (ps == null) {
							array = new JSONArray();
							array.put(contact.get(phone_str));
							array.put(phone);
							contactss.put(phone_str, array);
						} else {
							ps.put(phone);
						}
					}
				}
			}
		}
		// Everything but contactss is reset, so the next run starts clean while the returned
		// groups stay available.
		name_set.clear();
		phone_set.clear();
		contact.clear();
		name_phone.clear();
		contact_set.clear();
		phones = null;
		phone = null;
		array = null;
		return contactss;
	}

	/**
	 * Walks the phones field, normalising each number like ContactUtil.autoMerger and recording
	 * its owner's name, or the number itself when name is null. A number already recorded for a
	 * different owner adds the current phone object to the group keyed by that owner. The fields
	 * phones and phone must be set before calling.
	 */
	public void addPhone(String name) {
		String cc = "";
		for (int i = 0; i < phones.length(); i++) {
			String str = phones.optJSONObject(i).toString();
			String[] split = str.substring(1, str.length() - 1).replace("\"",
					"").split(":");
			String tel = split[1].replace("-", "").replace(" ", "");
			if (phone_set.add(tel)) {
				if (name != null) {
					name_phone.put(tel, name);
				} else {
					name_phone.put(tel, tel);
					contact.put(tel, phone);
				}
			} else {
				// 说明,电话重复
				String c_name = name_phone.get(tel);
				// cc holds the last owner this call grouped under, so one contact with several
				// numbers shared with the same owner is added to that group once.
				if (c_name.equals(name) || c_name.equals(tel)
						|| c_name.equals(cc)) {
				} else {
					cc = c_name;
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
	}

	/**
	 * 设置联系人数据
	 * 
	 * @param contactBeans
	 */
	private void setContactAdapter(HashMap<String, JSONArray> contactBeans) {

		relayout.removeAllViews();
		// One flag per group, indexed in key iteration order; every flag starts false, meaning the
		// group will be merged.
		isCheck = new boolean[contactBeans.size()];
		Iterator<String> keySet = contactBeans.keySet().iterator();
		count = 0;
		while (keySet.hasNext()) {
			addItem(contactBeans.get(keySet.next()));
		}
	}

	/**
	 * 组装数据
	 * 
	 * @param array
	 */
	private void addItem(JSONArray array) {
		contactCount = 0;
		item = getLayoutInflater().inflate(R.layout.contact_item, null);
		LinearLayout contact = (LinearLayout) item.findViewById(R.id.contact);
		CheckBox check = (CheckBox) item.findViewById(R.id.ck);
		// The tag is the group's position, which onCheckedChanged uses to index isCheck.
		check.setTag(count);
		check.setOnCheckedChangeListener(this);
		relayout.addView(item, count);
		for (int i = 0; i < array.length(); i++) {
			addContact(contact, array.optJSONObject(i));
		}

		count++;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is inverted on purpose: checking a box clears it so the group merges,
		// unchecking sets it so mergers skips the group.
		int tag = (Integer) buttonView.getTag();
		if (isChecked) {
			isCheck[tag] = false;
		} else {
			isCheck[tag] = true;
		}
	}

	/**
	 * 添加联系人信息
	 * 
	 * @param item
	 * @param object
	 */
	private void addContact(LinearLayout item, JSONObject object) {
		contact_view = getLayoutInflater().inflate(R.layout.contact_item_item,
				null);

		TextView name = (TextView) contact_view.findViewById(R.id.name);
		name.setText(object.optString("firstName")
				+ object.optString("middleName") + object.optString("lastName"));
		TextView number = (TextView) contact_view.findViewById(R.id.number);
		number.setText(formatPhones(object.optJSONArray("phones")));
		item.addView(contact_view, contactCount);
		contactCount++;
	}

	public String formatPhones(JSONArray phones) {
		if (phones == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < phones.length(); i++) {
			JSONObject object = phones.optJSONObject(i);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String string = keys.next();
				buffer.append(object.optString(string)).append("\n");
			}
		}

		return buffer.toString();
	}

	public void mergers(HashMap<String, JSONArray> contactBeans) {
		// ds stays true when every group is skipped; no task then reports back, so the dialog has
		// to be dismissed here.
		boolean ds = true;
		int index = 0;
		Iterator<String> keySet = contactBeans.keySet().iterator();
		check = 0;
		while (keySet.hasNext()) {
			// The key is still consumed for a skipped group so index stays aligned with the
			// checkbox positions.
			if (isCheck[index]) {
				keySet.next();
			} else {
				ds = false;
				check++;
				merger(contactBeans.get(keySet.next()));
			}
			index++;
		}
		if (ds) {
			prog.dismiss();
		}

	}

	public void merger(JSONArray array) {

		if (array == null)
			return;
		// The first contact is the base, each later one is folded into it, and every contact's
		// raw_id goes to the task together with the merged object.
		ids = new ArrayList<String>();

		JSONObject obj = array.optJSONObject(0);

		ids.add(array.optJSONObject(0).optString("raw_id"));
		for (int i = 1; i < array.length(); i++) {
			ids.add(array.optJSONObject(i).optString("raw_id"));
			obj = ContactUtil.autoMerger(obj, array.optJSONObject(i));
		}

		cc = 0;
		isTrue = 0;
		new MergerContactAsyncTask(this, ids, obj, back).execute();

	}

	public void onAutoMerger(View view) {
		// Nothing to merge until grouping has finished and drawn its checkboxes.
		if (autoMerger == null || isCheck == null) {
			return;
		}
		prog = ProgressDialogFactory.createLoadingDialog1(this, "努力合并中...");
		mergers(autoMerger);
	}

	public void onMerger(View view) {
		Intent intent = new Intent(this, ContactsMerge.class);
		intent.putExtra("contacts", contacts.toString());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contacts = null;
	}

	public void onBack(View view) {
		// Result code 300 tells the calling screen the user backed out.
		setResult(300);
		finish();
	}

}
