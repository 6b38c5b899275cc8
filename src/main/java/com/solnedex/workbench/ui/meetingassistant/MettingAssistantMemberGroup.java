/*
 * Shows a meeting's attendee groups as an expandable list, where each group opens into one grid of
 * member names, and lets the user search names and text a whole group. On the first resume it asks
 * MeetingBusinessManager for the groups. A 2452 response rebuilds the list from
 * CacheData.meetingsYCFZ, and a 2451 response shows the empty view and a toast. Each edit of the
 * search field rescans the members and redraws the adapters, and every grid cell then works out
 * its own highlight from the field's text. A member-group update from the base class posts a
 * message to the handler, which refetches with the same callback logic.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.mettingddata.Group;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.MyGridView;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.HYXX_FZXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 会议人员的分组以及分组内部的人员列表
 * 
 */
public class MettingAssistantMemberGroup extends
        MettingAssistantAgendaSigninBase {
	private static final String ERR_MSG = "抱歉，暂无人员分组信息。"; 
	public static final int REQUSET_CODE_GET_MEETING_GROUPS = 0;
	/**
	 * What values the handler switches on: SUCCESS rebuilds the list, FAILURE shows an error, and
	 * GROUPMEMBER_UPDATE refetches from the server.
	 */
	private static final int SUCCESS = 0;
	private static final int FAILURE = 1;
	private static final int GROUPMEMBER_UPDATE = 2;
	
    private ExpandableListView eListView;
    private GroupAdapter groupAdapter;
    private TextView tv_empty;
    private LoadStateView loading = null;
    /**
     * Set true only after a successful load, so onResume keeps refetching on every resume until
     * one request returns 2452.
     */
    private boolean dataLoaded = false;

    /**
     * Rebuilt in place by initGroupListData. GroupAdapter keeps this same list reference, so
     * clearing and refilling it changes what an existing adapter shows.
     */
    private ArrayList<Group> groupInfo = new ArrayList<Group>();// 所有分组下的人员
    /**
     * Full XM values that matched the last non-empty query; cleared at the start of each search.
     */
    ArrayList<String> marched = new ArrayList<String>();
    private EditText search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_member_group);
        loading = (LoadStateView) findViewById(R.id.loading);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        eListView = (ExpandableListView) findViewById(R.id.expand_list);
        // The list shows this text view on its own whenever the adapter reports no groups.
        eListView.setEmptyView(tv_empty);

        // Declared final so the anonymous TextWatcher below can show or hide it.
        final Button btn_delete = (Button) findViewById(R.id.btn_clear);

        search = (EditText) findViewById(R.id.search_edittext);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear done by delete, so matches and
                // highlights always follow the current text.
                searchMember(search.getText().toString());
                if (!TextUtils.isEmpty(search.getText().toString())) {
                    if (btn_delete != null) {
                        btn_delete.setVisibility(View.VISIBLE);
                    }
                } else if (btn_delete != null) {
                    btn_delete.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Skips the request once groups are loaded, so returning to the screen keeps the list and
        // its expanded state.
        if(!dataLoaded){
        	loading.setVisibility(View.VISIBLE);
   		 // The callback hides the spinner for any response code. Codes other than 2451 and 2452
   		 // leave the list and dataLoaded unchanged.
   		 MeetingBusinessManager.getMeetingGroups(0,CacheData.meeting.ID,new NetRequest.NetRequestCallBack() {
				
				@Override
				public void onResponse(int requestType, int responseCode, String msg) {
					loading.setVisibility(View.GONE);
					switch(responseCode){
					case 2451:
						tv_empty.setVisibility(View.VISIBLE);
						dataLoaded=false;
						ToastUtils.showCenter(MettingAssistantMemberGroup.this, msg);
						break;
					case 2452:
						// Builds from whatever CacheData.meetingsYCFZ holds when the callback
						// runs, not from the msg argument.
						initGroupListData();
						dataLoaded=true;
						break;
					}
				}
			});
        }
    }


    /**
     * Created as a field, so it is bound to the thread that constructs the activity. Callers
     * anywhere can post to it and initGroupListData still runs on that thread.
     */
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
               
                case SUCCESS:
                    initGroupListData();
                    loading.setVisibility(View.GONE);
                    dataLoaded=true;
                    break;
                case FAILURE:
                	loading.setVisibility(View.GONE);
                	Toast.makeText(MettingAssistantMemberGroup.this, "分组信息数据获取错误！", Toast.LENGTH_LONG).show();
                	tv_empty.setVisibility(View.VISIBLE);
                	dataLoaded=false;
                    break;
                case GROUPMEMBER_UPDATE:
           		 // Same request and handling as onResume. The loading view is not made visible
           		 // first, but the callback still hides it.
           		 MeetingBusinessManager.getMeetingGroups(0,CacheData.meeting.ID,new NetRequest.NetRequestCallBack() {
        				
        				@Override
        				public void onResponse(int requestType, int responseCode, String msg) {
        					loading.setVisibility(View.GONE);
        					switch(responseCode){
        					case 2451:
        						tv_empty.setVisibility(View.VISIBLE);
        						dataLoaded=false;
        						ToastUtils.showCenter(MettingAssistantMemberGroup.this, msg);
        						break;
        					case 2452:
        						initGroupListData();
        						dataLoaded=true;
        						break;
        					}
        				}
        			});
                    break;
            }
        }
    };

    /**
     * Wraps each FZMC title and its myRYXX list in a Group. The member list is assigned, not
     * copied. A fresh GroupAdapter is set each time data exists.
     */
    private void initGroupListData() {
        groupInfo.clear();
        for(HYXX_FZXXEntity data:CacheData.meetingsYCFZ){
        	Group group = new Group();
        	group.title = data.FZMC;
        	group.groupMembers = data.myRYXX;
            groupInfo.add(group);
        }

        if (groupInfo.size() > 0) {
            groupAdapter = new GroupAdapter(this, groupInfo);
            eListView.setAdapter(groupAdapter);
            // Every group has exactly one child, the grid, so expanding all groups shows every
            // name at once.
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {

                eListView.expandGroup(i);
            }
        } else {
            tv_empty.setVisibility(View.VISIBLE);

            // An older adapter shares groupInfo, which is now empty, so this notify clears its
            // stale rows.
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }

            // 如果没有数据，则隐藏搜索框
            ((RelativeLayout) findViewById(R.id.search_layout))
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Reads the query from the search field, not from a parameter. An empty query matches
     * no name, so nothing is highlighted while the box is empty.
     */
    private boolean isMatcher(String name) {
        boolean isMatcher = false;
        String text = search.getText().toString();
        if ("".equals(text)) {
            isMatcher = false;
        } else {
            // Pattern.quote makes the query literal, and ".*" on both sides turns the match into a
            // contains check. For example, "a.b" matches "xa.by" but not "axb".
            Pattern pattern = Pattern.compile(".*" + Pattern.quote(text) + ".*");
            if (!"".equals(name) && pattern.matcher(name).matches()) {
                isMatcher = true;
            }

        }
        return isMatcher;
    }

    /**
     * marched holds full XM values, including any "-" suffix. The grids are refreshed whether or
     * not a name matches, so their styling follows the current query.
     */
    private void searchMember(String search) {
        String name;
        marched.clear();

        if ("".equals(search)) {
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }

        } else {
            for (int i = 0; i < groupInfo.size(); i++) {
                // Each group's groupMembers must be non-null, or this loop throws.
                for (HYXX_RYXXEntity member : groupInfo.get(i).groupMembers) {
                    name = member.XM;
                    // Tests the full XM while the grid tests the trimmed name. A query "办公室" puts
                    // "张三-办公室" in marched, but the cell shows "张三" and stays unhighlighted.
                    if (isMatcher(name)) {
                        marched.add(name);

                    }
                }

            }

            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * View holder for a group's single child row, which holds the name grid.
     */
    private static class Holder {
        public MyGridView gridView;
    }

    private static class HolderGroup {
        public TextView groupName;
        public Button btnSms;
    }

    private static class GridHolder {
        public TextView name;
    }

    /**
     * Display copy of a member: the name with any "-" suffix removed, and the sign-in flag.
     */
    private class MemberInfo {
        String name;// 人员
        boolean signed;// 是否已经签到状态
    }

    /**
     * Adapter for one group's name grid. groupIndex lets a click find the full entity in
     * groupInfo, which works because items are built in the same order as groupMembers.
     */
    private class GridAdapter extends BaseAdapter {
        private Activity context;
        private ArrayList<MemberInfo> items;
        private int groupIndex;

        public GridAdapter(Activity contex, ArrayList<MemberInfo> items,
                int groupIndex) {
            this.items = items;
            this.context = contex;
            this.groupIndex = groupIndex;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View cornertView,
                ViewGroup parent) {
            GridHolder holder = null;
            if (cornertView == null) {
                holder = new GridHolder();
                cornertView = context.getLayoutInflater().inflate(
                        R.layout.metting_member_group_grid_item, null);
                holder.name = (TextView) cornertView.findViewById(R.id.name);
                cornertView.setTag(holder);
            } else {
                holder = (GridHolder) cornertView.getTag();
            }

            holder.name.setText(items.get(position).name);

            // This first value is always replaced in one of the two branches below.
            float textSize = context.getResources().getDimension(
                    R.dimen.textView_middle);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float scale = dm.scaledDensity;
            TextPaint tp = holder.name.getPaint();
            if (isMatcher(items.get(position).name)) {
                textSize = context.getResources().getDimension(
                        R.dimen.textView_large);
                tp.setFakeBoldText(true);
            } else {

                textSize = context.getResources().getDimension(
                        R.dimen.textView_middle);
                tp.setFakeBoldText(false);

            }
            // getDimension returns pixels, and setTextSize(float) takes sp, so the size is divided
            // by scaledDensity. For example, 24 px at a scaledDensity of 1.5 gives 16 sp.
            holder.name.setTextSize(textSize / scale);

            // Signed-in members are drawn black; all others are drawn light gray.
            if (items.get(position).signed == true) {
                holder.name.setTextColor(context.getResources().getColor(
                        R.color.black));
            } else {
                holder.name.setTextColor(context.getResources().getColor(
                        R.color.light_gray));
            }

            // Set again on every bind because cells are recycled. The extras carry the untrimmed
            // XM, not the displayed name.
            holder.name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context,
                            MettingAssistantMemberDetailSelf.class);
                    intent.putExtra("KEY_NAME",
                            groupInfo.get(groupIndex).groupMembers.get(position).XM);
                    intent.putExtra("KEY_GENDER",
                            groupInfo.get(groupIndex).groupMembers.get(position).XB);
                    intent.putExtra("KEY_PHONE",
                            groupInfo.get(groupIndex).groupMembers.get(position).CHM);
                    intent.putExtra("KEY_TEL",
                            groupInfo.get(groupIndex).groupMembers.get(position).BGDH);
                    intent.putExtra("KEY_MAL",
                            groupInfo.get(groupIndex).groupMembers.get(position).EMAIL);
                    intent.putExtra("KEY_DEPART",
                            groupInfo.get(groupIndex).groupMembers.get(position).BM);
                    intent.putExtra("KEY_COMP",
                            groupInfo.get(groupIndex).groupMembers.get(position).GS);
                    context.startActivity(intent);

                }
            });

            return cornertView;
        }

    }

    /**
     * Each group maps to one child view holding a grid of all its members, rather than one child
     * per member.
     */
    private class GroupAdapter extends BaseExpandableListAdapter {
        private ArrayList<Group> items = null;
        private Activity context = null;

        public GroupAdapter(Activity contex, ArrayList<Group> items) {
            this.items = items;
            this.context = contex;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // The list only asks for child 0, since getChildrenCount returns 1.
            return items != null ? items.get(groupPosition).groupMembers
                    .get(childPosition) : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            Holder holder = null;

            if (convertView == null) {
                holder = new Holder();
                convertView = context.getLayoutInflater().inflate(
                        R.layout.metting_member_group_child_item, null);
                holder.gridView = (MyGridView) convertView
                        .findViewById(R.id.name_grid);

                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            // Rebuilt with a new GridAdapter on each bind, so a notifyDataSetChanged from a search
            // restyles every grid.
            ArrayList<MemberInfo> gridItems = new ArrayList<MemberInfo>();
            MemberInfo memberInfo;
            HYXX_RYXXEntity member;
            int a;
            for (int i = 0, size = items.get(groupPosition).groupMembers.size(); i < size; i++) {
                member = items.get(groupPosition).groupMembers.get(i);
                memberInfo = new MemberInfo();
                // 去掉姓名中“-”及其后面的部门
                a=member.XM.indexOf("-");
                if(a>-1){
                	memberInfo.name =member.XM.substring(0,a);
                }else{
                	memberInfo.name = member.XM;
                }
                // Only the exact string "1" counts as signed in; any other value, null included,
                // does not.
                memberInfo.signed = "1".equals(member.QDZT) ? true:false;
                gridItems.add(memberInfo);
            }

            holder.gridView.setAdapter(new GridAdapter(context, gridItems,
                    groupPosition));

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns one child even for a group with no members; that child is an empty grid.
            return items != null ? 1 : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {

            return items != null ? items.get(groupPosition) : null;
        }

        @Override
        public int getGroupCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            HolderGroup holder = null;
            if (convertView == null) {
                holder = new HolderGroup();
                convertView = context.getLayoutInflater().inflate(
                        R.layout.metting_member_group_group_item, null);
                holder.groupName = (TextView) convertView
                        .findViewById(R.id.groupName);
                holder.btnSms = (Button) convertView
                        .findViewById(R.id.btn_send_sms);

                convertView.setTag(holder);

            } else {
                holder = (HolderGroup) convertView.getTag();
            }
            holder.groupName.setText(items.get(groupPosition).title);
            // A group with no members makes the click do nothing. Otherwise every member's CHM and
            // full XM go to the compose screen.
            holder.btnSms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ArrayList<Contact> contacts;

                    int size = items.get(groupPosition).groupMembers.size();
                    if (size > 0) {
                        contacts = new ArrayList<Contact>();
                        Contact contact;
                        HYXX_RYXXEntity member;
                        for (int i = 0; i < size; i++) {

                            member = items.get(groupPosition).groupMembers.get(i);
                            contact = new Contact();
                            contact.CHM =member.CHM;
                            if (member.BGDH != null
                                    && !"".equals(member.BGDH)) {

                            }
                            contact.XM = member.XM;
                            contacts.add(contact);
                        }

                        Intent intent = new Intent(context,
                                ComposeMessageActivity.class);
                        // The ArrayList goes through the Serializable overload, so Contact must be
                        // serializable for the extra to be delivered.
                        intent.putExtra("select", contacts);
                        context.startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {

            // Ids are plain positions, so they are not stable when groupInfo is rebuilt.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }

    }

    /**
     * Clearing the text fires afterTextChanged, which empties marched, redraws the grids without
     * highlights and hides the clear button.
     */
    public void delete(View v) {
        if (search != null) {
            search.setText("");
        }
    }

	@Override
	protected void onMemberUpdate() {
	}

	/**
	 * Posts instead of fetching directly, so the refetch starts on the handler's thread whatever
	 * thread calls this.
	 */
	@Override
	protected void onMemberGroupUpdate() {
		handler.sendEmptyMessage(GROUPMEMBER_UPDATE);
	}

	/**
	 * The meeting whose groups this screen loads; the same ID is passed to getMeetingGroups.
	 */
	@Override
	protected int getCurMeetingID() {
		return CacheData.meeting.ID;
	}
}
