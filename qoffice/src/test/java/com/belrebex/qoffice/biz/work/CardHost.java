package com.belrebex.qoffice.biz.work;

import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;

import java.util.ArrayList;
import java.util.List;

/** Test host of the work cards: records which of its methods the holders reached. */
public class CardHost implements CardTaskListener {
    public final List<String> calls = new ArrayList<>();

    @Override public void onCardAction(int position, BaseCardData<CardAttendance> dataCard, int mode, long deptId, String time, String deptName) {
        calls.add("attendance " + position + " " + mode + " " + deptId + " " + time + " " + deptName);
    }
    @Override public void onCardAction(int position, long cardId, BaseCardData card) { calls.add("card " + cardId); }
    @Override public void onApproveHandle(int position, BaseCardData<CardApproveHandle> data) { calls.add("approveHandle"); }
    @Override public void onApproveAction(int action, CardApproveHandle.ApproveHandle data, int position) { calls.add("approve " + action); }
    @Override public void onApproveStart(int position, BaseCardData<CardApproveStart> data) { calls.add("approveStart"); }
    @Override public void openUrl(String url) { calls.add("url " + url); }
    @Override public void onTaskAction(int index, BaseCardData<CardTask> data) { calls.add("task"); }
    @Override public void onTaskVoAction(int action, CardTask.CardTaskVo cardTaskVo, BaseCardData<CardTask> cardTask) { calls.add("taskVo"); }
    @Override public void onOrgStatusAction(int action, BaseCardData<CardOrgStatus> card) { calls.add("orgStatus"); }
    @Override public void onScheduleAction(int index, BaseCardData<CardSchedule> data) { calls.add("schedule"); }
    @Override public void openSelectOrg(int action) { calls.add("selectOrg"); }
    @Override public void selectDepartment(int action, BaseCardData<CardAttendance> card) { calls.add("selectDepartment"); }
    @Override public void refreshToolsItem() { calls.add("tools"); }
}
