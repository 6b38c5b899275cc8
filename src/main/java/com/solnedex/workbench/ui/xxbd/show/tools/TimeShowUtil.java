/*
 * Formats a millisecond timestamp with DateUtil.getTimeDT when DateUtil.getDay gives the same day
 * for it as for now, else with DateUtil.getTimeTT.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import com.solnedex.workbench.ui.xxbd.show.base.DateUtil;

public class TimeShowUtil {

    public static String getTimeShow(long time) {
        long nowTime = System.currentTimeMillis();
        if (DateUtil.getDay(nowTime).equals(DateUtil.getDay(time))) {
            return DateUtil.getTimeDT(time);
        } else {
            return DateUtil.getTimeTT(time);
        }
    }
}
