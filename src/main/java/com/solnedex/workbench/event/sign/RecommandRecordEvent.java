/*
 * Holds a list of recommendation record beans given at construction, the same shape as
 * InvitedEvent, plus the inherited success flag, false until setIsSucceed runs.
 */
package com.solnedex.workbench.event.sign;

import com.solnedex.workbench.event.base.BaseEvent;
import com.solnedex.workbench.sign.bean.RecommandRecordBean;

import java.util.List;

/**
 * 邀请的
 */
public class RecommandRecordEvent extends BaseEvent {
    List<RecommandRecordBean> records;

    public RecommandRecordEvent(List<RecommandRecordBean> records) {
        this.records = records;
    }

    public List<RecommandRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecommandRecordBean> records) {
        this.records = records;
    }
}
