/*
 * Shows the current user's agenda sign-in state and the meeting's attendees, split into a signed
 * and an unsigned group, with a name search. onStart first checks whether the meeting needs
 * sign-in, wires the views in initView, then fetches attendees through MeetingBusinessManager. On
 * success, initData reads CacheData.meetingsRYXX, formats the user's sign time and fills four name
 * lists: two on display and two full copies used as the search source. The search watcher filters
 * the full lists into the displayed ones, and GroupAdapter shows each group as a single grid child
 * whose GridAdapter enlarges and bolds names that isMatcher accepts. Member updates from the base
 * class go through handler, which refetches attendees and reruns initData.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.MyGridView;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 议程签到(界面)
 */
@SuppressLint("NewApi")
public class MettingAssistantAgendaSigninMng extends MettingAssistantAgendaSigninBase {

    /**
     * 当前展示的已签到人员列表
     */
    private ArrayList<String> signedList = new ArrayList<>();

    /**
     * 全部已签到人员列表（用作搜索的原始数据）
     */
    private ArrayList<String> finalsignedList = new ArrayList<>();

    /**
     * 当前展示的未签到人员列表
     */
    private ArrayList<String> unsignedList = new ArrayList<>();

    /**
     * 全部未签到人员列表（用作搜索的原始数据）
     */
    private ArrayList<String> finalunsignedList = new ArrayList<>();

    /**
     * 搜索匹配到的已签到人员列表
     */
    private ArrayList<String> marched = new ArrayList<>();

    /**
     * 搜索匹配到的未签到人员列表
     */
    private ArrayList<String> marched2 = new ArrayList<>();
    /**
     * Created by initData on the first load and replaced with a new instance whenever the search
     * text changes; it reads signedList and unsignedList when it draws, so reassigning those
     * fields changes what it shows.
     */
    private GroupAdapter groupAdapter = null;

    private TextView signStatus;
    private TextView signTime;
    private ExpandableListView eListView;
    /**
     * Read by isMatcher for the current query.
     */
    private EditText search;
    /**
     * Kept so initView can detach the previous watcher before attaching a new one; onStart runs
     * initView on every start, and without the removal each keystroke would be handled by several
     * watchers.
     */
    private TextWatcher searchWatcher;

    private Button signBtn;
    ImageView signMark;

    /**
     * Passed as the request code of both attendee fetches; neither callback reads it back.
     */
    public static final int REQUEST_CODE_GET_MEETING_ATTENDED_PERSONS = 0;// 获取参会人员信息

