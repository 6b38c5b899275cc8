/*
 * Supplies static data for a meeting assistant home screen and its feed of posts. getMainItemData
 * builds nine menu entries, each with an id, a label, an icon and a target Activity. It marks
 * eight of them usable only while the given date plus one day is still in the future. getWeiboList
 * returns any stored weibos followed by eleven generated placeholder posts stamped with the
 * current time.
 */
package com.solnedex.workbench.business;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DateUtil;
import com.solnedex.workbench.business.mettingddata.Weibo;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantAgenda;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantAgendaMe;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantAgendaSigninMng;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantGuide;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantInterflow;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantMember;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantPlaceElegance;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantRemind;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantTrip;
import com.solnedex.workbenck.data.common.pojo.MeetingAssistantMainEntity;

import java.util.ArrayList;

/**
 * @Description:该类用于管理会议列表请测模块业务
 */
public class MeetingAssistantBusinessManager {
	
	/**
	 * Shared by all callers; every getMainItemData call overwrites it with the result of the
	 * latest date check.
	 */
	static boolean flag = true;
	
	public static ArrayList<MeetingAssistantMainEntity> getMainItemData(String date) {
	    long nowDate = System.currentTimeMillis();
	    // The date string is parsed to milliseconds and one day (86,400,000 ms) is added, so a
	    // date parsed to midnight of day D keeps the entries usable until midnight that starts
	    // D+1.
	    long jsrq = DateUtil.date2Long(DateUtil.strToDate(date));
	    long interval = 86400000L;
	    jsrq += interval;
	    // Equal times count as past: when now exactly equals the date plus one day, flag becomes
	    // false.
	    if (jsrq <= nowDate) {
	      flag = false;
	    } else {
	      flag = true;
	    }
		ArrayList<MeetingAssistantMainEntity> list = new ArrayList<MeetingAssistantMainEntity>();
		MeetingAssistantMainEntity mame = new MeetingAssistantMainEntity();
		mame.id = 1;
		mame.name = "会议签到";
		mame.iconPath = R.drawable.xy_m_1;
		mame.activity = MettingAssistantAgendaSigninMng.class;
		mame.isUsing = flag;
		list.add(mame);
		
		MeetingAssistantMainEntity mame1 = new MeetingAssistantMainEntity();
		mame1.id = 2;
		mame1.name = "会议议程";
		mame1.iconPath = R.drawable.xy_m_2;
		mame1.activity = MettingAssistantAgenda.class;
		// isUsing is never assigned for this agenda entry, so the date check does not affect it.
		list.add(mame1);
		
		MeetingAssistantMainEntity mame2 = new MeetingAssistantMainEntity();
		mame2.id = 3;
		mame2.name = "参会人员";
		mame2.iconPath = R.drawable.xy_m_3;
		mame2.activity = MettingAssistantMember.class;
		mame2.isUsing = flag;
		list.add(mame2);
		
		MeetingAssistantMainEntity mame3 = new MeetingAssistantMainEntity();
		mame3.id = 4;
		mame3.name = "公告提醒";
		mame3.iconPath = R.drawable.xy_m_4;
		mame3.activity = MettingAssistantRemind.class;
		mame3.isUsing = flag;
		list.add(mame3);
		
		MeetingAssistantMainEntity mame4 = new MeetingAssistantMainEntity();
		mame4.id = 5;
		mame4.name = "会议互动";
		mame4.iconPath = R.drawable.xy_m_5;
		mame4.activity = MettingAssistantInterflow.class;
		mame4.isUsing = flag;
		list.add(mame4);
		
		MeetingAssistantMainEntity mame5 = new MeetingAssistantMainEntity();
		mame5.id = 6;
		mame5.name = "我在哪儿";
		mame5.iconPath = R.drawable.xy_m_6;
		mame5.activity = MettingAssistantAgendaMe.class;
		mame5.isUsing = flag;
		list.add(mame5);
		
		MeetingAssistantMainEntity mame6 = new MeetingAssistantMainEntity();
		mame6.id = 7;
		mame6.name = "我的行程";
		mame6.iconPath = R.drawable.xy_m_7;
		mame6.activity = MettingAssistantTrip.class;
		mame6.isUsing = flag;
		list.add(mame6);
		
		MeetingAssistantMainEntity mame7 = new MeetingAssistantMainEntity();
		mame7.id = 8;
		mame7.name = "会议指南";
		mame7.iconPath = R.drawable.xy_m_8;
		mame7.activity = MettingAssistantGuide.class;
		mame7.isUsing = flag;
		list.add(mame7);
		
		MeetingAssistantMainEntity mame8 = new MeetingAssistantMainEntity();
		mame8.id = 9;
		mame8.name = "地方风采";
		mame8.iconPath = R.drawable.xy_m_9;
		mame8.activity = MettingAssistantPlaceElegance.class;
		mame8.isUsing = flag;
		list.add(mame8);
		return list;
	}
	
	/**
	 * Copies the stored weibos first, then appends posts numbered 10 down to 0; a failure reading
	 * the time leaves publishTime empty.
	 */
	public static ArrayList<Weibo> getWeiboList() {
		ArrayList<Weibo> list = new ArrayList<Weibo>();
		if (weibos != null) {
			list.addAll(weibos);
		}
		for (int i = 10; i >= 0; i--) {
			Weibo weibo = new Weibo();
			weibo.weiboTitle = "meeting " + i;
			weibo.content = "This is " + i + " weibo.";
			String datetime = "";
			try {
				datetime = DateUtil.getCurrentTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			weibo.publishTime = datetime + "";
			list.add(weibo);
		}
		return list;
	}
	/**
	 * Filled during class initialization by calling getWeiboList while weibos is still null, so it
	 * starts with only the eleven generated posts; each later getWeiboList call returns a new list
	 * of these plus eleven fresh posts and leaves weibos unchanged.
	 */
	public static ArrayList<Weibo> weibos = getWeiboList();
	
}
