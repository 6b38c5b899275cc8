package com.belrebex.qoffice.biz.workbench.model;

import java.util.List;

/**
 * One row of the meeting and reminder lists; its type is the row kind: 0 empty, 1 a day with its
 * items, 2 "see history" header, 3 "half a year shown" footer.
 */
public class WorkBenchDayVO {
    private final int type;
    private final long time;
    private final List<WorkbenchDetailVo> details;

    public WorkBenchDayVO(int type, long time, List<WorkbenchDetailVo> details) {
        this.type = type;
        this.time = time;
        this.details = details;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public List<WorkbenchDetailVo> getDetails() {
        return details;
    }
}