    /**
     * Message codes for handler; onMemberUpdate sends MEMBER_UPDATE, while SUCCESS and FAILURE
     * select the branches that load the cached attendees or report an error.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;
    private static final int MEMBER_UPDATE = 2;

    /**
     * Looked up in onStart; both fetch callbacks hide it whatever the result code.
     */
    private LoadStateView loading = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_agenda_signin_mng);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When sign-in is required, the views are wired before the fetch starts so that initData
        // has its views ready when the callback arrives.
        if(checkSign()){
            loading = (LoadStateView) findViewById(R.id.loading);
            // 加载前显示进度视图
            loading.setVisibility(View.VISIBLE);
            initView();
            MeetingBusinessManager.getMeetingAttendedPersons(REQUEST_CODE_GET_MEETING_ATTENDED_PERSONS, CacheData.meeting.ID, new NetRequest.NetRequestCallBack() {

                @Override
                public void onResponse(int requestCode, int resultCode, String response) {
                    // 加载结束后关闭进度视图
                    loading.setVisibility(View.GONE);
                    // Only 2451 and 2452 are handled; any other result code just hides the
                    // progress view.
                    switch (resultCode) {
                        case 2451: // 获取失败
                            ToastUtils.showCenter(MettingAssistantAgendaSigninMng.this, response);
                            break;
                        case 2452: // 获取成功
                            // A successful fetch can still leave no cached attendee list, and
                            // initData iterates that list without a check, so it runs only when
                            // the list exists.
                            if(CacheData.meetingsRYXX != null) {
                                initData();
                            }else{
                                ToastUtils.showCenter(MettingAssistantAgendaSigninMng.this, "暂无参会人员信息");
                            }
                            break;
                    }
                }
            });

        }else{
            // A meeting with no sign type closes this screen straight away.
            Toast.makeText(this, "本会议无需签到.", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * 判断是否需要签到
     * @return 需要签到返回true,否则返回false
     */
    private boolean checkSign() {
        // A blank or whitespace-only QDFS means no sign-in. Any exception while reading it, such
        // as a null meeting or a null QDFS reaching trim, lands in the catch and counts as sign-in
        // required, so the screen still opens.
        try {
            String signType = CacheData.meeting.QDFS.trim();
            if(signType == null || "".equals(signType)){
                return false;
            }else{
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    private void initView(){
        search = (EditText) findViewById(R.id.search_edittext);
        // Removing first keeps exactly one watcher attached however many times onStart runs; on
        // the first call searchWatcher is still null.
        search.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {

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
                // Non-empty text filters the lists; empty text restores the full grouping.
                if (!TextUtils.isEmpty(search.getText().toString())) {
                    searchMember(search.getText().toString());
                } else {
                    // After a search these fields are the same objects as marched and marched2, so
                    // clearing them here empties those too. Refilling comes straight from the
                    // cache, not from finalsignedList and finalunsignedList.
                    signedList.clear();
                    unsignedList.clear();
                    if (CacheData.meetingsRYXX != null) {
                    for (HYXX_RYXXEntity data : CacheData.meetingsRYXX) {
                        // 查询已签到人员
                        if("1".equals(data.QDZT)){
                            signedList.add(data.XM);
                        } else {
                            unsignedList.add(data.XM);
                        }
                    }
                    }
                    // A fresh adapter is installed and both groups are expanded again on it, so
                    // the restored lists appear open.
                    groupAdapter = new GroupAdapter();
                    eListView.setAdapter(groupAdapter);
                    eListView.expandGroup(0);
                    eListView.expandGroup(1);
                    groupAdapter.notifyDataSetChanged();
                }
            }
        };
        search.addTextChangedListener(searchWatcher);

        signMark = (ImageView) findViewById(R.id.signMark);
        signStatus = (TextView) findViewById(R.id.signStatus);
        signTime = (TextView) findViewById(R.id.signTime);
        eListView = (ExpandableListView) findViewById(R.id.expand_list);


        // Opens the sign-in screen; a successful result comes back through onActivityResult.
        signBtn = (Button) findViewById(R.id.signBtn);
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MettingAssistantAgendaSigninMng.this, MettingAssistantAgendaSignin.class);
                startActivityForResult(intent, 0);   
            }
        });
    }

    /**
     * Needs initView to have run and CacheData.meetingsRYXX to be non-null. A null sign time means
     * the user has not signed in and the button stays usable; otherwise the time is reformatted
     * and the button is hidden.
     */
    private void initData(){
        String time = getSignTime();
        if(time == null){
            signStatus.setText("未签到");
            signStatus.setTextColor(0xffff0000);
            signTime.setText("");
            signMark.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mark_icon_2));
            signBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xy_btn_selector));
        }else{
            // The month abbreviation is matched as a prefix of the whole string; an unrecognised
            // prefix leaves month as "0".
            String month = "0";
            if(time.startsWith("Jan")){
                month = "1";
            }
            if(time.startsWith("Feb")){
                month = "2";
            }
            if(time.startsWith("Mar")){
                month = "3";
            }
            if(time.startsWith("Apr")){
                month = "4";
            }
            if(time.startsWith("May")){
                month = "5";
            }
            if(time.startsWith("Jun")){
                month = "6";
            }
            if(time.startsWith("Jul")){
                month = "7";
            }
            if(time.startsWith("Aug")){
                month = "8";
            }
            if(time.startsWith("Sep")){
                month = "9";
            }
            if(time.startsWith("Oct")){
                month = "10";
            }
            if(time.startsWith("Nov")){
                month = "11";
            }
            if(time.startsWith("Dec")){
                month = "12";
            }
            // Splitting on spaces expects five fields: month, day with a trailing comma, year,
            // clock time and a fifth field. For input shaped like "Mar 5, YYYY 10:15:30 AM",
            // times2[0] is "5" and the result is "YYYY-3-5 10:15:30 AM". Fewer fields throw
            // ArrayIndexOutOfBoundsException.
            String[] times = time.split(" ");
            String[] times2 = times[1].split(",");
            time = times[2]+"-"+month+"-"+times2[0]+" "+times[3]+" "+times[4];
            signStatus.setText("已签到");
            signStatus.setTextColor(0xff53aadd);
            signTime.setText(time);
            signBtn.setEnabled(false);
            signMark.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mark_icon_1));
            signBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_mark_none));
            signBtn.setVisibility(View.GONE);
        }
        // The displayed lists and the full lists are rebuilt together, so a later search filters
        // the same data the unfiltered view shows. Only QDZT "1" counts as signed; any other
        // value, null included, goes to the unsigned group.
        signedList.clear();
        unsignedList.clear();
        finalsignedList.clear();
        finalunsignedList.clear();
        for(HYXX_RYXXEntity data : CacheData.meetingsRYXX){
            // 查询已签到人员
            if("1".equals(data.QDZT)){
                signedList.add(data.XM);
                finalsignedList.add(data.XM);
            } else {
                unsignedList.add(data.XM);
                finalunsignedList.add(data.XM);
            }
        }
        // The first call creates and expands the adapter; later calls, such as after a member
        // update, only notify it.
        if(groupAdapter == null){
            groupAdapter = new GroupAdapter();
            eListView.setAdapter(groupAdapter);
            eListView.expandGroup(0);
            eListView.expandGroup(1);
        }else{
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前用户的签到时间
     * @return 签到时间，未签到时返回null
     */
    private String getSignTime(){
        // Finds the logged-in user's own attendee entry by comparing CHM with the token's user
        // name. It returns QDSJ from the first entry that matches and is marked signed, and null
        // when no such entry exists.
        String phone = "";
        if(CacheData.user != null){
            phone = TokenResponseEntity.getUserName();
        }
        for(HYXX_RYXXEntity data : CacheData.meetingsRYXX){
            if(data.CHM.equals(phone) && "1".equals(data.QDZT)){
                return data.QDSJ;
            }
        }
        return null;
    }

    /**
     * Matching goes through isMatcher, which reads the search field rather than this parameter. It
     * scans the full lists, so each keystroke filters the whole attendee set instead of the
     * previous result.
     */
    private void searchMember(String search) {
        marched.clear();
        marched2.clear();
        // This branch only repaints; afterTextChanged never passes empty text here, because it
        // rebuilds the lists itself in that case.
        if("".equals(search)){
            groupAdapter.notifyDataSetChanged();
        }else{
            for (String name : finalsignedList) {
                if (isMatcher(name)) {
                    marched.add(name);// 添加匹配到的人员
                }
            }
            for (String name : finalunsignedList) {
                if (isMatcher(name)) {
                    marched2.add(name);// 添加匹配到的人员
                }
            }

            // From here on, the displayed lists are the match lists themselves, so the next
            // search's clear() also empties what is shown until the loops refill them.
            signedList = marched;
            unsignedList = marched2;
            groupAdapter = new GroupAdapter();
            eListView.setAdapter(groupAdapter);
            eListView.expandGroup(0);
            eListView.expandGroup(1);
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the search field instead of a parameter, so the grid adapters can bold
     * matches without holding the query. An empty query matches nothing, so no name is highlighted
     * while no filter is active.
     */
    private boolean isMatcher(String name) {
        String searchText = search.getText().toString();

        // Pattern.quote makes characters such as '.' or '*' in the query literal, and the
        // surrounding ".*" turns the full-string match into a substring test. With the query
        // "a.b", "xa.by" matches but "axb" does not.
        if ("".equals(searchText)) {
            return false;
        } else {
            // 模糊匹配（搜索内容按普通文本处理）
            Pattern p = Pattern.compile(".*" + Pattern.quote(searchText) + ".*");
            //空名称不匹配
            if(!"".equals(name)){
                if (p.matcher(name).matches()) {
                    return true;
                }
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Clearing the field fires the watcher's empty-text branch, which rebuilds both groups from
     * the cache.
     */
    public void delete(View v) {
        if (search != null) {
            search.setText("");
        }
    }

    /**
     * Holder for the single child row of a group, which wraps a grid of all of that group's names.
     */
    private static class Holder {
        public MyGridView gridView;

    }

    private static class HolderGroup {
        public TextView groupName;
        public ImageView expand;
    }

    /**
     * Two fixed groups: signed at 0 and unsigned at 1. Each group has at most one child, a grid
     * holding the whole list, so getChildrenCount is 1 for a non-empty list and 0 for an empty
     * one.
     */
    private class GroupAdapter extends BaseExpandableListAdapter {

        /**
         * Returns the group's whole list; childPosition plays no part because the grid is the only
         * child.
         */
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition == 0 ? signedList : unsignedList;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @SuppressLint("NewApi")
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = getLayoutInflater().inflate(
                        R.layout.metting_agenda_signin_mng_child_item, null);
                holder.gridView = (MyGridView) convertView
                        .findViewById(R.id.name_grid);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // A new GridAdapter is set on every bind, so a recycled row always shows the current
            // list object, even after a search has replaced it.
            if (groupPosition == 0) {
                holder.gridView.setAdapter(new GridAdapter(
                        MettingAssistantAgendaSigninMng.this, signedList, groupPosition));
            } else {
                holder.gridView.setAdapter(new GridAdapter(
                        MettingAssistantAgendaSigninMng.this, unsignedList, groupPosition));
            }
            return convertView;
        }

        public int getChildrenCount(int groupPosition) {
            return (groupPosition == 0 ? signedList.size() != 0
                    : unsignedList.size() != 0) ? 1 : 0;
        }

        public Object getGroup(int groupPosition) {
            return null;
        }

        public int getGroupCount() {
            return 2;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            HolderGroup holder = null;
            if (convertView == null) {
                holder = new HolderGroup();
                convertView = getLayoutInflater().inflate(
                        R.layout.metting_agenda_signin_mng_group_item, null);
                holder.groupName = (TextView) convertView
                        .findViewById(R.id.groupName);
                holder.expand = (ImageView) convertView
                        .findViewById(R.id.imgExpand);
                convertView.setTag(holder);
            } else {
                holder = (HolderGroup) convertView.getTag();
            }
            // The arrow points down only when the group is expanded and has names; an empty
            // expanded group keeps the right arrow because it has no child to show.
            boolean canExpand = false;
            if (groupPosition == 0) {
                holder.groupName.setText("已签到人员");
                if (signedList.size() > 0) {
                    canExpand = true;
                }
            } else {
                holder.groupName.setText("未签到人员");
                if (unsignedList.size() > 0) {
                    canExpand = true;
                }
            }
            Drawable d = null;
            if (isExpanded && canExpand) {
                d = getResources()
                        .getDrawable(R.drawable.arrow_down);
            } else {
                d = getResources()
                        .getDrawable(R.drawable.arrow_right);
            }
            holder.expand.setBackgroundDrawable(d);

            convertView.setClickable(false);
            return convertView;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private static class GridHolder {
        public TextView name;
    }

    /**
     * Lays out one group's names. Text colour is chosen from groupPosition when a cell is
     * inflated, while size and bold are applied again on every bind because matches change with
     * the query.
     */
    private class GridAdapter extends BaseAdapter {
        private Activity context;
        private ArrayList<String> items;
        private int groupPosition;

        public GridAdapter(Activity context, ArrayList<String> items,
                           int groupPosition) {
            this.items = items;
            this.context = context;
            this.groupPosition = groupPosition;
        }

        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        public View getView(int position, View convertView, ViewGroup parent) {
            GridHolder holder = null;
            if (convertView == null) {
                holder = new GridHolder();
                convertView = context.getLayoutInflater().inflate(
                        R.layout.metting_member_group_grid_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                // Colour is set only at inflation, and a recycled cell keeps it; this is correct
                // because each grid holds the names of only one group.
                if (groupPosition == 0) {
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.black));
                } else {
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.light_gray));
                }
                convertView.setTag(holder);
            } else {
                holder = (GridHolder) convertView.getTag();
            }
            holder.name.setText(items.get(position));
            context.getResources().getDimension(
                    R.dimen.textView_middle);
            // getDimension returns pixels, but setTextSize(float) takes sp, so dividing by
            // scaledDensity gives the sp value that renders at the resource's pixel size. With a
            // scaledDensity of 2, a 32px dimension becomes 16sp.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float scale = dm.scaledDensity;
            TextPaint tp = holder.name.getPaint();
            // Both branches set fake bold explicitly, because a recycled cell still carries the
            // setting from the name it showed before.
            float size = 0;
            // 匹配搜索内容的人员以大号粗体显示
            if (isMatcher(items.get(position))) {
                size = context.getResources().getDimension(
                        R.dimen.textView_large);
                tp.setFakeBoldText(true);
            } else {
                size = context.getResources().getDimension(
                        R.dimen.textView_middle);
                tp.setFakeBoldText(false);
            }
            holder.name.setTextSize(size / scale);
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes the header; a cancelled sign-in leaves the screen as it was. The
        // time line is not filled here and is set by initData the next time attendee data loads.
        if(resultCode == RESULT_OK) {
            signStatus.setText("已签到");
            signBtn.setEnabled(false);
            signMark.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mark_icon_1));
            signBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_mark_none));
            signBtn.setVisibility(View.GONE);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 参会人员信息更新
     */
    @Override
    protected void onMemberUpdate() {
        // Posts to handler instead of fetching here, so the refetch and the view updates in its
        // callback start on the thread that owns handler.
        handler.sendEmptyMessage(MEMBER_UPDATE);
    }

    /**
     * 会议分组的参会人员信息更新
     */
    @Override
    protected void onMemberGroupUpdate() {
    }

    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the activity.
     */
    Handler handler = new Handler(){

        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // The progress view is hidden only when data exists; without data it stays
                    // visible behind the toast.
                    if(CacheData.meetingsRYXX != null){
                        loading.setVisibility(View.GONE);
                        initData();
                    }else{
                        Toast.makeText(MettingAssistantAgendaSigninMng.this, "暂无参会人员信息。", Toast.LENGTH_LONG).show();
                    }
                    break;
                case FAILURE:
                    Toast.makeText(MettingAssistantAgendaSigninMng.this, "获取参会人员信息时出错！", Toast.LENGTH_LONG).show();
                    break;
                // Repeats the onStart fetch and its result handling, so a member update redraws
                // the status header and both groups through initData.
                case MEMBER_UPDATE:
                    // 更新人员信息
                    MeetingBusinessManager.getMeetingAttendedPersons(REQUEST_CODE_GET_MEETING_ATTENDED_PERSONS, CacheData.meeting.ID, new NetRequest.NetRequestCallBack() {

                        @Override
                        public void onResponse(int requestCode, int resultCode, String response) {
                            // 加载结束后关闭进度视图
                            loading.setVisibility(View.GONE);
                            switch (resultCode) {
                                case 2451: // 获取失败
                                    ToastUtils.showCenter(MettingAssistantAgendaSigninMng.this, response);
                                    break;
                                case 2452: // 获取成功
                                    if(CacheData.meetingsRYXX != null) {
                                        initData();
                                    }else{
                                        ToastUtils.showCenter(MettingAssistantAgendaSigninMng.this, "暂无参会人员信息");
                                    }
                                    break;
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Returns 0 when no meeting is cached; the catch turns any exception while reading the ID into
     * that same 0.
     */
    @Override
    protected int getCurMeetingID() {
        try {
            if(CacheData.meeting != null){
                return  CacheData.meeting.ID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
