package com.belrebex.qoffice.biz.work;

import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.util.CardDataProvider;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;

/**
 * What the work list's card holders ask of their host (the work tab). The holders call the
 * default methods; each hands on to the host's own method for that card.
 */
public interface CardTaskListener {

    void onCardAction(int position, BaseCardData<CardAttendance> dataCard, int mode, long deptId, String time, String deptName);

    void onCardAction(int position, long cardId, BaseCardData card);

    void onApproveHandle(int position, BaseCardData<CardApproveHandle> data);

    void onApproveAction(int action, CardApproveHandle.ApproveHandle data, int position);

    void onApproveStart(int position, BaseCardData<CardApproveStart> data);

    void openUrl(String url);

    void onTaskAction(int index, BaseCardData<CardTask> data);

    void onTaskVoAction(int action, CardTask.CardTaskVo cardTaskVo, BaseCardData<CardTask> cardTask);

    void onOrgStatusAction(int action, BaseCardData<CardOrgStatus> card);

    void onScheduleAction(int index, BaseCardData<CardSchedule> data);

    void openSelectOrg(int action);

    void selectDepartment(int action, BaseCardData<CardAttendance> card);

    void refreshToolsItem();

    /**
     * Loads the content of a card, chosen by its row type.
     */
    default void requestCardData(int position, BaseCardData data) {
        switch (data.getType()) {
            case 6:
                onApproveHandle(position, data);
                break;
            case 7:
                onApproveStart(position, data);
                break;
            case 8:
                onTaskAction(position, data);
                break;
            case 10:
                onOrgStatusAction(position, data);
                break;
            case 11:
                onScheduleAction(position, data);
                break;
        }
    }

    default void loadCardData(int position, BaseCardData<CardApproveHandle> data) {
        onApproveHandle(position, data);
    }

    default void loadOrgStatusData(int position, BaseCardData<CardOrgStatus> data) {
        onOrgStatusAction(position, data);
    }

    default void requestAttendance(int position, BaseCardData<CardAttendance> data, int mode, long deptId, String time, String deptName) {
        onCardAction(position, data, mode, deptId, time, deptName);
    }

    default void showAttendanceMembers(int position, BaseCardData<CardAttendance> data) {
        selectDepartment(position, data);
    }

    default void handleApprove(int position, CardApproveHandle.ApproveHandle data, int action) {
        onApproveAction(action, data, position);
    }

    default void onTaskChecked(int position, CardTask.CardTaskVo task, BaseCardData<CardTask> data) {
        onTaskVoAction(position, task, data);
    }

    default void onCardClicked(int position, long cardId, BaseCardData data) {
        onCardAction(position, cardId, data);
    }

    default void onSampleClicked(int position, long cardId, BaseCardData data) {
        onCardAction(position, cardId, data);
    }

    default void onChangeOrg(int position) {
        openSelectOrg(position);
    }

    default void onDotChanged() {
        refreshToolsItem();
    }

    /** Urging an approval the user started: its page, where the approvers are reminded. */
    default void urgeApprove(long approveId) {
        openUrl(CardDataProvider.getApproveDetailUrl(LoginDataManager.getInstance().getUserId(), approveId));
    }
}
