/*
 * Base screen for a searchable list with a letter sidebar that jumps to the first entry for a
 * letter. initView must run before onStart, because it sets the list and search field that
 * initData clears. Each later edit of the search text calls onSearch and shows or hides the clear
 * button. sortPingyin builds the shared letter-to-position index from an already ordered list.
 * Touching a sidebar letter uses that index to scroll the list and flash the letter in a floating
 * overlay for 1.5 seconds.
 */
package com.solnedex.workbench.ui.ctrol;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.mettingddata.Member;
import com.solnedex.workbench.business.mettingddata.PingInfo;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.TalkwebLetterListView;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class PingList extends BaseActivity implements TalkwebLetterListView.OnTouchingLetterChangedListener {
	protected ListView listView;
	/**
	 * Set by initView for this instance.
	 */
	protected EditText search;
	private ArrayList<Contact> selects = new ArrayList<Contact>();

	private TalkwebLetterListView letterListView;
	private TalkwebLetterListView letterlist;
	/**
	 * Both are static, so every instance shares them and each sortPingyin call replaces them.
	 */
	protected static HashMap<String, Integer> alphaIndexer;
	public static String[] sections;
	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;
	public static final int TYPE_SELECT = 4;
	private TextView NullPrompt = null;
	WindowManager windowManager;
	private boolean isSearch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the text with isSearch false keeps this reset from triggering onSearch; the watcher
	 * then sets isSearch back to true for later edits.
	 */
	private void initData() {
		this.isSearch = false;
		search.setText("");
	}

	protected void initView(ViewGroup layout) {
		setContentView(layout);
		this.listView = this.getListView(layout);
		Button btn_delete = (Button) findViewById(R.id.btn_clear);
		this.search = this.getSearchView(layout);
		this.search.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				try {
					if (isSearch) {
						onSearch(search.getText().toString());
					} else {
						isSearch = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(search.getText().toString())) {
					if (btn_delete != null)
						btn_delete.setVisibility(View.VISIBLE);
				} else if (btn_delete != null) {
					// INVISIBLE rather than GONE keeps the clear button's space in the layout.
					btn_delete.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});
		NullPrompt = this.getNullPrompt(layout);

		this.initOverlay();

		this.listView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						onSelected(parent, view, position, id);
					}
				});
	}

	public void delete(View v) {
		try {
			if (search != null) {
				search.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a letter sidebar this stops early and overlay stays null, so onDestroy's null check
	 * skips removing it. The overlay is added to the window as a non-touchable, non-focusable
	 * floating view, so touches pass through to the list.
	 */
	private void initOverlay() {
		letterListView = (TalkwebLetterListView) this.getLetterListView();
		if (this.letterListView == null) {
			return;
		}
		letterListView.setOnTouchingLetterChangedListener(this);

		handler = new Handler();
		overlayThread = new OverlayThread();
		overlay = this.getOverlay();
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	@Override
	protected void onDestroy() {
		if (overlay != null) {
			windowManager.removeView(overlay);
		}
		super.onDestroy();
	}

	/**
	 * Does not reorder the list; it expects entries already ordered by ping and records where each
	 * new first letter begins. For pings "an", "bo", "bu" it maps A to 0 and B to 1, and sections
	 * becomes ["A", "B", null]. If a letter starts two separate runs, the later start overwrites
	 * the earlier.
	 */
	public ArrayList<PingInfo> sortPingyin(ArrayList<PingInfo> mContactList) {
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[mContactList.size()];
		for (int i = 0; i < mContactList.size(); i++) {
			String currentStr = getAlpha(mContactList.get(i).ping);
			String previewStr = (i - 1) >= 0 ? getAlpha(mContactList.get(i - 1).ping) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getAlpha(mContactList.get(i).ping);
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
		return mContactList;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if (alphaIndexer.isEmpty()) {
			return;
		}
		int position = 0;
		// "#" always goes to position 0. Any other letter missing from the index is advanced with
		// alphaCheck until one is found. sections[0] is always set for a non-empty list, so
		// position 0 has a label.
		if (!s.equals("#")) {
			flag = false;
			while (alphaIndexer.get(s) == null) {
				s = alphaCheck(s);
			}
			position = alphaIndexer.get(s).intValue();
		}
		if (this.listView.getAdapter().getCount() > 0)
			listView.setSelection(position);
		overlay.setText(sections[position]);
		overlay.setVisibility(View.VISIBLE);
		// Removing the pending hide first restarts the 1500 ms timer on each touch, so the overlay
		// stays visible while the finger moves.
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 1500);
	}

	char temp = '\0';
	boolean flag = false;

	/**
	 * Returns the letter after the first character of s, wrapping Z to A. Until the wrap, temp
	 * follows each letter passed in; after the wrap, reaching that letter again returns "#" and
	 * clears flag. Starting at Y, for example: Y gives Z, Z gives A with flag set and temp Z, and
	 * the walk continues to Y, whose successor Z returns "#".
	 */
	public String alphaCheck(String s) {
		char alphachar = s.trim().toUpperCase().toCharArray()[0];
		if (!flag)
			temp = alphachar;
		if (alphachar != '#') {
			alphachar++;
			if (alphachar > 'Z') {
				alphachar -= 26;
				flag = true;
			}
			if (flag) {

				if (alphachar == temp) {
					flag = false;
					return "#";
				}
			}
		} else
			return "#";
		return "" + alphachar;
	}

	/**
	 * Returns the upper-cased first non-blank character when it is an ASCII letter; null, empty or
	 * blank input, or any other first character, gives "#". So " li" gives "L" and "9a" gives "#".
	 */
	public static String getAlpha(String str) {
		String tmp = "#";
		if (str == null || "".equals(str))
			return tmp;
		if (str.trim().length() == 0) {
			return tmp;
		}
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]");
		if (pattern.matcher(c + "").matches()) {
			tmp = (c + "").toUpperCase();
		} else {
			tmp = "#";
		}

		return tmp;
	}

	/**
	 * Posted to handler and run on its thread to hide the overlay after the delay.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	protected abstract void onSelected(AdapterView<?> adapter, View v, int pos,
			long id);

	protected abstract void onSearch(String key);

	protected abstract View getLetterListView();

	protected abstract EditText getSearchView(ViewGroup layout);

	protected abstract ListView getListView(ViewGroup layout);

	protected abstract TextView getOverlay();

	protected abstract TextView getNullPrompt(ViewGroup layout);

	/**
	 * String.compareTo is case-sensitive, so capitalised pings sort before lowercase ones.
	 */
	protected Comparator<Member> comparator = new Comparator<Member>() {

		@Override
		public int compare(Member lhs, Member rhs) {
			return lhs.ping.compareTo(rhs.ping);
		}
	};

	/**
	 * Any message clears the search field the same way onStart does, without calling onSearch.
	 */
	private Handler loadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				initData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
}
