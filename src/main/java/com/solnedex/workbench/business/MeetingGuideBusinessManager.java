/*
 * Files each guide entry from the cached list into the CacheData slot that matches its LX code, so
 * screens can read a single entry without searching the list.
 */
package com.solnedex.workbench.business;

import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbenck.data.common.pojo.HYXX_HYZNEntity;

public class MeetingGuideBusinessManager {
	
	public static final String HYZN_HWZ = "HWZ";
	public static final String HYZN_HYHD = "HYHD";
	public static final String HYZN_HYCD = "HYCD";
	public static final String HYZN_HYJS = "HYJS";
	public static final String HYZN_HYTX = "GGTX";
	public static final String HYZN_TSLY = "TSLY";
	public static final String HYZN_TSMS = "TSMS";

	/**
	 * Returns early when no list is cached. Otherwise each entry's LX is compared
	 * case-insensitively against the codes in the order below. A later entry with the same code
	 * overwrites an earlier one. Entries with any other code are skipped. Slots are not reset
	 * here, so a slot whose code is missing from the list keeps its old value unless
	 * CacheData.clear ran first.
	 */
	public static void initMeetingGuide() {

		if (CacheData.meetingsHYZN == null || CacheData.meetingsHYZN.size() < 0)
			return;
		for (HYXX_HYZNEntity meeting : CacheData.meetingsHYZN) {
			if (meeting.LX.equalsIgnoreCase(HYZN_HYCD.trim()))
				CacheData.meetingArea = meeting;
			else if (meeting.LX.equalsIgnoreCase(HYZN_HWZ.trim()))
				CacheData.meetingAdmin = meeting;
			else if (meeting.LX.equalsIgnoreCase(HYZN_TSMS.trim()))
				CacheData.meetingEleganceFood = meeting;
			else if (meeting.LX.equalsIgnoreCase(HYZN_TSLY.trim()))
				CacheData.meetingEleganceTrip = meeting;
			else if (meeting.LX.equalsIgnoreCase(HYZN_HYJS.trim()))
				CacheData.meetingIntroduce = meeting;
			else if (meeting.LX.equalsIgnoreCase(HYZN_HYTX.trim()))
				CacheData.meetingReminder = meeting;
			else if (meeting.LX.equalsIgnoreCase(HYZN_HYHD.trim()))
				CacheData.meetingAction = meeting;
		}
	
	}

}
