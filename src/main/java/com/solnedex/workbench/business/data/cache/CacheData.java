/*
 * Process-wide static cache of login state, the current user, app lists and meeting data, read and
 * written directly by other classes with no locking. cacheUpdate refreshes user from
 * BusinessManager. MeetingGuideBusinessManager.initMeetingGuide fills the single-entry guide slots
 * from meetingsHYZN, and clear empties those slots again. Lists left null mean not loaded, while
 * the lists created eagerly start out empty.
 */
package com.solnedex.workbench.business.data.cache;

import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.DHHYEntity;
import com.solnedex.workbenck.data.common.pojo.HYFKEntity;
import com.solnedex.workbenck.data.common.pojo.HYFK_TMEntity;
import com.solnedex.workbenck.data.common.pojo.HYHDEntity;
import com.solnedex.workbenck.data.common.pojo.HYXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_FZXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_HYZNEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_JBEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYYCEntity;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.common.pojo.RYXX_XCEntity;
import com.solnedex.workbenck.data.common.pojo.VersionEntity;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;

import java.util.ArrayList;

/**
 * 本应用中短期需要的缓存数据
 */
public class CacheData {
	
	public static YYLBEntity installApp = null;// 正要安装的应用
	public static Contact user = null;
	public static String authCode = null;// 授权码

	public static boolean isLogin = false;// 未登录

	/**
	 * Starts empty rather than null, so readers can iterate it without a null check; the same
	 * holds for meetingsFDs, meetingsPLs and appList.
	 */
	public static ArrayList<JtmcEntity> firm = new ArrayList<JtmcEntity>();
	
	public static ArrayList<HYXXEntity> meetings = null;// 会议信息
	
	public static ArrayList<HYXX_FZXXEntity> meetingsYCFZ = null;// 分组信息
	
	public static ArrayList<HYYCEntity> meetingsYC = null;//会议日程
	
	public static HYXX_RYXXEntity meetingsRY = null; //接收人用户信息
	
	public static String LoginUerType= "";//登录用户用户类型
	
	public static String hyzl = "";
	
	public static ArrayList<HYYCEntity> meetingsmyYC = null;// 我的会议日程
	
	/**
	 * This is the source list that initMeetingGuide scans to fill the guide slots below. While it
	 * is null, that method returns without touching them.
	 */
	public static ArrayList<HYXX_HYZNEntity> meetingsHYZN = null;//会议指南
	
	public static ArrayList<HYFK_TMEntity> meetingsHYTM = null;//会议调研题目
	
	public static ArrayList<RYXX_XCEntity> meetingsRYXC = null;//人员行程
	
	public static ArrayList<HYXX_HYZNEntity> meetingsHYZR= null;
	
	public static ArrayList<HYFKEntity> meetingsFK = null;//会议反馈
	
	public static ArrayList<DHHYEntity> dhhy = null;
	
	public static ArrayList<HYXX_RYXXEntity> meetingsRYXX= null;//会议人员信息
	
	public static ArrayList<HYXX_JBEntity> meetingsJB= null;//会议嘉宾信息
	
	
	public static ArrayList<HYHDEntity> meetingsFDs = new ArrayList<HYHDEntity>();
	public static ArrayList<HYHDEntity> meetingsPLs = new ArrayList<HYHDEntity>();//会议评论

	// 会议相关
	public static HYXXEntity meeting = null;// 当前会议
	public static VersionEntity version = null;//当前版本更新

	public static ArrayList<YYLBEntity> appList = new ArrayList<YYLBEntity>();

	/**
	 * initMeetingGuide fills seven of the ten slots in this group by LX code. meetingPlaceArrage,
	 * meetingTravel and meetingWeather are not assigned there. clear resets all ten.
	 */
	public static HYXX_HYZNEntity meetingArea = null; // 会议场地
	public static HYXX_HYZNEntity meetingPlaceArrage = null; // 会场布置
	public static HYXX_HYZNEntity meetingTravel = null;
	public static HYXX_HYZNEntity meetingWeather = null; // 当地天气

	public static HYXX_HYZNEntity meetingAdmin = null; // 会务组
	public static HYXX_HYZNEntity meetingEleganceFood = null; // 特色美食
	public static HYXX_HYZNEntity meetingEleganceTrip = null; // 特色旅游
	
	public static HYXX_HYZNEntity meetingIntroduce = null; // 会议介绍
	public static HYXX_HYZNEntity meetingReminder = null; // 会议提醒
	public static HYXX_HYZNEntity meetingAction = null; // 会议动态
	

	/**
	 * Prefers getUser and calls getUserInfo only when that returns null. If getUser throws, user
	 * keeps its previous value. If getUserInfo throws, user stays null. Either exception is
	 * printed.
	 */
	public static void cacheUpdate() {
		try {
			user = BusinessManager.getUser();
			if (user == null)
				user = BusinessManager.getUserInfo();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulls the ten guide slots but leaves meetingsHYZN and the other lists intact. Running it
	 * before initMeetingGuide stops slots whose code is absent from a new list from keeping the
	 * previous meeting's entry.
	 */
	public static void clear() {
		CacheData.meetingArea = null; // 会议场地
		CacheData.meetingPlaceArrage = null; // 会场布置
		CacheData.meetingTravel = null;
		CacheData.meetingWeather = null; // 当地天气
		CacheData.meetingAdmin = null; // 会务组
		CacheData.meetingEleganceFood = null; // 特色美食
		CacheData.meetingEleganceTrip = null; // 特色旅游
		
		CacheData.meetingIntroduce = null; // 会议介绍
		CacheData.meetingReminder = null; // 会议提醒
		CacheData.meetingAction =  null; // 会议动态
	}

}
