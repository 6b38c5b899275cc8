/*
 * Lists the attendees of the current meeting with a search filter and opens a detail screen for
 * the tapped person. Much of the wiring is done by the superclass PingList: initView gets a
 * separately inflated layout, and the hooks below look up the list, search field and prompt inside
 * a given group. On each resume until a load succeeds, it asks MeetingBusinessManager for the
 * meeting's persons. Response code 2452 turns CacheData.meetingsRYXX into Member rows and passes
 * them to sortPingyin. Searching swaps the adapter between the full member list and a filtered
 * copy, and a tap reads from whichever list the adapter holds.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.mettingddata.Member;
import com.solnedex.workbench.business.mettingddata.PingInfo;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.adapter.MembListAdapter;
import com.solnedex.workbench.ui.ctrol.PingList;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.TalkwebLetterListView;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class MettingAssistantMemberList extends PingList implements
		TalkwebLetterListView.OnTouchingLetterChangedListener {

	private static final int FAILURE = 1;
	private static final int SUCCESS = 0;

	private LoadStateView loading = null;

	private ArrayList<Member> members;
	private MembListAdapter memberListAdapter;

	private TextView tv_empty;
	
	LayoutInflater inflater = null;
	
	public static final int REQUEST_CODE_GET_MEETING_ATTENDED_PERSONS = 0;
	
	/**
	 * Only response 2452 sets this, and 2451 clears it again, so a failed load is retried on the
	 * next resume.
	 */
	private boolean dataLoaded = false;
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				initAdapter();
				loading.setVisibility(View.GONE);
				dataLoaded = true;
				break;
			case FAILURE:
				loading.setVisibility(View.GONE);
				Toast.makeText(MettingAssistantMemberList.this, "数据获取错误！",
						Toast.LENGTH_LONG).show();
				tv_empty.setVisibility(View.VISIBLE);
				dataLoaded = false;
				break;
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metting_member_list);
		
		// Without a cached meeting the screen closes at once; the fetch in onResume reads
		// CacheData.meeting.ID.
		if (CacheData.meeting == null) {
			this.finish();
			
		} else {
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The same layout is inflated a second time with no parent. loading and whatever
			// initView looks up come from this copy, while tv_empty is looked up in the content
			// view set above.
			ViewGroup ll = (ViewGroup) inflater.inflate(R.layout.metting_member_list, null);
			
			loading = (LoadStateView) ll.findViewById(R.id.loading);
			loading.setVisibility(View.VISIBLE);
			initView(ll);
			
			tv_empty = (TextView) findViewById(R.id.tv_empty);
			listView.setEmptyView(tv_empty);
		}
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		if (!this.dataLoaded) {
			loading.setVisibility(View.VISIBLE);
			MeetingBusinessManager.getMeetingAttendedPersons(REQUEST_CODE_GET_MEETING_ATTENDED_PERSONS, CacheData.meeting.ID, 
					new NetRequest.NetRequestCallBack() {
						
				@Override
				public void onResponse(int requestCode, int responseCode, String msg) {
					loading.setVisibility(View.GONE);
					switch(responseCode) {
					case 2452:
						initAdapter();
						dataLoaded = true;
						break;
					case 2451:
						ToastUtils.showCenter(MettingAssistantMemberList.this, msg);
						tv_empty.setVisibility(View.VISIBLE);
						dataLoaded = false;
						break;
					}
				}

			});
		}
	}
	
	private void initAdapter() {
		memberListAdapter = new MembListAdapter(this);
		members = new ArrayList<Member>();
		for(HYXX_RYXXEntity j : CacheData.meetingsRYXX){
			Member m = new Member();
			m.name = j.XM;
			m.ping = j.QP;
			m.sp = j.SP;
			m.phone = j.CHM;
			// Example: XB "0" gives 男, "1" or any other non-empty value gives 女, and null or ""
			// gives an empty string.
			m.gender = ((j.XB != null) && !"".equals(j.XB)) ? "0".equals(j.XB) ? "男" : "女" : "";
			m.tel = j.BGDH;
			m.mail = j.EMAIL;
			m.depart = j.BM;
			m.comp = j.GS;
			// Only the exact string "1" makes signed true; null or any other value leaves it
			// false.
			m.signed = "1".equals(j.QDZT) ? true : false;
			this.members.add(m);
		}
		
		this.memberListAdapter.setList(members);
		this.listView.setAdapter(memberListAdapter);
		
		// Java generics do not let an ArrayList<Member> be passed as an ArrayList<PingInfo>, so
		// the members are copied into a new list. sortPingyin works on that copy, and any
		// reordering it does leaves members itself in its original order.
		ArrayList<PingInfo> list = new ArrayList<PingInfo>();
		int size = this.members.size();
		for (int i = 0; i < size; i++) {
			list.add(this.members.get(i));
		}

		sortPingyin(list);
	}
	
	@Override
	public void delete(View v) {
		if (this.search != null) {
			this.search.setText("");
		}
	}

	/**
	 * Reads the search field, not a parameter. An empty query matches everyone.
	 * Pattern.quote makes characters such as "." or "(" match literally, so "张" matches any name
	 * containing 张.
	 */
	private boolean isMatcher(Member m) {
		boolean isSuc = false;
		String str = search.getText().toString();
		if ("".equals(str)) {
			isSuc = true;
		} else {
			Pattern p = Pattern.compile(".*" + Pattern.quote(str) + ".*");

			if (!"".equals(m.name)) {
				Matcher match = p.matcher(m.name);

				if (match.matches()) {
					isSuc = true;
				}
			}
		}

		return isSuc;
	}

	/**
	 * This hook and the two after it search inside the group passed in, not in the activity's
	 * content view. getLetterListView returns null, so no letter index view is supplied.
	 */
	protected ListView getListView(ViewGroup ll) {
		return (ListView) ll.findViewById(R.id.member_list);
	}

	protected EditText getSearchView(ViewGroup ll) {
		return (EditText) ll.findViewById(R.id.search_edittext);
	}

	protected TextView getNullPrompt(ViewGroup ll) {
		return (TextView) ll.findViewById(R.id.tv_null);
	}

	protected View getLetterListView() {
		return null;
	}

	/**
	 * Inflates a new overlay on each call. It depends on inflater, which onCreate assigns only
	 * when a meeting is cached.
	 */
	protected TextView getOverlay() {
		return (TextView) inflater.inflate(R.layout.overlay, null);
	}

	@Override
	protected void onSearch(String searchString) {
		if ("".equals(searchString)) {
			memberListAdapter.setList(members);
		} else {
			ArrayList<Member> temp = new ArrayList<Member>();
			for (Member m : this.members) {
				if (isMatcher(m)) {
					temp.add(m);
				}
			}

			// temp holds elements taken from members, so its first element is always found and
			// temp is shown. When nothing matches, the full list is shown rather than an empty
			// one: a query that no name contains leaves every member visible.
			if (temp.size() > 0) {
				for (int i = 0; i < members.size(); i++) {
					if (members.get(i).equals(temp.get(0))) {
						this.memberListAdapter.setList(temp);
						this.memberListAdapter.notifyDataSetChanged();
						break;
					}
				}
			} else {
				memberListAdapter.setList(this.members);
				this.memberListAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onSelected(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MettingAssistantMemberDetailSelf.class);
		intent.putExtra("KEY_NAME", memberListAdapter.getList().get(position).name);
		intent.putExtra("KEY_GENDER", memberListAdapter.getList().get(position).gender);
		intent.putExtra("KEY_PHONE", memberListAdapter.getList().get(position).phone);
		intent.putExtra("KEY_TEL", memberListAdapter.getList().get(position).tel);
		intent.putExtra("KEY_MAL", memberListAdapter.getList().get(position).mail);
		intent.putExtra("KEY_DEPART", memberListAdapter.getList().get(position).depart);
		intent.putExtra("KEY_COMP", memberListAdapter.getList().get(position).comp);
		startActivity(intent);
	}

}
