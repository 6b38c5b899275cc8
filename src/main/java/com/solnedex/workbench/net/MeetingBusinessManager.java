/*
 * Fetches meeting data through NetRequest, unwraps each reply's nested JSON envelope with fastjson
 * and org.json, stores the parsed entities in static CacheData fields and reports to the caller's
 * NetRequestCallBack with the caller's own request code. The list, group, attendee, guest and
 * agenda loaders also save their rows to SQLite in one transaction together with the meeting's
 * data-version record. getMeetingList later compares those records with the server's versions to
 * set per-table flags. Call order matters: those version writes look the meeting up in
 * CacheData.meetings, which getMeetingList fills, and getMeetingGroups attaches people from
 * CacheData.meetingsRYXX, which getMeetingAttendedPersons fills. A reply code of 2455 makes each
 * method reissue the same request with the same arguments.
 */
package com.solnedex.workbench.net;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.business.MeetingAssDbManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.net.responseEntity.ObjectResponse;
import com.solnedex.workbench.net.responseRet.ObjectsResultRet;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbenck.data.common.pojo.HYXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_DATA_VERSIONEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_FZXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static request methods and no fields of its own; results are shared through CacheData
 * rather than returned, so a later call replaces what an earlier call of the same method stored.
 */
public class MeetingBusinessManager {
	/**
	 * Requests the meetings for the device identified by imsi, rebuilds CacheData.meetings, sets
	 * the per-table version flags and picks CacheData.meeting through getCurMetting before
	 * answering the callback.
	 */
	public static void getMeetingList(final int requestCode, String imsi,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMeetingList(imsi, new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				// Transport errors skip parsing; the error code is passed in both the request-code
				// and result-code positions, so the caller's requestCode is not echoed on this
				// path.
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				// Only codes 2452, 2455 and 2451 are handled; any other code ends without calling
				// the callback.
				switch (responseCode) {
				case 2452:
					try {
						// The reply is unwrapped twice: the outer object's result is turned back
						// into text and parsed as ObjectsResultRet, whose retData is then read as
						// a JSON array of meetings.
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							// A server message saying the user has joined no meeting is passed on
							// with 2451 before any list is built, so the previous
							// CacheData.meetings stays in place.
							if ("您未加入到任何会议".equals(result.getResult().getRetMsg())) {
								netRequestCallBack.onResponse(requestCode, 2451,result.getResult().getRetMsg());
								// Each break inside these nested try blocks leaves the whole
								// switch, so the generic message at the end of this case is sent
								// only when a null check fails or an exception is thrown.
								break;
							}
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										int length = jsonArray.length();
										// An empty array is also reported with 2451 and a fixed
										// message before the cache is touched.
										if (length < 1) {
											netRequestCallBack.onResponse(requestCode,2451,"您还没有加入任何会议哦");
											break;
										}
										// A fresh list replaces the cache, so meetings from an
										// earlier call do not linger; array entries that are not
										// JSON objects are skipped.
										CacheData.meetings = new ArrayList<HYXXEntity>();
										JSONObject jsonObject;
										for (int i = 0; i < length; i++) {
											jsonObject = jsonArray.optJSONObject(i);
											if (jsonObject != null) {
												CacheData.meetings.add(Response.convertToMeetings(jsonObject));
											}
										}
										// Local version records are read with -1 as the argument;
										// each record carries a meeting ID (HYID), a table key and
										// a stored version number BBH.
										ArrayList<HYXX_DATA_VERSIONEntity> myHYXXVersions = MeetingAssDbManager.selectAllMY_HYXX_DATA_VERSION(-1);
										if(myHYXXVersions != null){
											for(int i= 0; i < CacheData.meetings.size(); i++){
												for(int j= 0; j < myHYXXVersions.size(); j++){
													// Every meeting is checked against every stored
													// record. For a record of the same meeting, the
													// table key picks which server version to compare.
													// For example, a stored BBH of 3 under BAS_HYYC
													// against a server hYYCVerSion.BBH of 4 sets
													// blhYYCVerSion to false, and equal numbers set it
													// to true.
													if(CacheData.meetings.get(i).ID == myHYXXVersions.get(j).HYID){
														if("BAS_HYYC".equals(myHYXXVersions.get(j).TABLEKEY)){
															if(CacheData.meetings.get(i).hYYCVerSion.BBH == myHYXXVersions.get(j).BBH){
																CacheData.meetings.get(i).blhYYCVerSion = true;
															}else{
																CacheData.meetings.get(i).blhYYCVerSion = false;
															}
														}else if("BAS_HYXX_RYXX".equals(myHYXXVersions.get(j).TABLEKEY)){
															if(CacheData.meetings.get(i).hYXX_RYXXVerSion.BBH == myHYXXVersions.get(j).BBH){
																CacheData.meetings.get(i).blhYXX_RYXXVerSion = true;
															}else{
																CacheData.meetings.get(i).blhYXX_RYXXVerSion = false;
															}
														}else if("BAS_HYXX_JB".equals(myHYXXVersions.get(j).TABLEKEY)){
															if(CacheData.meetings.get(i).hYXX_JBVerSion.BBH == myHYXXVersions.get(j).BBH){
																CacheData.meetings.get(i).blhYXX_JBVerSion = true;
															}else{
																CacheData.meetings.get(i).blhYXX_JBVerSion = false;
															}
														}else if("BAS_HYXX_FZXX".equals(myHYXXVersions.get(j).TABLEKEY)){
															if(CacheData.meetings.get(i).hYXX_FZXXVerSion.BBH == myHYXXVersions.get(j).BBH){
																CacheData.meetings.get(i).blhYXX_FZXXVerSion = true;
															}else{
																CacheData.meetings.get(i).blhYXX_FZXXVerSion = false;
															}
														}
													}
												}
											}
										}
										// Chosen after the flags are set, so CacheData.meeting is
										// an element of the new list with current flags, or a new
										// blank entity when no array entry was an object.
										CacheData.meeting = getCurMetting(CacheData.meetings);
										// The server's retMsg goes out with 2452 only after both
										// CacheData.meetings and CacheData.meeting are assigned,
										// so the caller can read them inside its onResponse.
										netRequestCallBack.onResponse(requestCode,2452,rets.getRetMsg());
										break;
									} catch (Exception e) {
										// Parse errors are logged and then fall through to the
										// generic failure message below.
										LogUtil.d(e.toString());
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						LogUtil.d(e.toString());
						e.printStackTrace();
					}
					// Reached after any failed null check or caught exception, so a 2452 reply
					// that cannot be parsed still produces a callback, with 2451.
					netRequestCallBack.onResponse(requestCode,2451,"获取会议列表失败");
					break;
				case 2455:
					// Each 2455 reply triggers another identical request; no counter limits how
					// often this repeats.
					getMeetingList(requestCode, imsi, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	// Picks the first meeting (in reversed list order) starting after today, otherwise the first one
	private static HYXXEntity getCurMetting(ArrayList<HYXXEntity> meetings){
		// Returned unchanged when meetings is null or empty, so callers get a blank entity rather
		// than null.
		HYXXEntity meet = new HYXXEntity();
		if(meetings != null && meetings.size() > 0){
			try {
				long now = System.currentTimeMillis();
				Date nowDate=new Date(now);
				
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd"); 
				String one = sdf3.format(nowDate);
				String[] oneSplit = one.split("-");
				int curDate = 0;
				// Today's yyyy-MM-dd text becomes one integer, year*10000 + month*100 + day. Month
				// and day never exceed 99, so integer order matches calendar order. For example,
				// month 12 day 31 adds 1231, which is still below the 10000 that one year adds.
				curDate += Integer.parseInt(oneSplit[0])*10000;
				curDate += Integer.parseInt(oneSplit[1])*100;
				curDate += Integer.parseInt(oneSplit[2]);
				List<HYXXEntity> metList= new ArrayList<HYXXEntity>();
				metList.addAll(meetings);
				// A reversed copy is scanned, so the caller's list keeps its order; the loop
				// returns the first meeting, in reversed order, whose start is later than today.
				Collections.reverse(metList);
				
				for(HYXXEntity item : metList){
					// KSRQ is split the same way; text that is not three dash-separated integers
					// throws, which ends the whole scan and leads to the fallback below.
					String[] split = item.KSRQ.split("-");
					int meetDate = 0;
					meetDate += Integer.parseInt(split[0])*10000;
					meetDate += Integer.parseInt(split[1])*100;
					meetDate += Integer.parseInt(split[2]);
					// The comparison is strict, so a meeting starting today does not qualify; with
					// only today's and past meetings the fallback applies.
					if(meetDate > curDate){
						return item;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Fallback for no later meeting or a parse failure: the first element of the original,
			// unreversed list.
			meet = meetings.get(0);
		}
		return meet;
	}
	/**
	 * Loads one meeting's groups into CacheData.meetingsYCFZ, gives each group the cached
	 * attendees whose FZID equals its ID, and saves the groups with the group table's version
	 * record.
	 */
	public static void getMeetingGroups(final int requestCode, final int meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMeetingGroup(meetingId, new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					try {
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										int length = jsonArray.length();
										if (length < 1) {
											// No groups is reported with 2451, and the previous
											// CacheData.meetingsYCFZ is kept.
											netRequestCallBack.onResponse(requestCode,2451,"没有分组信息");
											break;
										}
										// Replaced on every call, so groups loaded for another
										// meeting are dropped.
										CacheData.meetingsYCFZ = new ArrayList<HYXX_FZXXEntity>();
										JSONObject jsonObject;
										for (int i = 0; i < length; i++) {
											jsonObject = jsonArray.optJSONObject(i);
											if (jsonObject != null) {
												CacheData.meetingsYCFZ.add(Response.convertToYCFZ(jsonObject));
											}
										}
										// Attach the attendees of each group
										for( HYXX_FZXXEntity fZXXEntity : CacheData.meetingsYCFZ){
											ArrayList<HYXX_RYXXEntity> ryxxs = new ArrayList<HYXX_RYXXEntity>();
											// Reads CacheData.meetingsRYXX as it stands, so
											// getMeetingAttendedPersons must have filled it for
											// this meeting first; an attendee whose FZID matches
											// no group is attached nowhere.
											for( HYXX_RYXXEntity yXXEntity : CacheData.meetingsRYXX){
												if(fZXXEntity.ID == yXXEntity.FZID){
													ryxxs.add(yXXEntity);
												}
											}
											fZXXEntity.myRYXX = ryxxs;
										}
										// Rows and version record share one transaction:
										// endTransaction in finally commits only if
										// setTransactionSuccessful was reached, so a failing
										// insert leaves neither the rows nor the version stored.
										try {
											SQLiteDatabase db = MyDBHelper.getWriteDatabase();
											db.beginTransaction();
											try {
											for(int i = 0; i < CacheData.meetingsYCFZ.size(); i++){
												MeetingAssDbManager.insertHYXX_FZXX(CacheData.meetingsYCFZ.get(i), db);
											}
											// The version is written only when at least one group
											// was parsed and the meeting is found in
											// CacheData.meetings; hYXX_FZXXVerSion is the number
											// getMeetingList later compares.
											if(CacheData.meetingsYCFZ.size() > 0){
												for(int i = 0; i < CacheData.meetings.size(); i++){
													if(CacheData.meetings.get(i).ID == meetingId){
														MeetingAssDbManager.insertMY_HYXX_DATA_VERSION(CacheData.meetings.get(i).hYXX_FZXXVerSion, db);
														break;
													}
												}
											}
											db.setTransactionSuccessful();
											} finally {
												db.endTransaction();
											}
										} catch (Exception e) {
											// Database failures are only printed; the callback
											// below still gets 2452 because the cache is already
											// filled.
											e.printStackTrace();
										}
										netRequestCallBack.onResponse(requestCode,2452,rets.getRetMsg());
										break;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					netRequestCallBack.onResponse(requestCode,2451,"获取分组信息失败");
					break;
				case 2455:
					getMeetingGroups(requestCode, meetingId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}

	/**
	 * Loads one meeting's attendees into CacheData.meetingsRYXX and saves them with the attendee
	 * table's version record, using the same transaction pattern as the group loader.
	 */
	public static void getMeetingAttendedPersons(final int requestCode,final int meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMeetingAttendedPersons(meetingId, new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					try {
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										int length = jsonArray.length();
										if (length < 1) {
											// An empty list is reported with 2451 and the same
											// wording getMeetingList uses for an empty meeting
											// list, and the old cache is kept.
											netRequestCallBack.onResponse(requestCode,2451,"您还没有加入任何会议哦");
											break;
										}
										// A new list replaces the cache each call;
										// getMeetingGroups uses whatever this list holds when it
										// runs.
										CacheData.meetingsRYXX = new ArrayList<HYXX_RYXXEntity>();
										JSONObject jsonObject;
										for (int i = 0; i < length; i++) {
											jsonObject = jsonArray.optJSONObject(i);
											if (jsonObject != null) {
												CacheData.meetingsRYXX.add(Response.convertToRYXX(jsonObject));
											}
										}
										try {
											SQLiteDatabase db = MyDBHelper.getWriteDatabase();
											
											db.beginTransaction();
											try {
											for(int i = 0; i < CacheData.meetingsRYXX.size(); i++){
												MeetingAssDbManager.insertHYXX_RYXX(CacheData.meetingsRYXX.get(i), db);
											}
											// Storing hYXX_RYXXVerSion lets the next
											// getMeetingList set blhYXX_RYXXVerSion true while the
											// server number is unchanged.
											if(CacheData.meetingsRYXX.size() > 0){
												for(int i = 0; i < CacheData.meetings.size(); i++){
													if(CacheData.meetings.get(i).ID == meetingId){
														MeetingAssDbManager.insertMY_HYXX_DATA_VERSION(CacheData.meetings.get(i).hYXX_RYXXVerSion, db);
														break;
													}
												}
											}
											db.setTransactionSuccessful();
											} finally {
												db.endTransaction();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										netRequestCallBack.onResponse(requestCode,2452,rets.getRetMsg());
										break;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					netRequestCallBack.onResponse(requestCode,2451,"获取参会人员失败");
					break;
				case 2455:
					getMeetingAttendedPersons(requestCode, meetingId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	
	/**
	 * Same flow for guests, using CacheData.meetingsJB, insertHYXX_JB and the hYXX_JBVerSion
	 * record.
	 */
	public static void getMeetingAttendedGuests(final int requestCode,final int meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMeetingAttendedGuests(meetingId, new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					try {
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										int length = jsonArray.length();
										if (length < 1) {
											netRequestCallBack.onResponse(requestCode,2451,"没有参会嘉宾");
											break;
										}
										CacheData.meetingsJB = new ArrayList<>();
										JSONObject jsonObject;
										for (int i = 0; i < length; i++) {
											jsonObject = jsonArray.optJSONObject(i);
											if (jsonObject != null) {
												CacheData.meetingsJB.add(Response.convertToJB(jsonObject));
											}
										}
										
										try {
											SQLiteDatabase db = MyDBHelper.getWriteDatabase();
											db.beginTransaction();
											try {
											for(int i = 0; i < CacheData.meetingsJB.size(); i++){
												MeetingAssDbManager.insertHYXX_JB(CacheData.meetingsJB.get(i), db);
											}
											// The search stops at the first cached meeting with
											// this ID, so only one version record is written per
											// call.
											if(CacheData.meetingsJB.size() > 0){
												for(int i = 0; i < CacheData.meetings.size(); i++){
													if(CacheData.meetings.get(i).ID == meetingId){
														MeetingAssDbManager.insertMY_HYXX_DATA_VERSION(CacheData.meetings.get(i).hYXX_JBVerSion, db);
														break;
													}
												}
											}
											db.setTransactionSuccessful();
											} finally {
												db.endTransaction();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										netRequestCallBack.onResponse(requestCode,2452,rets.getRetMsg());
										break;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					netRequestCallBack.onResponse(requestCode,2451,"获取参会嘉宾失败");
					break;
				case 2455:
					getMeetingAttendedGuests(requestCode, meetingId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	
	/**
	 * Same flow for the meeting agenda into CacheData.meetingsYC with the hYYCVerSion record; here
	 * an exception while reading the array is answered inside the catch itself, which ends the
	 * case.
	 */
	public static void getMeetingProcedure(final int requestCode,final int meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMeetingProcedure(meetingId, new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					try {
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										int length = jsonArray.length();
										if (length < 1) {
											netRequestCallBack.onResponse(requestCode,2451,"没有会议议程");
											break;
										}
										// Replaced on each call; getMyMeetingProcedure fills a
										// separate list, so both agendas can be cached at once.
										CacheData.meetingsYC = new ArrayList<>();
										JSONObject jsonObject;
										for (int i = 0; i < length; i++) {
											jsonObject = jsonArray.optJSONObject(i);
											if (jsonObject != null) {
												CacheData.meetingsYC.add(Response.convertToHYYC(jsonObject));
											}
										}
										try {
											SQLiteDatabase db = MyDBHelper.getWriteDatabase();
											db.beginTransaction();
											try {
											for(int i = 0; i < CacheData.meetingsYC.size(); i++){
												MeetingAssDbManager.insertHYYC(CacheData.meetingsYC.get(i), db);
											}
											if(CacheData.meetingsYC.size() > 0){
												for(int i = 0; i < CacheData.meetings.size(); i++){
													if(CacheData.meetings.get(i).ID == meetingId){
														MeetingAssDbManager.insertMY_HYXX_DATA_VERSION(CacheData.meetings.get(i).hYYCVerSion, db);
														break;
													}
												}
											}
											db.setTransactionSuccessful();
											} finally {
												db.endTransaction();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										netRequestCallBack.onResponse(requestCode,2452,rets.getRetMsg());
										break;
									} catch (Exception e) {
										e.printStackTrace();
										// Sends the failure message and leaves the switch, so the
										// generic message below is not sent a second time.
										netRequestCallBack.onResponse(requestCode,2451,"获取会议议程失败");
										break;
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					netRequestCallBack.onResponse(requestCode,2451,"获取会议议程失败");
					break;
				case 2455:
					getMeetingProcedure(requestCode, meetingId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	
	/**
	 * Loads the agenda items for the device identified by imsi into CacheData.meetingsmyYC, but
	 * stores them through insertHYYC and records hYYCVerSion, the same table and version record
	 * that getMeetingProcedure writes.
	 */
	public static void getMyMeetingProcedure(final int requestCode, String imsi,final int meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMyMeetingProcedure(imsi, meetingId, new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					try {
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										int length = jsonArray.length();
										if (length < 1) {
											netRequestCallBack.onResponse(requestCode,2451,"没有我的会议议程");
											break;
										}
										CacheData.meetingsmyYC = new ArrayList<>();
										JSONObject jsonObject;
										for (int i = 0; i < length; i++) {
											jsonObject = jsonArray.optJSONObject(i);
											if (jsonObject != null) {
												CacheData.meetingsmyYC.add(Response.convertToHYYC(jsonObject));
											}
										} 
										try {
											SQLiteDatabase db = MyDBHelper.getWriteDatabase();
											db.beginTransaction();
											try {
											for(int i = 0; i < CacheData.meetingsmyYC.size(); i++){
												MeetingAssDbManager.insertHYYC(CacheData.meetingsmyYC.get(i), db);
											}
											// Both agenda loaders write the same version record,
											// so whichever runs last decides what getMeetingList
											// compares for BAS_HYYC.
											if(CacheData.meetingsmyYC.size() > 0){
												for(int i = 0; i < CacheData.meetings.size(); i++){
													if(CacheData.meetings.get(i).ID == meetingId){
														MeetingAssDbManager.insertMY_HYXX_DATA_VERSION(CacheData.meetings.get(i).hYYCVerSion, db);
														break;
													}
												}
											}
											db.setTransactionSuccessful();
											} finally {
												db.endTransaction();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										netRequestCallBack.onResponse(requestCode,2452,rets.getRetMsg());
										break;
									} catch (Exception e) {
										e.printStackTrace();
										netRequestCallBack.onResponse(requestCode,2451,"获取我的会议议程失败");
										break;
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					netRequestCallBack.onResponse(requestCode,2451,"获取我的会议议程失败");
					break;
				case 2455:
					getMyMeetingProcedure(requestCode, imsi, meetingId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	
	/**
	 * Loads the meeting guide into CacheData.meetingsHYZN; it writes nothing to the database and
	 * records no version.
	 */
	public static void getMeetingGuidelines(final int requestCode,final int meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMeetingGuidelines(meetingId, new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				// Logs the meeting ID and the full reply body at error level for every response
				// code, before the switch.
				Log.e("getMeetingGuidelines", "getMeetingGuidelines  meetingId  " + meetingId + "   response   " + response);
				switch (responseCode) {
				case 2452:
					try {
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										if (null != jsonArray) {
											int length = jsonArray.length();
											// There is no length check: an empty array still
											// replaces the cache with an empty list and reports
											// 2452 with a fixed message instead of the server's
											// retMsg.
											CacheData.meetingsHYZN = new ArrayList<>();
											JSONObject jsonObject;
											for (int i = 0; i < length; i++) {
												jsonObject = jsonArray.optJSONObject(i);
												if (jsonObject != null) {
													CacheData.meetingsHYZN.add(Response.convertToHYZN(jsonObject));
												}
											}
										}
										netRequestCallBack.onResponse(requestCode,2452,"获取会议指南成功");
										break;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					netRequestCallBack.onResponse(requestCode,2451,"获取会议指南失败");
					break;
				case 2455:
					getMeetingGuidelines(requestCode, meetingId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	
	/**
	 * Loads interaction posts. Both target lists are reused and emptied with clear() rather than
	 * replaced, so any code holding those list references sees the new entries. An empty reply
	 * reports 2451 and leaves both lists untouched.
	 */
	public static void getMeetingInteractions(final int requestCode, final int meetingId,final int parentId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.getMeetingInteractions(meetingId, parentId,new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					try {
						ObjectResponse result = JSON.parseObject(response, ObjectResponse.class);
						if (null != result) {
							if (null != result.getResult()) {
								ObjectsResultRet rets = JSON.parseObject(result.getResult().toString(),ObjectsResultRet.class);
								if (null != rets) {
									try {
										JSONArray jsonArray = new JSONArray(rets.getRetData().toString());
										int length = jsonArray.length();
										if (length < 1) {
											netRequestCallBack.onResponse(requestCode,2451,"没有互动信息");
											break;
										}
										JSONObject jsonObject;
										// parentId -1 loads top-level posts, otherwise the replies to a post
										if(parentId == -1){
											CacheData.meetingsFDs.clear();
											for (int i = 0; i < length; i++) {
												jsonObject = jsonArray.optJSONObject(i);
												if(jsonObject != null){
													CacheData.meetingsFDs.add(Response.convertToHYHD(jsonObject));
												}
											}
										}else{
											CacheData.meetingsPLs.clear();
											for (int i = 0; i < length; i++) {
												jsonObject = jsonArray.optJSONObject(i);
												if(jsonObject != null){
													CacheData.meetingsPLs.add(Response.convertToHYHD(jsonObject));
												}
											}
										}
										
										// Reports the server's retMsg only after the selected list
										// has been refilled.
										netRequestCallBack.onResponse(requestCode,2452,rets.getRetMsg());
										break;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					netRequestCallBack.onResponse(requestCode,2451,"获取互动信息失败");
					break;
				case 2455:
					getMeetingInteractions(requestCode, meetingId, parentId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	/**
	 * Sends a post or reply built from imsi, meetingId, parentid, title and content; the reply
	 * body is not parsed, and code 2452 alone yields a fixed sent-successfully text with nothing
	 * cached.
	 */
	public static void publishPost(final int requestCode, String imsi,final int meetingId,final int parentid,String title, String content,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.publishPost(imsi, meetingId, parentid, title, content,new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					netRequestCallBack.onResponse(requestCode,2452,"发送成功");
					break;
				case 2455:
					// The retry resends the full post, so each 2455 reply submits the same title
					// and content again.
					publishPost(requestCode, imsi, meetingId, parentid, title, content, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,2451, msg);
					break;
				}
			}
		});
	}
	
	/**
	 * Sends imsi and meetingId through NetRequest.postSign and passes the result code through
	 * unchanged; nothing is parsed or cached.
	 */
	public static void postSign(final int requestCode,String imsi,final int meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.postSign(imsi, meetingId,new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				switch (responseCode) {
				case 2452:
					netRequestCallBack.onResponse(requestCode,responseCode,msg);
					break;
				case 2455:
					postSign(requestCode, imsi, meetingId, netRequestCallBack);
					break;
				case 2451:
					netRequestCallBack.onResponse(requestCode,responseCode, msg);
					break;
				}
			}
		});
	}
	
	/**
	 * Sends imsi and the Long meetingId through NetRequest.postRoute; the caller receives the raw
	 * reply body instead of a parsed message.
	 */
	public static void postRoute(final int requestCode,String imsi,final Long meetingId,
			final NetRequest.NetRequestCallBack netRequestCallBack) {
		NetRequest.postRoute(imsi, meetingId,new BaseStringCallBack() {

			@Override
			public void onError(int errorCode, String msg) {
				netRequestCallBack.onResponse(errorCode, errorCode, msg);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				// Every code and body reach the caller before the switch, including 2455, so a
				// 2455 reply is both reported and retried, and the retry's reply is reported
				// again.
				netRequestCallBack.onResponse(requestCode,responseCode,response);
				switch (responseCode) {
				case 2455:
					postRoute(requestCode, imsi, meetingId, netRequestCallBack);
					break;
				default:
					break;
				}
			
			}
		});
	}
	
	
}
