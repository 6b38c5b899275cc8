/*
 * Carries a result code and one team statistics bean; both are set through setters after the
 * default construction.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.attendance.bean.TeamStatisticsBean;
import com.solnedex.workbench.event.base.IEventType;

/**
 * 成员考勤记录event
 */
public class TeamStatisticsEvent implements IEventType {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 0;
    /**
     * Null until setTeamStatisticsBean runs, and result defaults to RESULT_ERROR, so an untouched
     * event reads as an error with no data.
     */
    private TeamStatisticsBean teamStatisticsBean;

    public TeamStatisticsBean getTeamStatisticsBean() {
        return teamStatisticsBean;
    }

    public void setTeamStatisticsBean(TeamStatisticsBean teamStatisticsBean) {
        this.teamStatisticsBean = teamStatisticsBean;
    }

    //存储返回结果
    private int result = RESULT_ERROR;

    public int getResult() {

        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
