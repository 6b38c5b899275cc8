package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * The activation card: how many of the organisation's members use the app, and the active count
 * per day for the chart.
 */
public class CardOrgStatus {
    private int activeCount;
    private int allCount;
    private List<ActiveDesc> activeDesc;

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<ActiveDesc> getActiveDesc() {
        return activeDesc;
    }

    public void setActiveDesc(List<ActiveDesc> activeDesc) {
        this.activeDesc = activeDesc;
    }

    public static class ActiveDesc {
        private String date;
        private int count;

        public ActiveDesc() {
        }

        public ActiveDesc(String date, int count) {
            this.date = date;
            this.count = count;
        }

        public String getDate() {
            return date;
        }

        public int getCount() {
            return count;
        }
    }
}
