package com.solnedex.workbench.attendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubs.w.WServer;

/** 移动考勤: a clock-in by the office Wi-Fi or by position is recorded and listed; the reminder alarm. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    /** Android's Geocoder: every position lies at 湖南省长沙市示例路1号. */
    @Implements(Geocoder.class)
    public static class ShadowHereGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("湖南省");
            address.setLocality("长沙市");
            address.setAddressLine(0, "湖南省长沙市示例路1号");
            return Collections.singletonList(address);
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.call());
    }

    @Test
    public void clocksInThroughTheOfficeWifi() throws Exception {
        NetTestSupport.login("13800000004", "123456");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Workbench-Office");
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        AttendanceActivity activity = Robolectric.setupActivity(AttendanceActivity.class);
        await(() -> AttendanceMgr.getInstance().getRules().getLocation_wifis() != null);
        final RecyclerView records = activity.findViewById(R.id.rv_attendance_records);
        assertEquals(0, records.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_attendance_sign_in).performClick();
        await(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clocksInThroughAWifiAddedOnThePhoneAtThatPlace() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Branch-2F", "48:59:29:f3:7c:30", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        AttendanceActivity activity = Robolectric.setupActivity(AttendanceActivity.class);
        final RecyclerView records = activity.findViewById(R.id.rv_attendance_records);
        await(() -> AttendanceMgr.getInstance().getRules().getLocation_wifis() != null && records.getAdapter().getItemCount() > 0);
        int before = records.getAdapter().getItemCount();

        activity.findViewById(R.id.btn_attendance_wifi).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        AddWifiActivity picker = Robolectric.buildActivity(AddWifiActivity.class, pick.intent).setup().get();
        ListView wifis = picker.findViewById(R.id.tv_wifi_name);
        wifis.measure(0, 0);
        wifis.layout(0, 0, 480, 800);
        wifis.getChildAt(0).findViewById(R.id.ck_wifi).performClick();
        picker.findViewById(R.id.title_confirm_btn).performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        try {
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setSSID("Branch-2F");
            shadowOf(wifiManager).setConnectionInfo(wifi);
            await(() -> AttendanceMgr.getInstance().checkWifi(activity) > 0);
            activity.findViewById(R.id.btn_attendance_sign_in).performClick();
            await(() -> records.getAdapter().getItemCount() == before + 1);
            records.measure(0, 0);
            records.layout(0, 0, 480, 1600);
            View newest = records.getChildAt(0);
            assertEquals("Branch-2F", ((TextView) newest.findViewById(R.id.tv_attendance_location)).getText().toString());
            assertEquals(View.VISIBLE, newest.findViewById(R.id.icon_wifi_or_gps).getVisibility());
        } finally {
            // the firm's places as seeded, for the other tests
            WServer.shared().part("attendance").getJSONObject("rules").getJSONObject("1").getJSONArray("location_wifis")
                    .removeIf(place -> "Branch-2F".equals(((JSONObject) place).getString("location_name")));
        }
    }

    @Test
    @Config(shadows = ShadowHereGeocoder.class)
    public void clocksInByPositionWithTheGeocodersAddress() throws Exception {
        // 张伟 has clocked in today already, so his list shows once the screen's first load is in
        NetTestSupport.login("13800000001", "123456");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.1901);
        here.setLongitude(112.9801);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        AttendanceActivity activity = Robolectric.setupActivity(AttendanceActivity.class);
        final RecyclerView records = activity.findViewById(R.id.rv_attendance_records);
        await(() -> "示例路1号".equals(((TextView) activity.findViewById(R.id.tv_attendance_address)).getText().toString())
                && records.getAdapter().getItemCount() > 0);
        int before = records.getAdapter().getItemCount();
        activity.findViewById(R.id.btn_attendance_sign_in).performClick();
        await(() -> records.getAdapter().getItemCount() == before + 1);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderAlarmShowsTheAlertOnAWorkday() throws Exception {
        // the firm's rules (set by its administrator) take today as a workday
        JSONArray days = WServer.shared().part("attendance").getJSONObject("rules").getJSONObject("1")
                .getJSONObject("time").getJSONArray("time_details");
        JSONObject today = new JSONObject();
        today.put("week_day", Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        today.put("begin", "09:00");
        today.put("end", "18:00");
        days.add(today);
        try {
            NetTestSupport.login("13800000002", "123456");
            Robolectric.setupActivity(AttendanceActivity.class);
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
            ((Switch) Robolectric.setupActivity(WarmingSetActivity.class).findViewById(R.id.switch_signin_set_notify)).setChecked(true);

            shadowOf(alarms).getNextScheduledAlarm().operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AlarmAlertActivty.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            days.remove(today);
        }
    }
}
