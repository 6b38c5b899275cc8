/*
 * Coordinates attendance features for the signed-in user: fetching and caching rules, signing in,
 * loading records and statistics, scheduling daily sign alerts, and watching geofences. Almost
 * every request sends the user id and a corp id derived from it, and reports its outcome as an
 * EventBus event whose result field carries a numeric outcome code, never as a return value. Rules
 * fetched from the server are serialized into preferences per corp, and init() reads them back to
 * reschedule the two daily alarms and reload the alert flag. The sign-in timestamp and the leave
 * flag are also kept in preferences, keyed by corp and user, and doSignAlert reads both to decide
 * whether to open the alert screen.
 */
package com.solnedex.workbench.attendance.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnedex.workbench.attendance.activity.AlarmAlertActivty;
import com.solnedex.workbench.attendance.bean.AttendanceRecordBean;
import com.solnedex.workbench.attendance.bean.AttendanceRulesBean;
import com.solnedex.workbench.attendance.bean.TeamStatisticsBean;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.common.utils.DateUtils;
import com.solnedex.workbench.common.utils.MyLogger;
import com.solnedex.workbench.common.utils.app.HttpEqClient;
import com.solnedex.workbench.common.utils.xutils.HttpUtils;
import com.solnedex.workbench.contacts.bean.ContactStates;
import com.solnedex.workbench.event.attendance.AttendanceGetRulesEvent;
import com.solnedex.workbench.event.attendance.AttendanceLocationEvent;
import com.solnedex.workbench.event.attendance.AttendanceRecordsLoadEvent;
import com.solnedex.workbench.event.attendance.AttendanceSetEvent;
import com.solnedex.workbench.event.attendance.AttendanceSignInEvent;
import com.solnedex.workbench.event.attendance.GetCurrentAddressEvent;
import com.solnedex.workbench.event.attendance.MyStatisticsEvent;
import com.solnedex.workbench.event.attendance.StateDetailsListEvent;
import com.solnedex.workbench.event.attendance.TeamStatisticsEvent;
import com.solnedex.workbench.event.base.ErrorEvent;
import com.solnedex.workbench.main.manager.AccountManager;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class AttendanceMgr {
	private static final String TAG = "AttendanceMgr";
	/**
	 * Lazily created by the synchronized getInstance, so every caller shares one receiver, one
	 * geofence token and one set of alarms.
	 */
	private static AttendanceMgr INSTANCE = null;
	private static final ExecutorService EXECUTOR_POOL = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	private HttpUtils httpUtils = null;
	
	/**
	 * Process-wide alert switch: loaded from preferences by init, changed by setNotifyShowWarn,
	 * and read by doSignAlert before any other check.
	 */
	public static boolean NOTIFY_SHOW_WRAN = false;
	
	/**
	 * Used both as the receiver filter action and as the action of the PendingIntent handed to the
	 * geofence API, so the two must stay equal.
	 */
	public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

	private static final String GEOFENCE_TOKEN_EXTRA = "geofence_token";

	/**
	 * Random 64-bit value in hex, made once per instance and put into the geofence PendingIntent;
	 * broadcasts without the same value are ignored by the receiver.
	 */
	private final String mGeoFenceToken = Long.toHexString(new SecureRandom().nextLong());

	/**
	 * Turns geofence broadcasts into AttendanceLocationEvent posts carrying the fence id, which
	 * registLocationBroadcast sets to a rule's id.
	 */
	private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both the action and the per-instance token must match, so other broadcasts reaching
			// this receiver fall through without effect.
			if (GEOFENCE_BROADCAST_ACTION.equals(intent.getAction())
					&& mGeoFenceToken.equals(intent.getStringExtra(GEOFENCE_TOKEN_EXTRA))) {
				Bundle bundle = intent.getExtras();
				int status = bundle.getInt("event");
				String geoFenceId = bundle.getString("fenceid");
				// 1：进入围栏，2：离开围栏
				if (status == 1) {
					// Status 1 (enter) posts result 1 and status 2 (leave) posts result 0; any
					// other status posts nothing.
					AttendanceLocationEvent mEvent = new AttendanceLocationEvent();
					mEvent.setLocationId(geoFenceId);
					mEvent.setResult(1);
					EventBus.getDefault().post(mEvent);
				} else if (status == 2) {
					AttendanceLocationEvent mEvent = new AttendanceLocationEvent();
					mEvent.setLocationId(geoFenceId);
					mEvent.setResult(0);
					EventBus.getDefault().post(mEvent);
				}
			}
		}
	};
	
	private AttendanceMgr(){}
	
	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized AttendanceMgr getInstance(){
		if(INSTANCE == null){
			INSTANCE = new AttendanceMgr();
		}
		return INSTANCE;
	}
	
	/**
	 * Needs a logged-in token, since every preference key here is built from getUser_id and
	 * getCorp_id.
	 */
	public void init(){
		// Defaults to false when this corp and user has never stored a choice.
		NOTIFY_SHOW_WRAN = PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getBoolean("notify_show_warn_" + getCorp_id() + "_" + getUser_id(), false);
		// getRules never returns null, but alarms are scheduled only when the rules hold time
		// details; otherwise alarms set earlier stay as they are.
		AttendanceRulesBean rulesBean = getRules();
		if(rulesBean.getTime() != null && rulesBean.getTime().hasTimeDetail())
			alermInitTime(rulesBean.getTime().getBegin(),rulesBean.getTime().getEnd());
	}
	
	/**
	 * Cancels both daily alarms that alermInitTime schedules.
	 */
	public void deInit(){
		alermDeInitTime();
	}
	
	/**
	 * Takes the part before the underscore of the user id, e.g. "abc_42" gives "abc"; ids with no
	 * underscore or more than one fall back to the fixed string.
	 */
	public String getCorp_id() {
		String[] str = getUser_id().split("_");
		if(str != null && str.length == 2) {
			return str[0];
		}
		return "1234567";
	}

	public String getUser_id() {
		return TokenResponseEntity.getTokenInstance().getUser_id();
	}
	
	/**
	 * The first call for a corp and user always applies and then sets the "hander" flag; after
	 * that only calls with isByMe true change the setting, so an automatic default cannot override
	 * a later user choice.
	 */
	public void setNotifyShowWarn(boolean notify_show_warn,boolean isByMe){
		boolean isHander = PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getBoolean("notify_show_hander_" + getCorp_id() + "_" + getUser_id(), false);
		if(!isHander || isByMe){
			NOTIFY_SHOW_WRAN = notify_show_warn;
			PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putBoolean("notify_show_warn_" + getCorp_id() + "_" + getUser_id(),notify_show_warn);
			if(!isHander){
				PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putBoolean("notify_show_hander_" + getCorp_id() + "_" + getUser_id(), true);
			}
		}
	}
	
	/**
	 * 上下班提醒：开启提醒、未请假且今天有考勤规则时弹出提醒
	 * @param context
	 * @param typeStatus
	 */
	public void doSignAlert(Context context,int typeStatus){
		// Loads the user lazily; if loading throws or still gives null, no alert is shown.
		if(CacheData.user == null){
			try {
				CacheData.user = BusinessManager.getUser();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if(CacheData.user == null) return;
		}
		if(AttendanceMgr.NOTIFY_SHOW_WRAN){
			//1 检查假期
			boolean isLeave = PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getBoolean("is_leave" + getCorp_id() + "_" + getUser_id(), false);
			if(isLeave) return;
			//2 检查时间是否有考勤信息
			AttendanceRulesBean rulesBean = getRules();
			if(rulesBean.getTime() != null && rulesBean.getTime().hasTimeDetail()){
				// Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so week_day values in
				// the rules must use the same numbering to match.
				int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				for(AttendanceRulesBean.TimeBean.TimeDetailsBean bean:rulesBean.getTime().getTime_details()){
					if(bean.getWeek_day() == week){
						// 10001 is the sign-in alarm: the alert opens only if no sign-in was
						// stored between today's start and ten minutes from now (600,000 ms); any
						// other type opens the 10002 alert without that check.
						if(typeStatus == 10001){
							//3 如果没有签到过
							if(!checkIfSignIn(System.currentTimeMillis() + 1*60*10*1000l)){
								AlarmAlertActivty.startActivity(context,10001);
							}
						}else{
							AlarmAlertActivty.startActivity(context,10002);
						}
						// Only the first time detail for today is acted on, so duplicate weekdays
						// cannot open the alert twice.
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the same PendingIntents as alermInitTime (same action, package and request codes
	 * 100001 and 100002); AlarmManager.cancel only matches on those, so changing any of them here
	 * or there would leave the old alarms running.
	 */
	private void alermDeInitTime(){
		Intent iON = new Intent("com.solnedex.workbench.receiver_attendance_task");
		iON.setPackage(TApplication.getInstance().getApplicationContext().getPackageName());
		iON.putExtra("i_permission", "23r89yf8h234yr823y89");
		iON.putExtra("attendanceAlermType", 10001);  
		PendingIntent pON = PendingIntent.getBroadcast(TApplication.getInstance(), 100001, iON, PendingIntent.FLAG_UPDATE_CURRENT); 
		Intent iOFF = new Intent("com.solnedex.workbench.receiver_attendance_task");
		iOFF.setPackage(TApplication.getInstance().getApplicationContext().getPackageName());
		iOFF.putExtra("i_permission", "23r89yf8h234yr823y89");
		iOFF.putExtra("attendanceAlermType", 10002);  
		PendingIntent pOFF = PendingIntent.getBroadcast(TApplication.getInstance(), 100002, iOFF, PendingIntent.FLAG_UPDATE_CURRENT); 
		AlarmManager am = (AlarmManager) TApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
		am.cancel(pON);
        am.cancel(pOFF);
	}
	
	/**
	 * begin and end are expected as "HH:mm" strings; each is turned into today's timestamp and
	 * repeated every 86,400,000 ms (one day).
	 */
	private void alermInitTime(String begin,String end){
		Intent iON = new Intent("com.solnedex.workbench.receiver_attendance_task");
		iON.setPackage(TApplication.getInstance().getApplicationContext().getPackageName());
		iON.putExtra("i_permission", "23r89yf8h234yr823y89");
		iON.putExtra("attendanceAlermType", 10001);  
		PendingIntent pON = PendingIntent.getBroadcast(TApplication.getInstance(), 100001, iON, PendingIntent.FLAG_UPDATE_CURRENT); 
		Intent iOFF = new Intent("com.solnedex.workbench.receiver_attendance_task");
		iOFF.setPackage(TApplication.getInstance().getApplicationContext().getPackageName());
		iOFF.putExtra("i_permission", "23r89yf8h234yr823y89");
		iOFF.putExtra("attendanceAlermType", 10002);  
		PendingIntent pOFF = PendingIntent.getBroadcast(TApplication.getInstance(), 100002, iOFF, PendingIntent.FLAG_UPDATE_CURRENT); 
		AlarmManager am = (AlarmManager) TApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
		// Existing alarms are cancelled first so rescheduling after a rules refresh does not stack
		// duplicates.
		am.cancel(pON);
        am.cancel(pOFF);
        // Example: begin "09:00" becomes today 09:00:00, minus 600,000 ms gives 08:50; if it is
        // already past 08:50, the first alarm moves to 08:50 tomorrow.
        String beginTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + begin + ":00";
        long beginTime = DateUtils.parse(beginTimeStr, "yyyy-MM-dd HH:mm:ss") - 1*60*10*1000l;
        if(System.currentTimeMillis() > beginTime){
        	beginTime = 24*60*60*1000 + beginTime;
        }
        am.setRepeating(AlarmManager.RTC_WAKEUP, beginTime, 24*60*60*1000, pON);
        // The end alarm has no ten-minute lead; "18:00" fires at 18:00 today, or tomorrow if that
        // time has passed.
        String endTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + end + ":00";
        long endTime = DateUtils.parse(endTimeStr, "yyyy-MM-dd HH:mm:ss");
        if(System.currentTimeMillis() > endTime){
        	endTime = 24*60*60*1000 + endTime;
        }
        am.setRepeating(AlarmManager.RTC_WAKEUP, endTime, 24*60*60*1000, pOFF);
	}
	
	//检查是否已经签到过
	private boolean checkIfSignIn(long beginTime){
		// Reads the timestamp that signIn stores after a successful sign-in; no stored value means
		// not signed in, and a non-numeric value would throw NumberFormatException.
		String temp = PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(getCorp_id() + "_" +  getUser_id() + "_ATTENDANCE_SIGN_TIME","");
		if(!TextUtils.isEmpty(temp)){
			Long signTime = Long.parseLong(temp);
			long todayZero = getTodayZero();
			return (signTime >= todayZero && signTime <= beginTime);
		}
		return false;
	}
	
	//获取今天零点时间戳
	public static long getTodayZero(){
		// Builds today's 00:00:01 in the Asia/Shanghai zone, whatever the device zone, as the
		// lower bound for checkIfSignIn.
		Date date = new Date();
		java.util.Calendar cal = java.util.Calendar.getInstance();

		cal.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
		cal.setTime(date);

		cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
		cal.set(java.util.Calendar.SECOND, 1);
		cal.set(java.util.Calendar.MINUTE, 0);
		cal.set(java.util.Calendar.MILLISECOND, 0);

		return cal.getTimeInMillis();
	}

	/**
	 * Loads a page of sign-in records; recordId, type and day are sent only when non-empty, and
	 * the result is posted as an AttendanceRecordsLoadEvent.
	 */
	public void getAttendanceRecords(String recordId, String type,String day, final boolean isContinue, final boolean isPullDown) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("user_id", "" + getUser_id());
		requestParams.add("corp_id", "" + getCorp_id());
		// direction 1 requests newer records for a pull-down refresh, 0 requests the next older
		// page.
		if(isPullDown) {
			requestParams.add("direction", "" + 1);
		} else {
			requestParams.add("direction", "" + 0);
		}
		if(!TextUtils.isEmpty(recordId)) {
			requestParams.add("record_id", recordId);
		}
		if(!TextUtils.isEmpty(type)) {
			requestParams.add("signin_type", type);
		}
		if(!TextUtils.isEmpty(day)) {
			requestParams.add("day", day);
		}
		HttpEqClient.get(HttpEqClient.Attendance.getAttendanceRecords(), requestParams,
			new TextHttpResponseHandler() {
	
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					// Result 0 signals failure to subscribers, both here and in the parse error
					// below.
					EventBus.getDefault().post(new AttendanceRecordsLoadEvent(0));
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					String time = null;
					JSONArray taskArray = null;
					boolean hasMoreRecords = false;
					List<AttendanceRecordBean> list = new ArrayList<AttendanceRecordBean>();
					AttendanceRecordsLoadEvent mEvent = null;
					// Success codes tell the UI which list operation this was: 1 for pull-down, 2
					// for loading more.
					if(isPullDown) {
						mEvent = new AttendanceRecordsLoadEvent(1);
					} else {
						mEvent = new AttendanceRecordsLoadEvent(2);
					}
					try {
						JSONObject temp = JSON.parseObject(responseString);
						time = temp.getString("res_time");
						// Only a value of 1 means more pages; a missing has_more field cannot be
						// unboxed, so it lands in the catch and posts the failure event.
						hasMoreRecords = (temp.getInteger("has_more") == 1 ? true : false);
						taskArray = temp.getJSONArray("signin_records");
						// The optional "out" object becomes a ContactStates attached to the event;
						// absent means no state is attached.
						JSONObject stateObj = temp.getJSONObject("out");
						if(stateObj != null) {
							ContactStates state = new ContactStates();
							state.setEnd_time(stateObj.getString("end_time"));
							state.setStart_time(stateObj.getString("start_time"));
							state.setState(stateObj.getString("state"));
							state.setUser_id(stateObj.getString("user_id"));
							mEvent.setContactStates(state);
						}
					} catch(Exception e) {
						Log.d("mEventlist", e.toString());
						EventBus.getDefault().post(new AttendanceRecordsLoadEvent(0));
						return;
					}
					// Runs after the try, so a missing signin_records array gives an empty list
					// rather than a failure.
					for (int i = 0; taskArray != null && i < taskArray.size(); i++) {
						JSONObject obj = taskArray.getJSONObject(i);
						AttendanceRecordBean arb = new AttendanceRecordBean();
						arb.setId(obj.getInteger("id"));
						arb.setLocation(obj.getString("location_name"));
						arb.setState(obj.getString("state"));
						arb.setTime(obj.getString("time"));
						arb.setType(obj.getInteger("signin_type"));
						arb.setAddress(obj.getString("address"));
						list.add(arb);
					}
					mEvent.setTime(time);
					mEvent.setList(list);
					for(AttendanceRecordBean bean : list) {
						Log.d("mEventlist", bean.toString());
					}
					mEvent.setHasMoreRecords(hasMoreRecords);
					// isContinue is passed back unchanged so the subscriber can match this
					// response to its own request.
					mEvent.setContinue(isContinue);
					EventBus.getDefault().post(mEvent);
				}
			}
		);
	}
	
	/**
	 * Posts AttendanceSignInEvent 1 only when the body's res_code is 200; HTTP failures, other
	 * codes and unparsable bodies all post 0.
	 */
	public void signIn(String id, int type, String address) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("user_id", "" + getUser_id());
		requestParams.add("corp_id", "" + getCorp_id());
		requestParams.add("signin_type", "" + type);
		if (!TextUtils.isEmpty(address)) {
			requestParams.add("address", address);
		}
		if (!TextUtils.isEmpty(id)) {
			requestParams.add("location_wifi_id", id);
		}
		HttpEqClient.post(HttpEqClient.Attendance.getAttendanceSignIn(), requestParams, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				EventBus.getDefault().post(new AttendanceSignInEvent(0));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject json = JSON.parseObject(responseString);
					int result = json.getInteger("res_code");
					// The current time is stored as the sign-in time that checkIfSignIn compares
					// against, so the next sign-in alert is skipped.
					if (200 == result) {
						//签到，本地记录时间
						PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(getCorp_id() + "_" +  getUser_id() + "_ATTENDANCE_SIGN_TIME", System.currentTimeMillis() + "");
						EventBus.getDefault().post(new AttendanceSignInEvent(1));
					} else {
						EventBus.getDefault().post(new AttendanceSignInEvent(0));
						// After a rejected sign-in the rules are fetched again, which also re-runs
						// init through getAttendanceRules.
						getAttendanceRules();
					}
				} catch (Exception e) {
					EventBus.getDefault().post(new AttendanceSignInEvent(0));
					getAttendanceRules();
				}
			}
		});
	}

	/**
	 * Returns the id of the first rule Wi-Fi whose name matches the connected network, or -1 when
	 * there is no SSID, no Wi-Fi list or no match.
	 */
	public int checkWifi(Context context) {
		int result = -1;
		AttendanceRulesBean rules = getRules();
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMan.getConnectionInfo();
		String ssid = info.getSSID();
		if (TextUtils.isEmpty(ssid)) {
			return result;
		}
		List<AttendanceRulesBean.LocationWifisBean> wifis = rules.getLocation_wifis();
		if (wifis == null)
			return result;
		for (int i = 0; i < wifis.size(); i++) {
			// The rule name is wrapped in double quotes before comparing, because WifiManager
			// reports UTF-8 SSIDs in quotes, e.g. "\"Office\"".
			if (ssid.equals("\"" + wifis.get(i).getWifi_name() + "\"")) {
				result = wifis.get(i).getId();
				break;
			}
		}
		return result;
	}

	public String getAttendanceUrl() {
		return "attendance";
	}

	/**
	 * Posts AttendanceGetRulesEvent with result 1 and the rules on success, 2 when a failure has
	 * an empty body, and 0 for every other failure.
	 */
	public void getAttendanceRules() {

		RequestParams requestParams = new RequestParams();
		requestParams.add("user_id", "" + getUser_id());
		requestParams.add("corp_id", "" + getCorp_id());
		HttpEqClient.get(HttpEqClient.Attendance.getAttendanceRules(), requestParams, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if(TextUtils.isEmpty(responseString)){
					AttendanceGetRulesEvent mEvent = new AttendanceGetRulesEvent();
					mEvent.setResult(2);
					EventBus.getDefault().post(mEvent);
					return;
				}
				AttendanceGetRulesEvent mEvent = new AttendanceGetRulesEvent();
				mEvent.setResult(0);
				EventBus.getDefault().post(mEvent);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject json = JSON.parseObject(responseString);
					int result = json.getInteger("res_code");
					if (200 == result) {
						// The whole response body is parsed into the rules bean, so the rule
						// fields sit at the top level beside res_code.
						AttendanceRulesBean rules = JSON.parseObject(responseString, AttendanceRulesBean.class);
						saveRules(serialize(rules));
						// init runs after saveRules because it reads the rules back from
						// preferences to reschedule alarms.
						AttendanceMgr.getInstance().init();
						EventBus.getDefault().post(new AttendanceGetRulesEvent(1,rules));
					} else {
						AttendanceGetRulesEvent mEvent = new AttendanceGetRulesEvent();
						mEvent.setResult(0);
						EventBus.getDefault().post(mEvent);
					}
				} catch (Exception e) {
					MyLogger.getLogger().e(e.toString());
					AttendanceGetRulesEvent mEvent = new AttendanceGetRulesEvent();
					mEvent.setResult(0);
					EventBus.getDefault().post(mEvent);
				}
			}
		});
	}

	/**
	 * Sends the rules as Base64 of their JSON in the "rule" parameter; any HTTP success posts
	 * AttendanceSetEvent without reading the body, and any failure posts an ErrorEvent.
	 */
	public void setRules(AttendanceRulesBean rule){
		String json = JSON.toJSONString(rule);
		// Base64.DEFAULT inserts line breaks in long output, so the server must accept wrapped
		// Base64.
		String body = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
		RequestParams params = new RequestParams();
		params.add("user_id", "" + getUser_id());
		params.add("corp_id", "" + getCorp_id());
		params.add("rule", body);
		HttpEqClient.post(HttpEqClient.Attendance.getAttendanceSetRule(), params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				EventBus.getDefault().post(new ErrorEvent(""));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				EventBus.getDefault().post(new AttendanceSetEvent());
			}
		});
	}

	public String serialize(AttendanceRulesBean rules){
		return JSON.toJSONString(rules);
	}

	/**
	 * Returns null for an empty string; getRules replaces that null with an empty bean.
	 */
	private AttendanceRulesBean deSerialization(String str){
		if(TextUtils.isEmpty(str)) return null;
		return JSON.parseObject(str,AttendanceRulesBean.class);
	}

	/**
	 * Keyed by corp id only, so every user of the same corp on this device shares one cached rules
	 * copy.
	 */
	public void saveRules(String strObject) {
		PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(getCorp_id() + "_ATTENDANCE_RULES", strObject);
	}

	/**
	 * Never returns null: with no cached rules it returns a fresh bean, whose fields may be null.
	 */
	public AttendanceRulesBean getRules() {
		String result = PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(getCorp_id() + "_ATTENDANCE_RULES", "");
		AttendanceRulesBean bean = deSerialization(result);

		if(bean == null) bean = new AttendanceRulesBean();
		return bean;
	}

	/**
	 * Does nothing unless the cached rules have a location list; an empty list still registers the
	 * receiver and starts location updates without any fence.
	 */
	public void registLocationBroadcast(Context context, AMapLocationClient locationClient, AMapLocationClientOption mLocationOption) {
		AttendanceRulesBean rules = getRules();
		if(rules == null) rules = new AttendanceRulesBean();
		List<AttendanceRulesBean.LocationWifisBean> list = rules.getLocation_wifis();
		if (list != null) {
			IntentFilter fliter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			fliter.addAction(GEOFENCE_BROADCAST_ACTION);
			// Registering the same receiver again without unregistering adds no second copy, but
			// unregistLocationgBroadcast must still be called to release it.
			context.registerReceiver(mGeoFenceReceiver, fliter, null, null);
			Intent intent = new Intent(GEOFENCE_BROADCAST_ACTION);
			intent.setPackage(TApplication.getInstance().getApplicationContext().getPackageName());
			intent.putExtra(GEOFENCE_TOKEN_EXTRA, mGeoFenceToken);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the token extra
			// is refreshed on every registration.
			PendingIntent mPendingIntent = PendingIntent.getBroadcast(TApplication.getInstance().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			locationClient.setLocationListener(new AMapLocationListener() {

				@Override
				public void onLocationChanged(AMapLocation loc) {
					if (null != loc) {
						// Only location errors are reported, as AttendanceLocationEvent result 2;
						// fixes that succeed post nothing here.
						if (loc.getErrorCode() != 0) {
							StringBuffer sb = new StringBuffer();
							sb.append("定位失败\n");
							sb.append("错误码:" + loc.getErrorCode() + "\n");
							sb.append("错误信息:" + loc.getErrorInfo() + "\n");
							sb.append("错误描述:" + loc.getLocationDetail() + "\n");
							AttendanceLocationEvent mEvent = new AttendanceLocationEvent();
							mEvent.setResult(2);
							EventBus.getDefault().post(mEvent);
						}
					}
				}

			});
			if (locationClient != null) {
				for (int i = 0; i < list.size(); i++) {
					// Each rule location becomes a fence named by its id, with the scope as the
					// radius and -1 as the expiration; the receiver later echoes this id in its
					// events.
					locationClient.addGeoFenceAlert("" + list.get(i).getId(), list.get(i).getLatitude(), list.get(i).getLongitude(), list.get(i).getScope(), -1, mPendingIntent); // 设置永不过期
				}
			}
			// High-accuracy mode with a 2000 ms interval is applied after the fences are added,
			// then location starts.
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位间隔
			mLocationOption.setInterval(2000);
			locationClient.setLocationOption(mLocationOption);
			locationClient.startLocation();
		}
	}

	/**
	 * Throws IllegalArgumentException if the receiver was never registered or is already
	 * unregistered, so calls must pair with a registLocationBroadcast that reached registration.
	 */
	public void unregistLocationgBroadcast(Context context) {
		context.unregisterReceiver(mGeoFenceReceiver);
	}
	
	/**
	 * Requests one location fix with a throwaway client and posts GetCurrentAddressEvent: 1 with
	 * address and coordinates, or 0 on error or an empty trimmed address.
	 */
	public void getCurrentAddress(Context context){
		final AMapLocationClient onceClient = new AMapLocationClient(TApplication.getInstance().getApplicationContext());
		AMapLocationClientOption onceOption = new AMapLocationClientOption();
		onceOption.setOnceLocation(true);
		onceClient.setLocationOption(onceOption);
		onceClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation loc) {
				// The one-shot client is destroyed before handling the result, so each call uses a
				// new client; a null location posts no event at all.
				onceClient.onDestroy();
				if(loc != null ){
					if(loc.getErrorCode() == 0){
						// Drops the leading province and city, e.g. "ProvCity Road 5" becomes "
						// Road 5", leaving the street part for display.
						String result = loc.getAddress().replaceFirst(loc.getProvince()+loc.getCity(), "");
						LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
						GetCurrentAddressEvent mEvent = new GetCurrentAddressEvent();
						if(TextUtils.isEmpty(result)){
							mEvent.setResult(0);
						}else{
							mEvent.setAddress(result);
							mEvent.setLatLng(latLng);
							mEvent.setResult(1);
						}
						EventBus.getDefault().post(mEvent);
					}else{
						GetCurrentAddressEvent mEvent = new GetCurrentAddressEvent();
						mEvent.setResult(0);
						EventBus.getDefault().post(mEvent);
					}	
				}	
		}});
		onceClient.startLocation();
	}

	/**
	 * Parses the whole body into a TeamStatisticsBean and posts TeamStatisticsEvent 1, or 0 on
	 * HTTP or parse failure; day is sent only when non-empty.
	 */
	public void getTeamStatistics(String day) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("user_id", "" + getUser_id());
		requestParams.add("corp_id", "" + getCorp_id());
		if (!TextUtils.isEmpty(day)) {
			requestParams.add("day", day);
		}
		HttpEqClient.get(HttpEqClient.Attendance.getTeamStatistics(), requestParams, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				TeamStatisticsEvent mEvent = new TeamStatisticsEvent();
				mEvent.setResult(0);
				EventBus.getDefault().post(mEvent);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					TeamStatisticsBean teamStatistics = JSON.parseObject(responseString, TeamStatisticsBean.class);
					TeamStatisticsEvent mEvent = new TeamStatisticsEvent();
					mEvent.setTeamStatisticsBean(teamStatistics);
					mEvent.setResult(1);
					EventBus.getDefault().post(mEvent);
				} catch (Exception e) {
					TeamStatisticsEvent mEvent = new TeamStatisticsEvent();
					mEvent.setResult(0);
					EventBus.getDefault().post(mEvent);
				}
			}
		});
	}

	/**
	 * month is optional; the response's "states" array is read as a list of integers for
	 * MyStatisticsEvent.
	 */
	public void getMyStatistics(String month) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("user_id", "" + getUser_id());
		requestParams.add("corp_id", "" + getCorp_id());
		if (!TextUtils.isEmpty(month)) {
			requestParams.add("month", month);
		}
		HttpEqClient.get(HttpEqClient.Attendance.getMyStatistics(), requestParams, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				MyStatisticsEvent mEvent = new MyStatisticsEvent();
				mEvent.setResult(0);
				EventBus.getDefault().post(mEvent);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONArray jsonArray = JSON.parseObject(responseString).getJSONArray("states");
					ArrayList<Integer> states = new ArrayList<Integer>();
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.size(); i++) {
							// Each element goes through its string form, so a non-numeric entry
							// throws and the event is posted with result 0; a missing array gives
							// result 1 with an empty list.
							states.add(Integer.valueOf(jsonArray.get(i).toString()));
						}
					}
					MyStatisticsEvent mEvent = new MyStatisticsEvent();
					mEvent.setResult(1);
					mEvent.setStatusList(states);
					EventBus.getDefault().post(mEvent);
				} catch (Exception e) {
					MyStatisticsEvent mEvent = new MyStatisticsEvent();
					mEvent.setResult(0);
					EventBus.getDefault().post(mEvent);
				}
			}
		});
	}

	/**
	 * Unlike the other requests, day and state are always added, even when empty; the response's
	 * "user_ids" are posted as strings.
	 */
	public void getStateDetailList(String day, String state) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("user_id", "" + getUser_id());
		requestParams.add("corp_id", "" + getCorp_id());
		requestParams.add("day", day);
		requestParams.add("state", state);
		HttpEqClient.get(HttpEqClient.Attendance.getStateList(), requestParams, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				StateDetailsListEvent mEvent = new StateDetailsListEvent();
				mEvent.setResult(0);
				EventBus.getDefault().post(mEvent);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONArray jsonArray = JSON.parseObject(responseString).getJSONArray("user_ids");
					ArrayList<String> states = new ArrayList<String>();
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.size(); i++) {
							states.add(jsonArray.get(i).toString());
						}
					}
					StateDetailsListEvent mEvent = new StateDetailsListEvent();
					mEvent.setResult(1);
					mEvent.setStateDetailList(states);
					EventBus.getDefault().post(mEvent);
				} catch (Exception e) {
					StateDetailsListEvent mEvent = new StateDetailsListEvent();
					mEvent.setResult(0);
					EventBus.getDefault().post(mEvent);
				}
			}
		});
	}
	
	/**
	 * 判断该用户的休假状态
	 * @return 状态为7时返回1，状态为8时返回2，否则返回0
	 */
	public int getLeaveState(String uid) {
		// Returns 1 for state "7", 2 for state "8" and 0 otherwise, using the states cached on the
		// login corporation by getContactsStates.
		int i = 0;
		List<ContactStates> states = AccountManager.getInstance().getAccount().getLoginCorporation().getStatesList();
		if(states != null && states.size() > 0) {
			if(!TextUtils.isEmpty(uid)) {
				for(i = 0; i < states.size(); i++) {
					ContactStates dummy = states.get(i);
					// Only the first entry for this user counts; a user not in the list, or an
					// empty uid, gives 0.
					if(uid.equals("" + dummy.getUser_id())) {
						if(dummy.getState().equals("7")) {
							return 1;
						} else if(dummy.getState().equals("8")) {
							return 2;
						}
						return 0;
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Refreshes the leave list at most once a minute across the app, using the timestamp kept on
	 * TApplication.
	 */
	public void getContactsStates(long corpId) {
		long time = System.currentTimeMillis();
		// Example: a call at t=0 fetches, one at t=30s returns at once, one at t=61s fetches
		// again; the time is recorded before the request, so a failed fetch also blocks retries
		// for a minute.
		if(TApplication.lastUpdateContactsStatesTime == 0l) {
			TApplication.lastUpdateContactsStatesTime = time;
		} else {
			if((time - TApplication.lastUpdateContactsStatesTime) < 60000l) {
				//如果和上次拉取状态时间间隔小于1分钟，则不再拉取
				return;
			} else {
				TApplication.lastUpdateContactsStatesTime = time;
			}
		}
		RequestParams requestParams = new RequestParams();
		requestParams.add("corp_id", String.valueOf(corpId));
		requestParams.add("user_id", AccountManager.getInstance().getAccount().getUserId());
		HttpEqClient.get("/attendance/leave/list", requestParams, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				boolean changeTime = false;
				// Any parse error is swallowed, leaving the cached states list and the is_leave
				// flag as they were.
				try {
					JSONObject object = JSONObject.parseObject(responseString);
					JSONArray mArray = object.getJSONArray("list");
					List<ContactStates> mList = new ArrayList<ContactStates>();
					for (int i = 0; i < mArray.size(); i++) {
						JSONObject mObj = mArray.getJSONObject(i);
						
						ContactStates state = new ContactStates();
						String id = "" + mObj.getLong("user_id");
						state.setEnd_time(mObj.getString("end_time"));
						state.setStart_time(mObj.getString("start_time"));
						state.setState(mObj.getString("state"));
						state.setUser_id(mObj.getString("user_id"));
						// Any entry for the current user sets the is_leave flag that doSignAlert
						// checks to suppress alerts, whatever that entry's state value is.
						if(!TextUtils.isEmpty(id) && id.equals(AccountManager.getInstance().getAccount().getUserId())) {
							PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putBoolean("is_leave" + AccountManager.getInstance().getAccount().getLoginCorporation().getCorp_id() + "_" + AccountManager.getInstance().getAccount().getUserId(), true);
							changeTime = true;
						}
						mList.add(state);
					}
					// The flag is cleared only after the full list is read without the current
					// user, so a user back from leave gets alerts again.
					if(!changeTime) {
						PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putBoolean("is_leave" + AccountManager.getInstance().getAccount().getLoginCorporation().getCorp_id() + "_" + AccountManager.getInstance().getAccount().getUserId(), false);
					}
					// The new list replaces the cached one and the account is saved, which is the
					// data getLeaveState reads.
					AccountManager.getInstance().getAccount().getLoginCorporation().setStatesList(mList);
					AccountManager.getInstance().getAccount().save();
				} catch(Exception e) {
					
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {}
		});
	}

}
