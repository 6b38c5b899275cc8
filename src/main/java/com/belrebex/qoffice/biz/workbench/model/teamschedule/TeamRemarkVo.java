package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.io.Serializable;
import java.util.List;

/** A note on the team's week (from its start), written by one of them, for some members. */
public class TeamRemarkVo implements Serializable {
    private long remarkId;
    private long weekStart;
    private String content;
    private List<MemberVo> members;

    public long getRemarkId() {
        return remarkId;
    }

    public long getWeekStart() {
        return weekStart;
    }

    public String getContent() {
        return content;
    }

    public List<MemberVo> getMembers() {
        return members;
    }
}
