package com.belrebex.qoffice.biz.work.model.list;

import com.belrebex.protocol.approvestruct.AppUserInfo;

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
        /** The people the approval may go to next; with several, the user picks one. */
        private List<AppUserInfo> nextApproves;
        private AppUserInfo nextTo;
        /** Set once the approval was handled, so the card drops it. */
        private boolean gone;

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

        public List<AppUserInfo> getNextApproves() {
            return nextApproves;
        }

        public void setNextApproves(List<AppUserInfo> nextApproves) {
            this.nextApproves = nextApproves;
        }

        public AppUserInfo getNextTo() {
            return nextTo;
        }

        public void setNextTo(AppUserInfo nextTo) {
            this.nextTo = nextTo;
        }

        public boolean getGone() {
            return gone;
        }

        public void setGone(boolean gone) {
            this.gone = gone;
        }
    }
}
