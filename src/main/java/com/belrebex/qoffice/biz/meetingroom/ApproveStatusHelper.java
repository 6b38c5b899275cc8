package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.belrebex.base.R;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.meetingroom.model.BookingVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.Collections;
import java.util.List;

/**
 * Meeting room rules: texts and colours of a booking's approval (0 waiting, 1 approved,
 * 2 refused), the user's role (an organisation administrator manages its rooms), room order.
 */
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

    /** 2 when the user administers the organisation (and so its rooms), else 1. */
    public static int getUserRole(long orgId) {
        List<AdminInfo> admins = LoginDataManager.getInstance().getAdminInfoMap().get(String.valueOf(orgId));
        String me = LoginDataManager.getInstance().getUserId();
        if (admins != null) {
            for (AdminInfo admin : admins) {
                if (admin.uid != null && admin.uid.equals(me)) {
                    return 2;
                }
            }
        }
        return 1;
    }

    /** Open rooms first, then disabled ones, each by name. */
    public static void prepareRooms(List<RoomVo> rooms) {
        Collections.sort(rooms, (a, b) -> a.getIsDisabled() != b.getIsDisabled() ? (a.getIsDisabled() ? 1 : -1)
                : String.valueOf(a.getName()).compareTo(String.valueOf(b.getName())));
    }

    /** The room's place, seats and bookings of the shown day. */
    public static void openRoomDetail(Activity activity, RoomVo room) {
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getString(com.belrebex.uban.R.string.meeting_room_detail, room.getAddress(), room.getCapacity()));
        if (room.getBookings() != null) {
            for (BookingVo booking : room.getBookings()) {
                sb.append('\n').append(CalendarUtils.formatTime(booking.getStartTime())).append('-')
                        .append(CalendarUtils.formatTime(booking.getEndTime())).append(' ').append(booking.getTitle());
            }
        }
        new AlertDialog.Builder(activity).setTitle(room.getName()).setMessage(sb.toString()).setPositiveButton(android.R.string.ok, null).show();
    }
}
