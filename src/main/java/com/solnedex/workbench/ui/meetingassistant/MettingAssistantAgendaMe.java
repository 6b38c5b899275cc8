/*
 * Shows the signed-in user's own meeting schedule one day at a time in an expandable list, with a
 * pop-up list for picking another date. onCreate checks that a meeting is cached, wires the views
 * and requests the schedule. On success, initAgendaData reads CacheData.meetingsmyYC, collects the
 * distinct dates through searchDate and fills the adapter for the first date. Picking a date calls
 * updateAgenda, which rebuilds the lists from the same cached entries for that date. Entries with
 * type 2 go to the food list and every other type to the agenda list, while a single lodging entry
 * comes from CacheData.meetingsRY.ZSAP.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.mettingddata.AgendaData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.adapter.AdapterAgendaMe;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;

public class MettingAssistantAgendaMe extends BaseActivity {
	/**
	 * Toast text shown when the date picker is opened before any dates were loaded.
	 */
	private static final String ERR_MSG = "抱歉，暂无相关信息";
	private AdapterAgendaMe adapter = null;
	private LinearLayout agendaSelecter = null;
	private ListView agendaSelecterList = null;
	private TextView agenda_me_date = null;
	private AgendaSelecterAdapter agendaSelecterAdapter = null;
	/**
	 * Position in dateList of the date on display; the picker's adapter reads it to place the
	 * check icon, and it starts at 0, the first date found.
	 */
	private int currentDateIndex = 0;
	private LinearLayout foodSelector = null;
	private ExpandableListView eListView = null;
	/**
	 * Distinct schedule dates in order of first appearance, filled by searchDate and handed to the
	 * picker's adapter.
	 */
	private ArrayList<String> dateList = new ArrayList<String>();
	/**
	 * Non-meal entries for the chosen date; updateAgenda clears and refills this same list before
	 * passing it to the adapter.
	 */
	private ArrayList<AgendaData> agenda = new ArrayList<AgendaData>();
	/**
	 * Each instance holds its own view, set in onCreate.
	 */
	private LoadStateView loading = null;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metting_agenda_me);
		
		// Every later step reads CacheData.meeting, including its ID for the request, so without
		// it the screen closes before any view is wired.
		if (CacheData.meeting == null) {
			Toast.makeText(this, "没有会议数据", Toast.LENGTH_LONG).show();
			finish();
			return;
		} 
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_white_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		loading = (LoadStateView) findViewById(R.id.loading);
		// The loading view stays up until the schedule request answers, whatever the response
		// code.
		loading.setVisibility(View.VISIBLE);

		agendaSelecter = (LinearLayout) findViewById(R.id.agenda_selector);
		agendaSelecterList = (ListView) findViewById(R.id.date_list);
		agendaSelecterList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// currentDateIndex is set before the label is updated, because the label and the
				// picker rows both read it.
				hideAgendaSelector();
				currentDateIndex = position;
				agenda_me_date.setText(dateList.get(currentDateIndex));
				updateAgenda((String)parent.getItemAtPosition(currentDateIndex));
			}
		});
		
		agenda_me_date = (TextView) findViewById(R.id.agenda_me_date);
		foodSelector = (LinearLayout) findViewById(R.id.food_selector);
		eListView = (ExpandableListView) findViewById(R.id.expand_list);
		eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// When a group has no children, groups 0, 1 and 2 each show their own toast saying
				// that no meeting position, meal seat or lodging information exists yet; other
				// positions show nothing.
				int len = adapter.getChildrenCount(groupPosition);
				if (len == 0) {
					if (groupPosition == 0) {
						Toast.makeText(MettingAssistantAgendaMe.this,
								"暂时没有您的会议位置信息", Toast.LENGTH_SHORT).show();

					} else if (groupPosition == 1) {
						Toast.makeText(MettingAssistantAgendaMe.this,
								"暂时没有您的餐位安排信息", Toast.LENGTH_SHORT).show();
					} else if (groupPosition == 2) {
						Toast.makeText(MettingAssistantAgendaMe.this,
								"暂时没有您的住宿安排信息", Toast.LENGTH_SHORT).show();
					}
				}
				// Returning false lets the list still expand or collapse the group as usual.
				return false;
			}
		});
		//取得个人会议日程
		MeetingBusinessManager.getMyMeetingProcedure(REQUEST_CODE_GET_MEETING_PROCEDURE, TokenResponseEntity.getUserName(), CacheData.meeting.ID, new NetRequest.NetRequestCallBack() {
			
			// Hides the loader, then either closes the screen with the server's message or builds
			// the lists; any other code only hides the loader.
			@Override
			public void onResponse(int requestCode, int responseCode, String msg) {
				loading.setVisibility(View.GONE);
				switch(responseCode) {
				case 2451: // request failed
					
					ToastUtils.showCenter(MettingAssistantAgendaMe.this, msg);
					finish();
					break;
				case 2452: // request succeeded
					initAgendaData();
					break;
				}
			}
		});
		
	}
	
	//查找会议日程中不同的日期
	private void searchDate() {
		// Removes duplicates by text: seenDates is a running concatenation of every date kept so
		// far, and a date is added only when it does not already occur inside it. For RQ values A,
		// B, A, C, dateList becomes [A, B, C]. The caller runs this only when the list has at
		// least one entry.
		String seenDates = CacheData.meetingsmyYC.get(0).RQ;
		dateList.add(seenDates);

		// Starting at 0 re-checks the first entry, which is already contained in seenDates and so
		// is skipped.
		for (int i = 0; i < CacheData.meetingsmyYC.size(); ++i) {
			String date = CacheData.meetingsmyYC.get(i).RQ;

			if (!seenDates.contains(date)) {
				seenDates += date;
				dateList.add(date);
			}
		}
		
		// Once this adapter is set, showAgendaSelector can open the picker.
		agendaSelecterAdapter = new AgendaSelecterAdapter(this, dateList);
		agendaSelecterList.setAdapter(agendaSelecterAdapter);
	}
	
	//适配会议日程数据(个人行程V2)
	private void initAgendaData() {
		// Builds the first view for the first date. When the user has no schedule entries, food
		// stays null, curDate stays empty and the date panel is hidden.
		ArrayList<AgendaData> food = null;
		String curDate = "";
		
		if(CacheData.meetingsmyYC != null && CacheData.meetingsmyYC.size() > 0) {
			// 查找启动日期并初始化显示
			searchDate();
			food = new ArrayList<AgendaData>();
			// The first date shown is the first one found, which matches currentDateIndex 0.
			curDate = dateList.get(0);
			int size = CacheData.meetingsmyYC.size();
			for (int i = 0; i < size; i++) {

				if (curDate.equals(CacheData.meetingsmyYC.get(i).RQ)) {
					AgendaData data = new AgendaData();
					data.ycID = CacheData.meetingsmyYC.get(i).ID;
					// Joins start and end with a hyphen, so 09:00 and 10:30 give 09:00-10:30.
					data.time = CacheData.meetingsmyYC.get(i).KSSJ +"-"+ CacheData.meetingsmyYC.get(i).JSSJ;
					data.address = CacheData.meetingsmyYC.get(i).HYDD;
					data.name = CacheData.meetingsmyYC.get(i).YCMC;
					data.remarks = CacheData.meetingsmyYC.get(i).BZ;
					// YCLB must hold a decimal integer, or Integer.valueOf throws
					// NumberFormatException; type 2 sends the entry to the food list.
					data.type = Integer.valueOf(CacheData.meetingsmyYC.get(i).YCLB);
					if(data.type == 2) {
						food.add(data);
					} else {
						agenda.add(data);
					}
				}
			}
		} else {
			FrameLayout datePanel = (FrameLayout) findViewById(R.id.datePanel);
			datePanel.setVisibility(View.GONE);
		}
		
		ArrayList<AgendaData> acc = new ArrayList<AgendaData>();
		AgendaData accInfo = new AgendaData();
		// The lodging list gets one entry, flagged isAcc, only when a member record exists and its
		// ZSAP text is not the empty string.
		if(CacheData.meetingsRY != null && !"".equals(CacheData.meetingsRY.ZSAP)) {
			accInfo.isAcc = true;
			accInfo.remarks = CacheData.meetingsRY.ZSAP;
			acc.add(accInfo);
		}
		
		adapter = new AdapterAgendaMe(agenda, food, acc, curDate, this);
		eListView.setAdapter(adapter);
		// Every group is expanded so all sections start open.
		for(int i=0;i<adapter.getGroupCount();i++) {

		eListView.expandGroup(i);

		}
		// The label is set only when at least one date exists; otherwise it keeps its layout text.
		if(dateList.size() > 0) {
			agenda_me_date.setText(dateList.get(currentDateIndex));
		}
	}
	
	//显示日期选择器
	public void showAgendaSelector(View v) {
		// The adapter exists only after searchDate ran, that is, once the schedule loaded with at
		// least one entry. notifyDataSetInvalidated redraws the rows so the check icon follows
		// currentDateIndex.
		if (agendaSelecterAdapter != null) {
			agendaSelecter.setVisibility(View.VISIBLE);
			agendaSelecterAdapter.notifyDataSetInvalidated();
		} else {
			Toast.makeText(this, ERR_MSG, Toast.LENGTH_LONG).show();
		}
	}
	
	//不显示日期选择器
	private void hideAgendaSelector() {
		agendaSelecter.setVisibility(View.GONE);
	}

	//根据日期切换会议行程
	private void updateAgenda(String currentDate) {
		// Entries from the previously chosen date are cleared first; the food and lodging lists
		// are built fresh on each call.
		agenda.clear();
		ArrayList<AgendaData> food = new ArrayList<AgendaData>();
		// Uses the same mapping as initAgendaData, applied to the given date, so the two loops
		// must stay in step when fields change.
		int size = CacheData.meetingsmyYC.size();
		for (int i = 0; i < size; i++) {

			if (currentDate.equals(CacheData.meetingsmyYC.get(i).RQ)) {
				AgendaData data = new AgendaData();
				data.ycID = CacheData.meetingsmyYC.get(i).ID;
				data.time = CacheData.meetingsmyYC.get(i).KSSJ +"-"+ CacheData.meetingsmyYC.get(i).JSSJ;
				data.address = CacheData.meetingsmyYC.get(i).HYDD;
				data.name = CacheData.meetingsmyYC.get(i).YCMC;
				data.type = Integer.valueOf(CacheData.meetingsmyYC.get(i).YCLB);
				data.remarks = CacheData.meetingsmyYC.get(i).BZ;
				if(data.type == 2) {
					food.add(data);
				} else {
					agenda.add(data);
				}
			}
		}
		ArrayList<AgendaData> acc = new ArrayList<AgendaData>();
		// Here too the lodging group gets an entry only when ZSAP is not the empty string.
		if (CacheData.meetingsRY != null && !"".equals(CacheData.meetingsRY.ZSAP)) {
			AgendaData accInfo = new AgendaData();
			accInfo.isAcc = true;
			accInfo.remarks = CacheData.meetingsRY.ZSAP;
			acc.add(accInfo);
		}
		// adapter was created in initAgendaData, which also creates the picker's adapter, so a
		// date can only be picked after a successful load; groups are re-expanded after the data
		// changes.
		adapter.update(agenda, food, acc, currentDate);
		
		for(int i=0;i<adapter.getGroupCount();i++) {

			eListView.expandGroup(i);

		}
	}
	
	//隐藏餐位安排选择器
	private void hideFoodSelector() {
		foodSelector.setVisibility(View.GONE);
	}
	
	//是否有Popup显示，包括日期选择器和餐位安排选择器
	private boolean hasPopup() {
		return agendaSelecter.getVisibility() == View.VISIBLE || foodSelector.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open date picker and consumes the key; otherwise the default
			// handling runs.
			if (agendaSelecter.getVisibility() == View.VISIBLE) {
				hideAgendaSelector();
				consumed = true;
			}
			break;
		}
		
		if (!consumed) {
			return super.onKeyUp(keyCode, event);
		} else {
			return consumed;
		}
	}
	
	//日期选择适配器
	private class AgendaSelecterAdapter extends BaseAdapter {
		
		private Activity context = null;
		private ArrayList<String> items = null;
		
		public AgendaSelecterAdapter(Activity context, ArrayList<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null items list counts as empty.
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (items != null) ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			Holder holder = null;
			
			// Recycled rows reuse the Holder stored in their tag, so the findViewById lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				holder = new Holder();
				view = context.getLayoutInflater().inflate(R.layout.agenda_dateselect_item, null);
				holder.agendaDate = (TextView) view.findViewById(R.id.agenda_date);
				holder.selectedIcon = (ImageView) view.findViewById(R.id.selectedIcon);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			
			holder.agendaDate.setText(items.get(position));
			
			// The icon is set in both branches because a recycled row may still carry the state of
			// another position.
			if (currentDateIndex == position) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.GONE);
			}

			return view;
		}
	}
	
	/**
	 * Holds the two views of a date row, kept in the row's tag.
	 */
	private static class Holder {
		public TextView agendaDate;
		public ImageView selectedIcon;
	}
	
	private static final int SUCCESS = 0;
	private static final int FAILURE = 1;
	public static final int REQUEST_CODE_GET_MEETING_PROCEDURE = 0x000;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				initAgendaData();
				break;
			case FAILURE:
				Toast.makeText(MettingAssistantAgendaMe.this, "数据获取错误！", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	};
	
}
