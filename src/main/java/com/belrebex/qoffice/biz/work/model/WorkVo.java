package com.belrebex.qoffice.biz.work.model;

import java.util.List;

/**
 * The work tab of the current organisation as the server sends it. Type 2 is a fresh layout whose
 * figures still have to be counted, type 3 only asks to count the figures of the layout shown.
 */
public class WorkVo {
    private int type;
    private List<WorkData> datas;
    private List<WorkCardVo> cards;
    private List<WorkAdminVo> admins;
    private HotService hotService;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<WorkData> getDatas() {
        return datas;
    }

    public List<WorkCardVo> getCards() {
        return cards;
    }

    public List<WorkAdminVo> getAdmins() {
        return admins;
    }

    public HotService getHotService() {
        return hotService;
    }
}
