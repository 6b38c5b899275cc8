package com.solnedex.workbench.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.adapter.AttendanceAdapter;
import com.solnedex.workbench.attendance.bean.AttendanceRecordBean;
import com.solnedex.workbench.attendance.bean.AttendanceRulesBean;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.common.base.activity.BaseEventActivity;
import com.solnedex.workbench.event.base.IEventType;
import com.solnedex.workbench.event.attendance.AttendanceRecordsLoadEvent;
import com.solnedex.workbench.event.attendance.AttendanceSetEvent;
import com.solnedex.workbench.event.attendance.AttendanceSignInEvent;
import com.solnedex.workbench.event.attendance.GetCurrentAddressEvent;
import com.solnedex.workbench.location.LocationDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 移动考勤: today's clock-ins, clocking in (by a rules Wi-Fi when connected to one, else by the
 * current address), and the ways to statistics, rules, reminders, attendance Wi-Fi and the map.
 */
public class AttendanceActivity extends BaseEventActivity implements View.OnClickListener {

    /** signin_type of a clock-in by hand: 13 through a rules Wi-Fi, 14 by position. */
    public static final int SIGN_IN_WIFI = 13;
    public static final int SIGN_IN_LOCATION = 14;

    private final List<AttendanceRecordBean> records = new ArrayList<>();
    private AttendanceAdapter adapter;
    private TextView tvAddress;
    private GetCurrentAddressEvent lastAddress;
    /** true while a clock-in waits for the current address. */
    private boolean signInByAddress;

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, AttendanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        setTitle("移动考勤");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAddress = (TextView) findViewById(R.id.tv_attendance_address);
        RecyclerView rvRecords = (RecyclerView) findViewById(R.id.rv_attendance_records);
        adapter = new AttendanceAdapter(records, this, false);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        rvRecords.setAdapter(adapter);
        for (int id : new int[]{R.id.btn_attendance_sign_in, R.id.tv_attendance_address, R.id.btn_attendance_statistics,
                R.id.btn_attendance_rules, R.id.btn_attendance_warming, R.id.btn_attendance_wifi}) {
            findViewById(id).setOnClickListener(this);
        }
        AttendanceMgr.getInstance().getAttendanceRules();
        AttendanceMgr.getInstance().getCurrentAddress(this);
        loadRecords();
    }

    private void loadRecords() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        AttendanceMgr.getInstance().getAttendanceRecords(null, null, today, false, true);
    }

    @Override
    public void onClick(View v) {
        AttendanceMgr mgr = AttendanceMgr.getInstance();
        switch (v.getId()) {
            case R.id.btn_attendance_sign_in:
                int wifiId = mgr.checkWifi(this);
                if (wifiId != -1) {
                    mgr.signIn("" + wifiId, SIGN_IN_WIFI, null);
                } else {
                    signInByAddress = true;
                    mgr.getCurrentAddress(this);
                }
                break;
            case R.id.tv_attendance_address:
                if (lastAddress != null && lastAddress.getLatLng() != null) {
                    LocationDetailActivity.showActivity(this, lastAddress.getLatLng().latitude,
                            lastAddress.getLatLng().longitude, lastAddress.getAddress());
                }
                break;
            case R.id.btn_attendance_statistics:
                StatisticsActivity.showActivity(this);
                break;
            case R.id.btn_attendance_rules:
                AttendanceRulesActivity.showActivity(this, mgr.getRules());
                break;
            case R.id.btn_attendance_warming:
                WarmingSetActivity.showActivity(this);
                break;
            case R.id.btn_attendance_wifi:
                startActivityForResult(new Intent(this, AddWifiActivity.class), AddWifiActivity.REQUEST_WIFI_SELECT);
                break;
        }
    }

    /** A Wi-Fi chosen on AddWifiActivity becomes an attendance place of the rules; they are read back with its id once set. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != AddWifiActivity.REQUEST_WIFI_SELECT || resultCode != Activity.RESULT_OK || data == null) return;
        ScanResult wifi = data.getParcelableExtra(AddWifiActivity.SELECT_WIFI);
        if (wifi == null) return;
        AttendanceRulesBean rules = AttendanceMgr.getInstance().getRules();
        if (rules.getLocation_wifis() == null) rules.setLocation_wifis(new ArrayList<AttendanceRulesBean.LocationWifisBean>());
        AttendanceRulesBean.LocationWifisBean place = new AttendanceRulesBean.LocationWifisBean();
        place.setLocation_name(wifi.SSID);
        place.setWifi_name(wifi.SSID);
        place.setMac(wifi.BSSID);
        rules.getLocation_wifis().add(place);
        AttendanceMgr.getInstance().setRules(rules);
    }

    @Override
    public void onEventMainThread(IEventType event) {
        if (event instanceof AttendanceRecordsLoadEvent) {
            AttendanceRecordsLoadEvent loaded = (AttendanceRecordsLoadEvent) event;
            if (loaded.getResult() == 0) return;
            records.clear();
            records.addAll(loaded.getList());
            adapter.setContactStates(loaded.getContactStates());
            adapter.notifyDataSetChanged();
        } else if (event instanceof AttendanceSignInEvent) {
            boolean ok = ((AttendanceSignInEvent) event).getResult() == 1;
            Toast.makeText(this, ok ? "打卡成功" : "打卡失败", Toast.LENGTH_SHORT).show();
            if (ok) loadRecords();
        } else if (event instanceof AttendanceSetEvent) {
            AttendanceMgr.getInstance().getAttendanceRules();
        } else if (event instanceof GetCurrentAddressEvent) {
            GetCurrentAddressEvent address = (GetCurrentAddressEvent) event;
            if (address.getResult() == 1) {
                lastAddress = address;
                tvAddress.setText(address.getAddress());
            }
            if (signInByAddress) {
                signInByAddress = false;
                if (address.getResult() == 1) {
                    AttendanceMgr.getInstance().signIn(null, SIGN_IN_LOCATION, address.getAddress());
                } else {
                    Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
