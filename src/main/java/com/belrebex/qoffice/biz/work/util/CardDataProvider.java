package com.belrebex.qoffice.biz.work.util;

import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import com.belrebex.uban.AppConfig;

/**
 * Fixed texts and sample content of the work cards.
 */
public class CardDataProvider {

    /**
     * What an attendance remark type counts, shown when a type has no entries yet.
     */
    public static String getRemarkDesc(int type) {
        switch (type) {
            case 1:
                return "迟到：晚于上班时间签到";
            case 2:
                return "早退：早于下班时间签退";
            case 3:
                return "外出：外出登记的人员";
            case 4:
                return "未签到：当天没有签到记录";
            case 5:
                return "请假：请假获批的人员";
            case 6:
                return "出差：出差获批的人员";
            case 7:
                return "外勤：在考勤范围外签到";
            case 11:
                return "正常：按时签到签退";
            default:
                return "暂无数据";
        }
    }

    /**
     * The web page of one approval, opened from an approval the user handles in an organisation.
     */
    public static String getApproveDetailUrl(long orgId, long approveId) {
        return AppConfig.BASE_URL + "approve/detail?orgId=" + orgId + "&id=" + approveId;
    }

    /**
     * The web page of one approval, opened from an approval the user started.
     */
    public static String getApproveDetailUrl(String userId, long approveId) {
        return AppConfig.BASE_URL + "approve/detail?uid=" + userId + "&id=" + approveId;
    }

    /** How long an approval has taken, in days, hours or minutes. */
    public static String formatDuration(long millis) {
        long minutes = millis / 60000;
        if (minutes >= 24 * 60) {
            return minutes / (24 * 60) + "天";
        }
        if (minutes >= 60) {
            return minutes / 60 + "小时";
        }
        return Math.max(minutes, 1) + "分钟";
    }

    /** The sample content of each card, shown where a card is previewed. */
    public static CardApproveHandle createApproveHandleData() {
        CardApproveHandle.ApproveHandle item = new CardApproveHandle.ApproveHandle();
        item.setSenderName("张三");
        item.setApproveTypeDesc("请假");
        CardApproveHandle card = new CardApproveHandle();
        card.setData(new ArrayList<>(Collections.singletonList(item)));
        return card;
    }

    public static CardApproveStart createApproveStartData() {
        CardApproveStart.ApproveStart item = new CardApproveStart.ApproveStart();
        item.setApproveTypeDesc("出差");
        item.setName("李四");
        item.setStartTime(System.currentTimeMillis());
        item.setTimeConsuming(2 * 3600000L);
        CardApproveStart card = new CardApproveStart();
        card.setData(new ArrayList<>(Collections.singletonList(item)));
        return card;
    }

    public static CardTask createTaskData() {
        CardTask.CardTaskVo item = new CardTask.CardTaskVo();
        item.setTitle("完成本周工作总结");
        CardTask card = new CardTask();
        card.setData(new ArrayList<>(Collections.singletonList(item)));
        return card;
    }

    /** The attendance sample as one in the given work mode sees it. */
    public static CardAttendance createAttendanceData(int mode) {
        CardAttendance card = new CardAttendance();
        card.setAttendance(18);
        card.setTotal(20);
        card.setDeptName("全体人员");
        card.setAdminType(mode);
        card.setRemarks(new TreeMap<>());
        return card;
    }

    public static CardOrgStatus createOrgStatusData() {
        CardOrgStatus card = new CardOrgStatus();
        card.setActiveCount(16);
        card.setAllCount(20);
        card.setActiveDesc(new ArrayList<>(Collections.singletonList(new CardOrgStatus.ActiveDesc("今天", 16))));
        return card;
    }

    public static CardSchedule createScheduleData() {
        long now = System.currentTimeMillis();
        return new CardSchedule(new ArrayList<>(Collections.singletonList(new CardSchedule.ScheduleItem("周例会", now, now + 3600000L))));
    }
}
