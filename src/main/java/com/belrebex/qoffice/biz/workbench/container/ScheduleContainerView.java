package com.belrebex.qoffice.biz.workbench.container;

import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;

/** What the workbench page asks of the schedule tab that holds it. */
public interface ScheduleContainerView {

    /** 1 day, 2 week, 3 month, 4 assistant. */
    void setScheduleType(int type);

    /** Locks the pager's swipe while enable is true; text (when not -1) names the other view. */
    void setViewSwitchState(boolean enable, int text);

    void refreshTeam();

    String getSelectedUid();

    void setTodayIconVisibility(int visibility);

    void onModeReset();

    TeamMemberDetailVo getTeamDetail();

    boolean isPersonal();

    long getTeamId();

    void setTitle(String s);

    /** 1 personal, 2 team, 3 one member. */
    int getMode();

    void showAddMenu();
}
