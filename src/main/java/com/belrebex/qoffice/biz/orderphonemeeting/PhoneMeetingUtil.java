package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.qoffice.biz.login.data.LoginDataManager;

/** Times of booked meetings. */
public class PhoneMeetingUtil {

    /** Whole minutes from the server's now to the start, rounded up. */
    public static int getRemainingMinutes(long startTime) {
        long left = startTime - LoginDataManager.getInstance().getServerTime();
        return left <= 0 ? 0 : (int) ((left + 59999) / 60000);
    }
}
