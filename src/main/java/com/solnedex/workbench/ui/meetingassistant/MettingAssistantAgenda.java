/*
 * Shows the agenda of the cached current meeting one day at a time, with an overlay for picking
 * the day. onCreate requests the meeting's procedure through MeetingBusinessManager. On the
 * success code, initAgendaData reads the shared CacheData.meetingsYC list, collects its distinct
 * dates and picks the first one on or after today. It then fills agenda and agendaGroup for
 * AdapterAgenda. Picking another date in the overlay reruns loadData and hands the regrouped items
 * to the same adapter. dateList, agenda and agendaGroup are reused across calls and cleared before
 * each refill, and the back key closes an open overlay before it leaves the screen.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.mettingddata.AgendaData;
import com.solnedex.workbench.business.mettingddata.AgendaDataGroup;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.adapter.AdapterAgenda;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 声明：MettingAssistantAgenda
 * 描述：会议议程
 */
public class MettingAssistantAgenda extends BaseActivity {

    private ExpandableListView eListView;
    private AdapterAgenda adapter = null;

    private LinearLayout agendaSelecter = null;
    private ListView agendaSelecterList = null;
    private AgendaSelecterAdapter agendaSelecterAdapter = null;
    /**
     * Position in dateList of the day being shown. AgendaSelecterAdapter reads it to place the
     * check icon, so it must be set before the picker list redraws.
     */
    private int currentDateIndex = 0;

    /**
     * Second overlay; hasPopup and onKeyUp treat it the same way as the date selector.
     */
    private LinearLayout foodSelector = null;

    /**
     * Distinct RQ values from CacheData.meetingsYC, kept in first-seen order.
     * AgendaSelecterAdapter holds this same list object, so clearing it also empties the picker.
     */
    private ArrayList<String> dateList = new ArrayList<>();
    /**
     * Items of the selected date whose YCLB is not 2, in meetingsYC order; loadData rebuilds it.
     */
    private ArrayList<AgendaData> agenda = new ArrayList<>();
    /**
     * agenda grouped by time string. The same list object is given to AdapterAgenda and refilled
     * in place on each date change.
     */
    private ArrayList<AgendaDataGroup> agendaGroup = new ArrayList<>();

