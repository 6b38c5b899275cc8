package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.List;

/** The user's schedule team: its id, name and members (the user among them). */
public class TeamMemberDetailVo {
    private long teamId;
    private String teamName;
    private List<MemberVo> members;

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public List<MemberVo> getMembers() {
        return members;
    }
}
