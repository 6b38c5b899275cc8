package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * The "approvals I started" card: the approvals still waiting, each with the person it waits on.
 */
public class CardApproveStart {
    private List<ApproveStart> data;

    public List<ApproveStart> getData() {
        return data;
    }

    public void setData(List<ApproveStart> data) {
        this.data = data;
    }

    public static class ApproveStart {
        private long id;
        private String approveTypeDesc;
        private long startTime;
        /** The person the approval waits on. */
        private String name;
        private String uid;
        /** Milliseconds since the approval was started. */
        private long timeConsuming;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getApproveTypeDesc() {
            return approveTypeDesc;
        }

        public void setApproveTypeDesc(String approveTypeDesc) {
            this.approveTypeDesc = approveTypeDesc;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public long getTimeConsuming() {
            return timeConsuming;
        }

        public void setTimeConsuming(long timeConsuming) {
            this.timeConsuming = timeConsuming;
        }
    }
}
