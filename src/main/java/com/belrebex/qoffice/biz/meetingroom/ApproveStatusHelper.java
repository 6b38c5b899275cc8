package com.belrebex.qoffice.biz.meetingroom;

import com.belrebex.base.R;

/** Texts and colours of a meeting room booking's approval: 0 waiting, 1 approved, 2 refused. */
public class ApproveStatusHelper {

    /** {colour, text} of the status. */
    public static int[] getStatusInfo(int approveStatus) {
        switch (approveStatus) {
            case 1:
                return new int[]{R.color.c_brand, R.string.room_approve_passed};
            case 2:
                return new int[]{R.color.c_gray4, R.string.room_approve_refused};
            default:
                return new int[]{R.color.c_caution, R.string.room_approve_waiting};
        }
    }

    public static int[] getApproveStatusRes(int approveStatus) {
        return getStatusInfo(approveStatus);
    }
}
