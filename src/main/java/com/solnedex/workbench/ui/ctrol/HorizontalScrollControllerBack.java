/*
 * Keeps a row of tappable title items inside a horizontal scroll view and reloads a firm's data in
 * the background. createHorizontalScrollController must run first, because it stores the root
 * panel, inflater and layout that every later row change uses. Taps and the public AddNewItem and
 * updateAllTitles calls only post messages. horizontalScrollControllerHandler then calls the
 * subclass hook, rebuilds, extends or trims the row, restyles it with setSelected and scrolls its
 * right end into view. refresh starts a LoadContactTask that compares cached firm versions with
 * the local record, may ask the server for data, and reports the result through onUpdateFinish.
 */
package com.solnedex.workbench.ui.ctrol;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.base.AbsListViewHomeBaseActivity;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class HorizontalScrollControllerBack extends AbsListViewHomeBaseActivity {
	protected static final int ON_CLICK = 0;
	protected static final int ON_ADD_NEWITEM = 1;
	protected static final int UPDATE_ALL_TITLES = 2;
	public static final int xuanzeqiye=1;
	public static final int QIEHUANQIYE=3;
	/**
	 * Width of the host layout, captured when the row is built; the scroll code subtracts it from
	 * the content width. It is 0 if the layout had not been laid out yet.
	 */
	private int totalWidth;
	private View layout;
	/**
	 * Index of the rightmost item; additem pre-increments it to give a new item the next id.
	 */
	private int lastId;
	LayoutInflater inflater;
	public ViewGroup rootPanel = null;
	protected JtmcEntity firmEntity;
	protected boolean isRefreshAble = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onContactsUpdate() {		
	}
	
	protected void autoScroll(View layout) {
		HorizontalScrollView horizontalScrollview = (HorizontalScrollView) layout.findViewById(R.id.hsview);
		// Measuring with a zero (UNSPECIFIED) spec gives the content's full width, not the
		// on-screen width. For content 900 wide against a totalWidth of 600, it scrolls to x = 300
		// so the last item is visible.
		horizontalScrollview.measure(0, 0);
		int width = horizontalScrollview.getMeasuredWidth();
		if(width > totalWidth) {
			horizontalScrollview.smoothScrollTo(width - totalWidth, 0);
		}
	}
	
	/**
	 * firmEntity must be set before this call. On API 11 and above the task is queued on the
	 * serial executor, so loads run one after another.
	 */
	public void refresh() {
		LoadContactTask task = new LoadContactTask();
		if (Build.VERSION.SDK_INT >= 11)
			task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, firmEntity.JTID);
		else
			task.execute(firmEntity.JTID);
	}

	protected View createHorizontalScrollController(View layout, ArrayList<String> mTitles) {

		rootPanel = (LinearLayout) layout.findViewById(R.id.rootPanel);
		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		int i = 0;

		// Ids follow the index because i and j rise together, and a tap posts that id, so the
		// handler's trim keeps the tapped item and everything to its left. Every title gets a
		// trailing ">" and all but the last are tinted blue, though setSelected turns them black
		// straight afterwards.
		for (int j = 0; j < mTitles.size(); j++) {
			ViewGroup itemLayout = (ViewGroup) inflater.inflate(R.layout.horizontalscroll_item, null);
			itemLayout.setId(i++);
			TextView tv = (TextView) itemLayout.findViewById(R.id.text);
			tv.setText(mTitles.get(j)+">");
			if (j < mTitles.size()-1)
				tv.setTextColor(Color.parseColor("#53AADD"));
			rootPanel.addView(itemLayout);

			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = horizontalScrollControllerHandler.obtainMessage();
					msg.what = ON_CLICK;
					msg.obj = v.getId();
					horizontalScrollControllerHandler.sendMessage(msg);
				}
			});
		}
		lastId = mTitles.size() - 1;
		this.layout= layout;
		totalWidth = layout.getWidth();
		setSelected();
		return layout;
	}

	/**
	 * Posting instead of changing views directly keeps every row change in the handler's queue, in
	 * the order requested.
	 */
	public void AddNewItem(String newTitle) {
		Message msg = horizontalScrollControllerHandler.obtainMessage();
		msg.what = ON_ADD_NEWITEM;
		msg.obj = newTitle;
		horizontalScrollControllerHandler.sendMessage(msg);
	}
	
	/**
	 * Returns the displayed texts from left to right, so entries keep any trailing ">" added when
	 * they were built; an empty row gives an empty list.
	 */
	public ArrayList<String> getAllTitles() {
		ArrayList<String> resultList = new ArrayList<String>();
		int childCount = rootPanel.getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				ViewGroup childAt = (ViewGroup) rootPanel.getChildAt(i);
				TextView view = (TextView) childAt.findViewById(R.id.text);
				resultList.add(view.getText().toString());
			}
		}
		return resultList;
	}
	
	public void updateAllTitles(ArrayList<String> newTitles) {
		Message msg = horizontalScrollControllerHandler.obtainMessage();
		msg.what = UPDATE_ALL_TITLES;
		msg.obj = newTitles;
		horizontalScrollControllerHandler.sendMessage(msg);
	}
	
	/**
	 * Rebuilds the row from scratch with ids equal to indices. Unlike
	 * createHorizontalScrollController, the last title is shown without ">".
	 */
	private void update(ArrayList<String> newTitles) {
		
		rootPanel.removeAllViews();
		int i = 0;

		for (int j = 0; j < newTitles.size(); j++) {
			ViewGroup itemLayout = (ViewGroup) inflater.inflate(R.layout.horizontalscroll_item, null);
			itemLayout.setId(i++);
			TextView tv = (TextView) itemLayout.findViewById(R.id.text);
			tv.setText(newTitles.get(j)+">");
			if (j < newTitles.size()-1)
				tv.setTextColor(Color.parseColor("#53AADD"));
			else 
				tv.setText(newTitles.get(j));
			rootPanel.addView(itemLayout);

			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A tap on item k sends k - 1, so onClickItem receives k - 1 and the trim
					// keeps only the items left of the tapped one. Tapping item 0 instead posts
					// QIEHUANQIYE carrying 1.
					if (v.getId() != 0) {
						Message msg = horizontalScrollControllerHandler.obtainMessage();
						msg.what = ON_CLICK;
						msg.obj = v.getId() - 1;
						horizontalScrollControllerHandler.sendMessage(msg);
					} else {
						// the first item switches to another firm
						Message msg = horizontalScrollControllerHandler.obtainMessage();
						msg.what=QIEHUANQIYE;
						msg.obj=xuanzeqiye;
						horizontalScrollControllerHandler.sendMessage(msg);
					}					
				}
			});
		}
		lastId = newTitles.size() - 1;
		setSelected();
		// AutoScroll is posted rather than run, so it measures after the new views are added and
		// this message has finished.
		horizontalScrollControllerHandler.post(AutoScroll);
	}
	
	/**
	 * Gives every item the same background and turns all but the last black, leaving the last
	 * item's text colour as it was when built. The listSize == 1 and last-index branches only
	 * reapply that same background.
	 */
	private void setSelected() {
		int listSize = rootPanel.getChildCount();
		for (int i = 0; i < listSize; i++) {
			ViewGroup childI = (ViewGroup) rootPanel.getChildAt(i);
			TextView text = (TextView) childI.findViewById(R.id.text);
			text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bread_backgroud));
			text.setBackgroundColor(getResources().getColor(R.color.bread_backgroud));
			if (i < listSize - 1)
				text.setTextColor(getResources().getColor(R.color.black));
			if (listSize==1)
			{	
				ViewGroup last = (ViewGroup) rootPanel.getChildAt(0);
				TextView name =  (TextView) last.findViewById(R.id.text);	
				name.setBackgroundDrawable(getResources().getDrawable(R.drawable.bread_backgroud));
				name.setBackgroundColor(getResources().getColor(R.color.bread_backgroud));
			}else if (i == listSize - 2) {			
			} else if (i == listSize - 1) {
				ViewGroup last = (ViewGroup) rootPanel.getChildAt(i);
				TextView name =  (TextView) last.findViewById(R.id.text);	
				name.setBackgroundDrawable(getResources().getDrawable(R.drawable.bread_backgroud));
				name.setBackgroundColor(getResources().getColor(R.color.bread_backgroud));
			}
		}
	}
	
	private void additem(String newTitle) {
		// createa new item view and add it to contrller root panel
		ViewGroup itemLayout = (ViewGroup) inflater.inflate(R.layout.horizontalscroll_item, null);
		// Continuing from lastId keeps the new item's id equal to its index, which the trim in
		// deleteAfterAllItem relies on.
		itemLayout.setId(++lastId);
		TextView tv = (TextView) itemLayout.findViewById(R.id.text);
		tv.setText(newTitle+">");
		rootPanel.addView(itemLayout);

		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = horizontalScrollControllerHandler.obtainMessage();
				msg.what = ON_CLICK;
				msg.obj = v.getId();
				horizontalScrollControllerHandler.sendMessage(msg);
			}
		});
		setSelected();
		horizontalScrollControllerHandler.post(AutoScroll);
	}

	/**
	 * Uses the same measurement as autoScroll, but when the content fits within totalWidth it
	 * returns to x = 0.
	 */
	public Runnable AutoScroll=new Runnable() {
		public void run() {
			HorizontalScrollView horizontalScrollview = (HorizontalScrollView) layout.findViewById(R.id.hsview);
			horizontalScrollview.measure(0, 0);
			int width =horizontalScrollview.getMeasuredWidth(); 
	     	if (width>totalWidth)      	
	     		horizontalScrollview.smoothScrollTo(width-totalWidth, 0);			
	     	else
	     		horizontalScrollview.smoothScrollTo(0, 0);	
	     	
		}
		};

	/**
	 * Keeps items 0 through msg and removes the rest from the right end. With 5 items and msg 2,
	 * delNum is 2 and indices 4 then 3 are removed. When msg is the last index or beyond, delNum
	 * is 0 or negative and nothing is removed. lastId is then reset to the new last index.
	 */
	private void deleteAfterAllItem(int msg) {
	
		int preItem_num = rootPanel.getChildCount();
		int delNum = preItem_num - 1 - msg;
		for (int i = 0; i < delNum; i++) {
			rootPanel.removeViewAt(preItem_num - 1 - i);
		}
		lastId=	rootPanel.getChildCount()-1;
		setSelected();
	}
	
	protected abstract void onClickItem(int position); 
	
	public Handler horizontalScrollControllerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ON_CLICK:
				// onClickItem runs before the trim, so the subclass still sees the full row.
				onClickItem((Integer) msg.obj);
				deleteAfterAllItem((Integer) msg.obj);
				break;
			case ON_ADD_NEWITEM:				
				additem((String) msg.obj);
				break;
			case UPDATE_ALL_TITLES:
				@SuppressWarnings("unchecked")
				ArrayList<String> param = (ArrayList<String>) msg.obj;
				update(param);
				break;
			case QIEHUANQIYE:
				qiehuanqiye();
				// msg.obj carries 1 here, so the trim keeps only the first item.
				deleteAfterAllItem((Integer) msg.obj - 1);
				break;
			}
		}
	};

	protected abstract void qiehuanqiye() ;
	
	protected boolean isStop = false;
	boolean doNotGo = false;
	/**
	 * doInBackground returns 0 without loading when no firm id is passed. Otherwise it returns
	 * loadContacts' result after resetting the search lists for that firm. onPostExecute sets
	 * isStop and hands every result to onUpdateFinish, including -1.
	 */
	protected class LoadContactTask extends AsyncTask<Integer, Integer, Integer> {

		LoadContactTask() {
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			isStop = false;
			Integer result = 0;
			if (params == null || params[0] == null)
				return result;
			result = loadContacts(params[0]);
			BusinessManager.resetSearchLists(getApplicationContext(), params[0]);

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			isStop = true;
			onUpdateFinish(result);
			if (result == -101 || result == -1)
				return;
			if (isStop) {
			}
			super.onPostExecute(result);
		}
	}

	protected abstract void onUpdateFinish(int result);
	
	/**
	 * Returns -1 when the first local record's version is 0 or less and the network check reports
	 * "close", or when the server request returns -1; otherwise it returns jtid. Only the first
	 * local record takes part, because for a cached firm whose JTID matches, the inner loop's
	 * first pass decides and breaks.
	 */
	private int loadContacts(int jtid) {
		ArrayList<JtmcEntity> jtmcs = BusinessManager.getJtmc(jtid);
		if (jtmcs.size() > 0 && jtmcs.get(0).VER <= 0) {
			BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(getApplicationContext());
			if (BusinessManager.NETWORK_STATUS.equals("close"))
				return -1;
		}
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		for (int i = 0; i < CacheData.firm.size(); i++) {
			// isStop is cleared at the start of doInBackground; once it is set, no further cached
			// firms are examined.
			if (isStop) {
				break;
			}

			Map<String, String> map = new HashMap<String, String>();
			for (int j = 0; j < jtmcs.size(); j++) {

				if (jtid != CacheData.firm.get(i).JTID) {
					continue;
				}
				// no request when the local version already equals the firm's version
				if (jtmcs.get(j).VER > 0 && CacheData.firm.get(i).VER <= jtmcs.get(j).VER) {
					if (CacheData.firm.get(i).VER >= jtmcs.get(j).VER) {
						doNotGo = true;
						break;
					}
					map.put("minVer", "0");
					doNotGo = false;
				} else {
					map.put("minVer", "0");
					doNotGo = false;
				}

				map.put("jtid", "" + jtid);
				map.put("chm", "" + TokenResponseEntity.getUserName());
				map.put("maxVer", "" + CacheData.firm.get(i).VER);
				list.add(map);
				break;
			}

		}

		// The request is skipped when no firm needed one or loading was stopped; both cases still
		// return jtid.
		if (list.size() > 0 && !isStop
				&& ServerAgent.queryDataPage(this, list, jtid, mBaseHandler) == -1) {
			return -1;
		}

		return jtid;
	}
}
