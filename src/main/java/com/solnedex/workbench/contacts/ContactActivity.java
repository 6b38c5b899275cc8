/*
 * Lets the user merge several raw contacts into one. onCreate parses the "contacts" intent extra
 * as a JSON array, init collects candidate names, notes, nicknames and raw ids from it, and then
 * folds all entries into the single JSONObject obj through ContactUtil.autoMerger. Phones, emails
 * and dates in obj are shown as editable rows whose tags encode their section and index. Focus
 * changes store that pair in q_type/q_index, and text edits, deletions and additions rewrite the
 * matching array in obj. onMerge writes the chosen name, note and nickname into obj and hands it,
 * with the raw ids, to MergerContactAsyncTask, while the avatar flow leads through a square crop
 * whose bitmap is shown in img.
 */
package com.solnedex.workbench.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.data.inter.IPhotoSelectDialogOnclickListener;
import com.solnedex.workbench.contacts.MergerContactAsyncTask.CallBack;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.view.PhotoSelectDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 联系人合并
 *
 */
public class ContactActivity extends Activity implements OnClickListener,
		IPhotoSelectDialogOnclickListener {
	/**
	 * Computed once when the class loads; if external storage is not mounted, getSDPath returns ""
	 * and this becomes "/Workbench/".
	 */
	private static final String TEMP_TAKE_PHOTO_FILE_PATH = getSDPath() + "/Workbench/";

	/** 拍照拿到的图拍的存储路径 **/
	private File imagFile;
	/** 本地/拍照获取到的值 **/
	private Uri tmpuri;
	private LinearLayout view;
	/**
	 * Raw contacts as parsed from the intent extra; getNames and merger read them, and merger then
	 * sets this to null.
	 */
	private JSONArray contacts;
	/**
	 * The single merged contact that every section edits in place and that onMerge finally sends.
	 */
	private JSONObject obj;
	private LinearLayout emails_view;
	private LinearLayout datas_view;
	private EditText e_name;
	private EditText e_note;
	private EditText e_nickName;
	/**
	 * Section (1 phones, 2 emails, 3 dates) and row index of the field that last gained focus;
	 * changeValue uses them to pick the entry to rewrite. Both start at 0, so changeValue ignores
	 * edits until some row has had focus.
	 */
	int q_type, q_index;
	private TextView name;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		// key is only passed back unchanged in the result intent when merging succeeds.
		String cons = getIntent().getStringExtra("contacts");
		key = getIntent().getStringExtra("key");
		if (cons != null) {
			try {
				contacts = new JSONArray(cons);
			} catch (JSONException e) {
				this.finish();
			}
		}
		init();
	}

	private void init() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_black_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ContactActivity.this.finish();
            }
        });
        
		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		name.setOnClickListener(this);
		e_name = (EditText) findViewById(R.id.e_name);
		
		// The popup must exist before any nameMore, noteMore or nickNameMore click shows it.
		initPopWindow();
		// getNames must run before merger, because merger sets contacts to null.
		getNames();
		// The first collected name is the default, and the chooser is wired up only when at least
		// one name exists.
		if (names.size() > 0) {
			name.setText(names.get(0));
			e_name.setText(names.get(0));
			findViewById(R.id.nameMore).setOnClickListener(this);
		}
		merger(contacts);
		tel();
		findViewById(R.id.add_tel).setOnClickListener(this);
		email();
		findViewById(R.id.add_email).setOnClickListener(this);
		datas();
		findViewById(R.id.add_datas).setOnClickListener(this);
		
		e_note =  (EditText) findViewById(R.id.e_note);
		if (notes.size() > 0) {
			e_note.setText(notes.get(0));
			View v = findViewById(R.id.noteMore);
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(this);
		}
		e_nickName =  (EditText) findViewById(R.id.e_nickName);
		if (nicknames.size() > 0) {
			e_nickName.setText(nicknames.get(0));
			View v = findViewById(R.id.nickNameMore);
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(this);
		}
	}

	/*
	 * 合并原始联系人姓名
	 */
	public void merger(JSONArray arr) {
		// Starts from the first raw contact and merges each later one into the running result, so
		// for three entries obj = autoMerger(autoMerger(c0, c1), c2); an empty array leaves obj
		// null.
		obj = arr.optJSONObject(0);
		for (int i = 1; i < arr.length(); i++) {
			obj = ContactUtil.autoMerger(obj, arr.optJSONObject(i));
		}
		// After this, getNames cannot rebuild its lists; it only fills them while names is still
		// null.
		contacts = null;
	}

	// 电话
	public void tel() {
		// Each call rebuilds the whole section from obj, so after a delete the row indexes again
		// match positions in the phones array.
		view = (LinearLayout) findViewById(R.id.phones);
		view.removeAllViews();
		JSONArray tel = obj.optJSONArray("phones");
		if (tel != null) {
			for (int i = 0; i < tel.length(); i++) {
				// Each entry is a one-key object such as {"mobile":"123"}; only its first key is
				// read, as the type, with its value as the number.
				Iterator<String> ite = tel.optJSONObject(i).keys();
				if (ite.hasNext()) {
					try {
						String s_type = ite.next().toString();
						String s_content = tel.optJSONObject(i).getString(s_type);
						// Known type keys map to Chinese labels, and any unrecognised key is
						// labelled as a mobile number.
						if (s_type.equals("mobile")) {
							s_type = "手机";
						} else if (s_type.equals("homeNum")) {
							s_type = "住宅电话";
						} else if (s_type.equals("jobNum")) {
							s_type = "单位电话";
						} else if (s_type.equals("workFax")) {
							s_type = "单位传真";
						} else if (s_type.equals("homeFax")) {
							s_type = "住宅传真";
						} else if (s_type.equals("pager")) {
							s_type = "寻呼机";
						} else if (s_type.equals("quickNum")) {
							s_type = " 回拨号码";
						} else if (s_type.equals("pager")) {
							s_type = "寻呼机";
						} else if (s_type.equals("jobTel")) {
							s_type = "公司总机";
						} else if (s_type.equals("jobMobile")) {
							s_type = "单位手机";
						} else {
							s_type = "手机";
						}
						addItem(view, i, s_type, s_content, "", 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 邮箱
	public void email() {
		emails_view = (LinearLayout) findViewById(R.id.emails);
		emails_view.removeAllViews();
		JSONArray email = obj.optJSONArray("emails");
		if (email != null) {
			for (int i = 0; i < email.length(); i++) {
				Iterator<String> ite = email.optJSONObject(i).keys();
				if (ite.hasNext()) {
					try {
						String s_type = ite.next().toString();
						String s_content = email.optJSONObject(i).getString(s_type);
						// Unlike phones, an unrecognised email key is shown as the raw key.
						if (s_type.equals("home")) {
							s_type = "住宅邮件";
						} else if (s_type.equals("work")) {
							s_type = "单位邮件";
						} else if (s_type.equals("other")) {
							s_type = "手机邮件";
						}
						addItem(emails_view, i, s_type, s_content, "", 2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	// 纪念日
	public void datas() {
		datas_view = (LinearLayout) findViewById(R.id.datas);
		datas_view.removeAllViews();
		JSONArray email = obj.optJSONArray("datas");
		if (email != null) {
			for (int i = 0; i < email.length(); i++) {
				Iterator<String> ite = email.optJSONObject(i).keys();
				if (ite.hasNext()) {
					try {
						String s_type = ite.next().toString();
						String s_content = email.optJSONObject(i).getString(s_type);
						// An unrecognised date key is shown as the raw key.
						if (s_type.equals("anniversary")) {
							s_type = "周年纪念日";
						} else if (s_type.equals("other")) {
							s_type = "其他纪念日";
						}
						addItem(datas_view, i, s_type, s_content, "", 3);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	

	// 添加一条可编辑、可删除的信息
	public void addItem(LinearLayout item, int count, String s_type,
			String s_content, String hint, int ty) {
		// Inflated with a null parent; the row is attached to item at position count at the end of
		// this method.
		View view = getLayoutInflater().inflate(R.layout.item_tel, null);
		Button bt = (Button) view.findViewById(R.id.type);
		bt.setText(s_type);
		EditText e = (EditText) view.findViewById(R.id.content);
		// Only phone rows (ty 1) get the phone keypad, while email and date rows keep the layout's
		// input type.
		if (ty == 1)
			e.setInputType(InputType.TYPE_CLASS_PHONE);
		e.setText(s_content);
		e.setHint(hint);
		// The tag "ty,,count", e.g. "2,,0" for the first email, lets the listeners recover section
		// and index from the view alone.
		e.setTag(ty + ",," + count);
		e.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus records this row as the target for the next text changes.
				if (hasFocus) {
					String[] s = ((String) v.getTag()).split(",,");
					q_index = Integer.parseInt(s[1]);
					q_type = Integer.parseInt(s[0]);
				}
			}
		});
		e.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every text change, including the setText above, goes to changeValue, which
				// writes to the row recorded in q_type/q_index.
				changeValue(s.toString());
			}
		});

		View del = view.findViewById(R.id.del);
		del.setTag(ty + ",," + count);
		del.setVisibility(View.VISIBLE);
		del.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					JSONArray tmp;
					String[] s = ((String) v.getTag()).split(",,");
					int index = Integer.parseInt(s[1]);
					// Rebuilds the array without the tapped index and re-renders the section,
					// which renumbers the remaining tags from 0. For example, deleting index 1 of
					// three phones leaves rows tagged 1,,0 and 1,,1.
					switch (Integer.parseInt(s[0])) {
					case 1:
						tmp = obj.optJSONArray("phones");
						obj.put("phones", jsonArrayRemove(tmp, index));
						tel();
						break;
					case 2:
						tmp = obj.optJSONArray("emails");
						obj.put("emails", jsonArrayRemove(tmp, index));
						email();
						break;
					case 3:
						tmp = obj.optJSONArray("datas");
						obj.put("datas", jsonArrayRemove(tmp, index));
						datas();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		item.addView(view, count);
	}
	
	/**
	 * 根据编辑的信息，改变每一条信息的值
	 * @param value
	 */
	public void changeValue(String value) {
		String typ;
		// Maps q_type to the array key; 0 or any other value means no row has focus yet, so the
		// edit is ignored.
		switch (q_type) {
		case 1:
			typ = "phones";
			break;
		case 2:
			typ = "emails";
			break;
		case 3:
			typ = "datas";
			break;
		default:
			return;
		}
		JSONArray pho = obj.optJSONArray(typ);
		JSONArray js = new JSONArray();
		// Builds a new array in which only the entry at q_index becomes a fresh one-key object
		// with the old key. For example, [{mobile:123},{homeNum:456}] with q_index 1 and value 789
		// becomes [{mobile:123},{homeNum:789}].
		for (int i = 0; i < pho.length(); i++) {
			if (i == q_index) {
				Iterator<String> ite = pho.optJSONObject(i).keys();
				JSONObject o = new JSONObject();
				try {
					o.put(ite.next().toString(), value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				js.put(o);
			} else {
				js.put(pho.optJSONObject(i));
			}
		}
		try {
			// Storing the rebuilt array back keeps later reads by tel, email, datas and onMerge in
			// step with the edit.
			obj.put(typ, js);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 删除
	 * @param json
	 * @param index
	 * @return
	 */
	public JSONArray jsonArrayRemove(JSONArray json, int index) {
		// Copies every entry except the one at index, so an out-of-range index returns an
		// unchanged copy.
		JSONArray js = new JSONArray();
		for (int i = 0; i < json.length(); i++) {
			if (i != index) {
				js.put(json.optJSONObject(i));
			}
		}
		return js;
	}


	/**
	 * 获取SD卡的路径
	 * 
	 * @return 成功:返回SD卡目录 失败:返回""
	 */
	public static String getSDPath() {
		File sdDir = null;
		// Only MEDIA_MOUNTED counts as present; any other state gives the empty string.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			return sdDir.toString();
		} else {
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case  R.id.img:
			showPhotoSelectDlg();
			break;
		
		case R.id.name:
			// Tapping the label swaps it for the editable field, and onMerge then reads e_name
			// because it is visible.
			v.setVisibility(View.GONE);
			e_name.setVisibility(View.VISIBLE);
			break;
			
		case R.id.nameMore:
			// The shared popup list is re-bound to the names on each tap, and a pick sets both the
			// label and the edit field.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.name_list, R.id.name, names);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					name.setText(names.get(position));
					e_name.setText(names.get(position));
					popupWindow.dismiss();
				}
			});
			showPopUp(name, names.size());
			break;
		case R.id.add_tel:
			JSONArray tel = obj.optJSONArray("phones");
			if (tel == null) {
				try {
					tel = new JSONArray();
					obj.put("phones", tel);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}
			try {
				// The row is added at index tel.length() before the placeholder is appended, so
				// its tag matches the placeholder's slot. With two phones, the new row is tagged
				// 1,,2 and {"mobile":""} lands at index 2.
				addItem(view, tel.length(), "手机", null, "请输入电话号码", 1);
				JSONObject o = new JSONObject();
				o.put("mobile", "");
				// JSONArray.put appends in place and returns the same array, so this stores that
				// same array back under "phones".
				obj.put("phones",
						obj.optJSONArray("phones").put(o));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.add_email:
			JSONArray email = obj.optJSONArray("emails");
			if (email == null) {
				try {
					email = new JSONArray();
					obj.put("emails", email);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}
			try {
				// Uses the same ordering as phones; new emails are stored under the "home" key.
				addItem(emails_view, email.length(), "邮箱", null, "请输入邮箱地址", 2);
				JSONObject o = new JSONObject();
				o.put("home", "");
				obj.put("emails",
						obj.optJSONArray("emails").put(o));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.noteMore:
			ArrayAdapter<String> noteAdpate = new ArrayAdapter<String>(this,
					R.layout.name_list, R.id.name, notes);
			listview.setAdapter(noteAdpate);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				e_note.setText(notes.get(position));
					popupWindow.dismiss();
				}
			});
			showPopUp(e_note, notes.size());
			break;
		case R.id.nickNameMore:
			ArrayAdapter<String> nickNameAdpate = new ArrayAdapter<String>(this,
					R.layout.name_list, R.id.name, nicknames);
			listview.setAdapter(nickNameAdpate);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					e_nickName.setText(nicknames.get(position));
					popupWindow.dismiss();
				}
			});
			showPopUp(e_nickName, nicknames.size());
			break;
		case R.id.add_datas:
			JSONArray datas = obj.optJSONArray("datas");
			if (datas == null) {
				try {
					datas = new JSONArray();
					obj.put("datas", datas);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}
			try {
				// Uses the same ordering as phones; new dates are stored under the "anniversary"
				// key.
				addItem(datas_view, datas.length(), "周年纪念日", null, "请输入日期", 3);
				JSONObject o = new JSONObject();
				o.put("anniversary", "");
				obj.put("datas",
						obj.optJSONArray("datas").put(o));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Clicking a content field records its section and index, the same way the focus listener
		// does.
		case R.id.content:
			String[] s = ((String) v.getTag()).split(",,");
			q_index = Integer.parseInt(s[1]);
			q_type = Integer.parseInt(s[0]);
			break;
		}
	}
	
	/**
	 * 获取所有联系人姓名
	 */
	public void getNames() {
		// The lists are filled only on the first call, while names is still null.
		if (names == null) {
			names = new ArrayList<String>();
			notes = new ArrayList<String>();
			nicknames = new ArrayList<String>();
			ids = new ArrayList<String>();
			for (int i= 0; i < contacts.length(); i ++) {
				
				// Name parts are joined with no separator, and optString yields "" for missing
				// fields, so a contact with none of them adds no name.
				String name =  contacts.optJSONObject(i).optString("firstName")
										+ contacts.optJSONObject(i).optString("middleName")
										+ contacts.optJSONObject(i).optString("lastName");
				if (!name.equals("")) {
					names.add(name);
				}
				String note = contacts.optJSONObject(i).optString("note");
				if (!note.equals("")) {
					notes.add(note);
				}
				String nickname = contacts.optJSONObject(i).optString("nickname");
				if (!nickname.equals("")) {
					nicknames.add(nickname);
				}
				// Raw ids are collected independently of names, and onMerge passes them to the
				// merge task.
				String id = contacts.optJSONObject(i).optString("raw_id");
				if (!id.equals("")) {
					ids.add(id);
				} 
			}
		}
	}
	
	private ListView listview;
	private ArrayList<String> names;
	private ArrayList<String> notes;
	private ArrayList<String> nicknames;
	private ArrayList<String> ids;
	private PopupWindow popupWindow;
	private String key;
	//pop
	public void initPopWindow() {
		listview = (ListView) getLayoutInflater().inflate(R.layout.pop_list,
				null);
		popupWindow = new PopupWindow(listview);
		// Fixed 300-pixel width, with the height following the list content.
		popupWindow.setWidth(300);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// Outside-touchable together with a non-null background lets a tap outside the popup
		// dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 关闭事件
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * 弹出列表框
	 * 
	 * @param v
	 */

	private void showPopUp(View v , int num) {

		int heightoff;
		int[] location = new int[2];
		// The anchor's screen position and num rows of its height feed the offset; for example, a
		// 40px anchor with 3 entries gives a cheight of 120.
		v.getLocationOnScreen(location);
		int cheight = v.getHeight() * num;
		if (location[1] - cheight / 2 < 0) {
			heightoff = -v.getHeight();
		} else if (location[1] + cheight / 2 > TApplication.height) {
			heightoff = -cheight;
		} else {
			heightoff = -v.getHeight() / 2 - cheight / 2;
		}
		// The popup is shown directly below v with no offset.
		popupWindow.showAsDropDown(v, 0, 0);
	}
	
	/**
	 * 显示选择提示框
	 */
	private void showPhotoSelectDlg() {
		// This activity is the dialog's listener, so the user's choice comes back through onclick.
		PhotoSelectDialog dlg = new PhotoSelectDialog(this, this);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}
	
	public void onCancle(View view) {
		finish();
	}

	// 合并
	public void onMerge(View view) {
		try {
			// The visible control decides the source: if the label was never tapped, its text (the
			// picked or default name) is used.
			if (e_name.getVisibility() == View.VISIBLE) {
				obj.put("lastName", e_name.getText().toString().trim());
			} else {
				obj.put("lastName", name.getText().toString().trim());
			}
			// The whole chosen name goes into lastName, so the merged first and middle parts are
			// removed to leave exactly that text.
			obj.remove("firstName");
			obj.remove("middleName");
			obj.put("nickName", e_nickName.getText().toString().trim());
			obj.put("note", e_note.getText().toString().trim());
			// The task receives the raw ids and obj. On success, the caller gets result code 200
			// with the original key; on failure, the screen stays open for a retry.
			new MergerContactAsyncTask(ContactActivity.this, ids, obj,
					new CallBack() {
						@Override
						public void onPostExecute(boolean result) {
							if (result) {
								Toast.makeText(ContactActivity.this, "合并成功", Toast.LENGTH_SHORT)
										.show();
								Intent intent = new Intent();
								intent.putExtra("key", key);
								ContactActivity.this.setResult(200, intent);
								ContactActivity.this.finish();
							} else {
								Toast.makeText(ContactActivity.this,
										"合并失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					}).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 拍照 */
	public static final int TAKE_PHOTO_REQUEST_CODE = 1;
	/** 本地图片选择 */
	public static final int SELECT_PHOTO_REQUEST_CODE = 2;
	/** 裁剪图片 */
	public static final int CUT_PHOTO_REQUEST_CODE = 3;

	/**
	 * Type 0 opens the camera and 1 the gallery; any other value does nothing.
	 */
	@Override
	public void onclick(int type) {
		// 选择相机的头像
		if (type == 0) {
			
			photograph();
			// 选择本地图库的头像
		} else if (type == 1) {
			
			getImage();
		}
	}

	/** 打开本地图库选择图片 */
	public void getImage() {
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		innerIntent.setType("image/*");
		// Wrapped in an untitled chooser so the user picks which app supplies the image.
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		startActivityForResult(wrapperIntent, SELECT_PHOTO_REQUEST_CODE);
	}

	/** 拍照调用系统接口 */
	public void photograph() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// If the directory cannot be created, createTempFile throws and the toast below is shown
		// instead.
		File myImageDir = new File(TEMP_TAKE_PHOTO_FILE_PATH);
		if (!myImageDir.exists()) {
			Log.d("ContactActivity", "Create the path:"
					+ TEMP_TAKE_PHOTO_FILE_PATH);
			myImageDir.mkdirs();
		}
		try {
			imagFile = File.createTempFile(System.currentTimeMillis() + "",
					".jpg", myImageDir);
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "没有找到内存卡。", Toast.LENGTH_SHORT).show();
			return;
		}
		// Kept in a field because the camera result is read from tmpuri, not from the returned
		// intent.
		tmpuri = Uri.fromFile(imagFile);
		i.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
		// 拍照获取图片
		startActivityForResult(i, TAKE_PHOTO_REQUEST_CODE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// returning from the camera or the gallery
			if (requestCode == TAKE_PHOTO_REQUEST_CODE || requestCode == SELECT_PHOTO_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					Uri newUri = null;
					// Gallery results carry the picked image in data, while camera results use
					// tmpuri.
					if (requestCode == SELECT_PHOTO_REQUEST_CODE) {
						newUri = data.getData();
					} else if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
						newUri = tmpuri;
					}

					if (newUri != null) {
						// 调用系统的裁剪功能
						Intent intent = new Intent("com.android.camera.action.CROP");
						// 设置数据uri和类型为图片类型
						intent.setDataAndType(newUri, "image/*");
						// 显示View为可裁剪的
						intent.putExtra("crop", "true");
						// 裁剪的宽高的比例为1:1
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						// 输出图片的宽高均为132
						intent.putExtra("outputX", 132);
						intent.putExtra("outputY", 132);
						// Asks the cropper to return the bitmap in the result intent under "data",
						// which the crop branch below reads.
						intent.putExtra("return-data", true);
						startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
					}
				}
			}
			//裁剪照片返回
			else if (requestCode == CUT_PHOTO_REQUEST_CODE) {
				// 获取裁剪后的图片，并显示出来
				if (resultCode == RESULT_OK && data != null) {
					// The cropped bitmap replaces the shown avatar; nothing here writes it into
					// obj.
					Bitmap bm = data.getParcelableExtra("data");
					//裁剪头像后替换默认头像
					img.setScaleType(ScaleType.FIT_CENTER);
					img.setImageBitmap(bm);
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			
			// Any failure in these steps is logged and passed to UMengUtlis.reportError instead of
			// propagating.
			UMengUtlis.reportError(getApplicationContext(), e);
		}
	}



}
