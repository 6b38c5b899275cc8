package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The workbench server's calls: the user's schedule items, read marks and schedule team. */
public class WorkbenchRepository extends ProtocolClient {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_NOTICE = 2;
    public static final int TYPE_MEETING = 3;
    public static final int TYPE_REMIND = 5;

    private static final WorkbenchRepository INSTANCE = new WorkbenchRepository();

    private WorkbenchRepository() {
        super("workbench");
    }

    public static WorkbenchRepository get() {
        return INSTANCE;
    }

    /**
     * The items of one type (TYPE_ALL: every type) that the user takes part in and that fall in
     * [start, end] (end 0: no end), of the user's team when teamId is not 0 (of one member when
     * uid is given), by time.
     */
    public List<WorkbenchDetailVo> listItems(int type, long start, long end, long teamId, String uid) throws Exception {
        Reply r = check(request("listItems", type, start, end, teamId, uid));
        List<WorkbenchDetailVo> list = r.get(0, new TypeToken<List<WorkbenchDetailVo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** One item that the user takes part in; reading it marks it read. */
    public WorkbenchDetailVo getItem(long bid) throws Exception {
        return check(request("getItem", bid)).get(0, WorkbenchDetailVo.class);
    }

    /** Creates an item of the user (with the user's team for a team item) and gives its id. */
    public long createItem(int type, String title, long startTime, long endTime, long teamId) throws Exception {
        Long bid = check(request("createItem", type, title, startTime, endTime, teamId)).get(0, Long.class);
        return bid == null ? 0 : bid;
    }

    /** Creates the user's schedule team. */
    public void createTeam(String name) throws Exception {
        check(request("createTeam", name));
    }

    /** The notes on the team's week that starts at weekStart. */
    public List<TeamRemarkVo> listRemarks(long teamId, long weekStart) throws Exception {
        List<TeamRemarkVo> list = check(request("listRemarks", teamId, weekStart)).get(0, new TypeToken<List<TeamRemarkVo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Writes a note on the team's week for the whole team. */
    public void createRemark(long teamId, long weekStart, String content) throws Exception {
        check(request("createRemark", teamId, weekStart, content));
    }

    public void deleteRemark(long remarkId) throws Exception {
        check(request("deleteRemark", remarkId));
    }

    /** The user's schedule team, or null without one. */
    public TeamMemberDetailVo getTeamDetail() throws Exception {
        return check(request("getTeamDetail")).get(0, TeamMemberDetailVo.class);
    }
}
