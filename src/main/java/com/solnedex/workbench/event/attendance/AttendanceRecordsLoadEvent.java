/*
 * Reports a load of attendance records. Its result code tells whether the load came from a
 * pull-down refresh, from a pull-up that loads more, or failed. Apart from the result, every field
 * (list, paging flags, query time and contact states) is filled in through setters after
 * construction.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.attendance.bean.AttendanceRecordBean;
import com.solnedex.workbench.contacts.bean.ContactStates;
import com.solnedex.workbench.event.base.IEventType;

import java.util.List;

public class AttendanceRecordsLoadEvent implements IEventType {
    /**
     * 下拉刷新成功
     */
    public static final int PULL_DOWN_RESULT_SUCCESS = 1;
    /**
     * 上拉加载更多成功
     */
    public static final int PULL_UP_RESULT_SUCCESS = 2;
    /**
     * 获取考勤记录失败
     */
    public static final int RESULT_ERROR = 0;
    //存储返回结果
    private int result = RESULT_ERROR;

    /**
     * Stays null until setList runs, so a failed event built with only a result code carries no
     * list.
     */
    private List<AttendanceRecordBean> list = null;

    private boolean isContinue;
    //是否已没有更多记录
    private boolean hasMoreRecords;

    private ContactStates contactStates;

    //time作为查询考勤记录时候的参数
    private String time;

    /**
     * Only the result code is taken here; every other field keeps its default, null or false,
     * unless a setter is called.
     */
    public AttendanceRecordsLoadEvent(int result) {
        this.result = result;
    }

    public boolean isContinue() {
        return isContinue;
    }

    /**
     * The flag is written here and read through isContinue; nothing in this class interprets it.
     */
    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public boolean isHasMoreRecords() {
        return hasMoreRecords;
    }

    public void setHasMoreRecords(boolean hasMoreRecords) {
        this.hasMoreRecords = hasMoreRecords;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AttendanceRecordBean> getList() {
        return list;
    }

    public void setList(List<AttendanceRecordBean> list) {
        this.list = list;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ContactStates getContactStates() {
        return contactStates;
    }

    public void setContactStates(ContactStates contactStates) {
        this.contactStates = contactStates;
    }
}
