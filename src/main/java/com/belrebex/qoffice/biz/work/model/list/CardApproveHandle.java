package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * The "approvals to handle" card: the approvals waiting on the user.
 */
public class CardApproveHandle {
    private List<ApproveHandle> data;

    public List<ApproveHandle> getData() {
        return data;
    }

    public void setData(List<ApproveHandle> data) {
        this.data = data;
    }

    public static class ApproveHandle {
        private long id;
        private String senderName;
        private String approveTypeDesc;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getApproveTypeDesc() {
            return approveTypeDesc;
        }

        public void setApproveTypeDesc(String approveTypeDesc) {
            this.approveTypeDesc = approveTypeDesc;
        }
    }
}