    public static final int REQUEST_CODE_GET_MEETING_PROCEDURE = 0;//获取会议议程
    private LoadStateView loading = null;
    private static final int SUCCESS = 0; //获取会议信息成功
    private static final int FAILURE = 1; // 获取会议信息失败



    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_agenda);

        // Later steps read CacheData.meeting.ID, so without a cached meeting the screen closes at
        // once; the return keeps the rest of onCreate from running after finish.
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

        // The second toolbar belongs to the date overlay; its back arrow only hides the overlay
        // and leaves the screen open.
        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        toolbar2.setNavigationIcon(R.drawable.icon_white_back);
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAgendaSelector();
            }
        });
        // The spinner stays up until the procedure request calls back, whatever response code it
        // brings.
        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        agendaSelecter = ((LinearLayout) findViewById(R.id.agenda_selector));
        agendaSelecterList = ((ListView) findViewById(R.id.date_list));
        agendaSelecterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideAgendaSelector();
                // The index is set before updateAgenda, so the selector marks this row the next
                // time it is shown.
                currentDateIndex = position;
                updateAgenda((String) parent.getItemAtPosition(currentDateIndex));
            }
        });

        //selector
        foodSelector = ((LinearLayout) findViewById(R.id.food_selector));
        eListView = (ExpandableListView) findViewById(R.id.expand_list);
        // The callback ignores msg on success and builds everything from CacheData.meetingsYC.
        // Code 2452 builds the agenda, 2451 toasts the message and closes the screen, and any
        // other code only hides the spinner and leaves the list empty.
        MeetingBusinessManager.getMeetingProcedure(REQUEST_CODE_GET_MEETING_PROCEDURE, CacheData.meeting.ID, new NetRequest.NetRequestCallBack() {
            @Override
            public void onResponse(int requestCode, int responseCode, String msg) {
                loading.setVisibility(View.GONE);
                switch (responseCode) {
                    case 2452:
                        initAgendaData();
                        break;
                    case 2451:
                        ToastUtils.showCenter(MettingAssistantAgenda.this,msg);
                        finish();
                        break;
                }
            }
        });

        // Tapping any group header opens the date selector. Returning true consumes the click, so
        // the list does not collapse or expand the group itself.
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!hasPopup()) {
                    showAgendaSelector();
                }
                return true;
            }
        });

    }

    /**
     * 搜索日期
     */
    private void searchDate() {
        // Cleared first so that a repeated call does not add the dates twice.
        dateList.clear();

        for (int m = 0; m < CacheData.meetingsYC.size(); m++) {
            String date = CacheData.meetingsYC.get(m).RQ;

            // A linear scan keeps first-seen order, so the list is sorted only if meetingsYC
            // already is. For example, RQ values X, Y, X give dateList [X, Y].
            boolean flag = false;
            for (String d : dateList) {
                if (d.equals(date)) {
                    flag = true;
                }
            }

            if (!flag) {
                dateList.add(date);
            }
        }

        // A new adapter is set on each call, and it wraps dateList itself rather than a copy.
        agendaSelecterAdapter = new AgendaSelecterAdapter(this, dateList);
        agendaSelecterList.setAdapter(agendaSelecterAdapter);
    }

    /**
     * 初始化议程数据
     */
    private void initAgendaData() {
        // With no cached items nothing is built and the list gets no adapter.
        if (CacheData.meetingsYC == null || CacheData.meetingsYC.size() <= 0) {
            return;
        }

        searchDate();

        // dateList has at least one entry here because meetingsYC is non-empty, so the index from
        // getTodayIndex is in range.
        currentDateIndex = getTodayIndex();

        String curDate = dateList.get(currentDateIndex);

        loadData(curDate);
        adapter = new AdapterAgenda(agendaGroup, curDate, this);
        eListView.setAdapter(adapter);
        // Only the first time group of the chosen date starts expanded.
        eListView.expandGroup(0);
    }

    /**
     * Maps each yyyy-MM-dd string to the number year*10000 + month*100 + day, so numeric order
     * matches calendar order; a string ending -03-05 gives a number ending 0305. It returns the
     * first dateList index whose number is at or above today's. If today ends 0303 and the list
     * holds days ending 0301 and 0305, it returns 1. Because dateList keeps source order, the
     * result is the first qualifying entry in that order, not always the nearest date. It returns
     * 0 when no date qualifies, or when a part is missing or not numeric.
     */
    private int getTodayIndex() {
        try {
            String[] curdate = getToday().split("-");
            int curYear = Integer.parseInt(curdate[0]) * 10000;
            int curMonth = Integer.parseInt(curdate[1]) * 100;
            int curDay = Integer.parseInt(curdate[2]);

            for (int i = 0; i < dateList.size(); i++) {
                String[] date = dateList.get(i).split("-");

                int year = Integer.parseInt(date[0]) * 10000;
                int month = Integer.parseInt(date[1]) * 100;
                int day = Integer.parseInt(date[2]);

                if ((year + month + day) >= (curYear + curMonth + curDay)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    private String getToday() {
        // Uses the device's current local date in the same yyyy-MM-dd shape that getTodayIndex
        // splits on hyphens.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String curTime = formater.format(Calendar.getInstance().getTime());

        return curTime;
    }

    /**
     * Copies every cached item whose RQ equals curDate into an AgendaData, joining KSSJ and JSSJ
     * with a hyphen into time. A non-numeric YCLB makes Integer.valueOf throw, and that exception
     * leaves this method.
     */
    private void loadData(String curDate) {
        agenda.clear();

        int size = CacheData.meetingsYC.size();
        for (int m = 0; m < size; m++) {
            if (curDate.equals(CacheData.meetingsYC.get(m).RQ)) {

                AgendaData data = new AgendaData();
                data.ycID = CacheData.meetingsYC.get(m).ID;
                data.time = CacheData.meetingsYC.get(m).KSSJ + "-" + CacheData.meetingsYC.get(m).JSSJ;
                data.address = CacheData.meetingsYC.get(m).HYDD;
                data.host = CacheData.meetingsYC.get(m).ZCR;
                data.name = CacheData.meetingsYC.get(m).YCMC;
                data.type = Integer.valueOf(CacheData.meetingsYC.get(m).YCLB);
                // Items whose YCLB is 2 are left out of the agenda.
                if (data.type != 2) {
                    agenda.add(data);
                }
            }
        }

        // size counts all cached items, not the matches, so grouping runs even when nothing
        // matched and then leaves agendaGroup empty.
        if (size > 0) {
            setGroupData();
        }
    }

    /**
     * Groups agenda by time string, in order of first appearance. A repeated time is appended to
     * the group already holding that time.
     */
    private void setGroupData() {
        agendaGroup.clear();
        // The map from time string to group lets a repeated time join its group, while agendaGroup
        // keeps first-appearance order. Times A, B, A give [A with 2 items, B with 1].
        HashMap<String, AgendaDataGroup> tmpMap = new HashMap<String, AgendaDataGroup>();

        int size = agenda.size();

        AgendaDataGroup tempGroup = null;
        for (int i = 0; i < size; i++) {
            if (tmpMap.get(agenda.get(i).time) == null) {
                tempGroup = new AgendaDataGroup();
                tmpMap.put(agenda.get(i).time, tempGroup);
                tempGroup.time = agenda.get(i).time;
                tempGroup.agendaList.add(agenda.get(i));
                agendaGroup.add(tempGroup);
            } else {
                tmpMap.get(agenda.get(i).time).agendaList.add(agenda.get(i));
            }
        }
    }

    private void showAgendaSelector() {
        agendaSelecter.setVisibility(View.VISIBLE);
        // Invalidating makes every row redraw, so the check icon follows the current
        // currentDateIndex.
        agendaSelecterAdapter.notifyDataSetInvalidated();
    }

    private void hideAgendaSelector() {
        agendaSelecter.setVisibility(View.GONE);
    }

    /**
     * Refills agendaGroup in place and passes it with the new date to the existing adapter, so
     * initAgendaData must have created adapter first.
     */
    private void updateAgenda(String currentDate) {
        loadData(currentDate);
        adapter.update(agendaGroup, currentDate);
    }

    private void showFoodSelector(int position) {
        foodSelector.setVisibility(View.VISIBLE);

        TextView foodTime = (TextView) findViewById(R.id.food_time_detail);
        TextView foodAddress = (TextView) findViewById(R.id.food_addr_detail);
        TextView foodType = (TextView) findViewById(R.id.food_type_detail);
        foodTime.setText(agenda.get(position).time);
        foodAddress.setText(agenda.get(position).address);
        foodType.setText(agenda.get(position).name);
    }

    private void hideFoodSelector() {
        foodSelector.setVisibility(View.GONE);
    }

    /**
     * Keeps a row's views in its tag, so a recycled row skips findViewById.
     */
    private static class Holder {
        public TextView agendaDate;
        public ImageView selectedIcon;
    }

    /**
     * True while either overlay is visible; group clicks do nothing then.
     */
    private boolean hasPopup() {
        return agendaSelecter.getVisibility() == View.VISIBLE || foodSelector.getVisibility() == View.VISIBLE;
    }

    /**
     * Backs the date overlay; the selected mark comes from the outer currentDateIndex, not from
     * the adapter's own state.
     */
    private class AgendaSelecterAdapter extends BaseAdapter {
        private ArrayList<String> items = null;
        private Activity context = null;

        public AgendaSelecterAdapter(Activity context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            if (convertView == null) {
                holder = new Holder();
                // Inflated without a parent, and the holder is stored in the tag for later reuse
                // of this row.
                convertView = context.getLayoutInflater().inflate(R.layout.agenda_dateselect_item, null);
                holder.agendaDate = (TextView) convertView.findViewById(R.id.agenda_date);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selectedIcon);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.agendaDate.setText(items.get(position));
            if (currentDateIndex == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Back closes the date selector first, or else the other overlay, and returns true without
     * leaving the screen. Other keys, and back with no overlay open, go to the base handler.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (agendaSelecter.getVisibility() == View.VISIBLE) {
                    hideAgendaSelector();
                    break;
                } else if (foodSelector.getVisibility() == View.VISIBLE) {
                    hideFoodSelector();
                    break;
                }
                // no popup open: fall through to default handling
            default:
                flag = super.onKeyUp(keyCode, event);
                break;
        }

        return flag;
    }

}
