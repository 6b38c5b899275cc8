/*
 * Static helpers for the message screens that share no state. One formats a message time relative
 * to today, and one hit-tests a raw touch point against a view's on-screen rectangle. Two build
 * the head-image list (the current user first, plus up to two others) for a composed group avatar.
 * The last looks up a contact name by phone number. The current user is read from TApplication,
 * CacheData.user and TokenResponseEntity, so these must be filled before the avatar and name
 * helpers run.
 */
package com.solnedex.workbench.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.mail.HeadImgCreate;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MsgUtils {

    /**
     * 将时间戳转化成会话列表页面的会话时间显示
     *
     * @param context
     * @param time
     * @return
     */
    public static String getDetailFormattedTime(Context context, long time) {

        Time msgTime = new Time();
        msgTime.set(time);
        Time nowTime = new Time();
        nowTime.setToNow();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        Locale locale = Locale.getDefault();
        SimpleDateFormat sdf;

        // Yesterday and the day before are counted in calendar days, also across a month or year.
        int daysAgo = Time.getJulianDay(nowTime.toMillis(false), nowTime.gmtoff) - Time.getJulianDay(time, msgTime.gmtoff);
        // Same year, month and day means today, so only the clock time is shown, for example
        // 14:05.
        if (nowTime.year == msgTime.year && nowTime.month == msgTime.month &&
                nowTime.monthDay == msgTime.monthDay) {
            sdf = new SimpleDateFormat("HH:mm", locale);
        } else if (daysAgo == 1) {
            // Example of daysAgo 1: a message sent at 23:50 on the last day of a month and viewed
            // at 00:10 the next day shows as 昨天 23:50.
            sdf = new SimpleDateFormat("昨天 HH:mm", locale);
        } else if (daysAgo == 2) {
            sdf = new SimpleDateFormat("前天 HH:mm", locale);
        } else {
            // Anything older, and a time in the future (negative daysAgo), falls through to
            // month-day plus time with no year.
            sdf = new SimpleDateFormat("MM-dd HH:mm", locale);
        }

        return sdf.format(new Date(time));
    }

    /**
     * The inequalities are strict, so a point exactly on an edge counts as outside. For example,
     * with left 100 and width 50, x 120 is inside but x 100 and x 150 are not. locations holds the
     * left and top in the same screen space as xRaw and yRaw.
     */
    public static boolean isTouchInsideView(float xRaw, float yRaw, int width,
                                            int height, int locations[]) {
        if ((xRaw > locations[0])
                && (xRaw < (locations[0] + width))
                && (yRaw > locations[1])
                && (yRaw < (locations[1] + height))) {
            return true;
        }
        return false;
    }

    /**
     * 获取最多2个其他群成员加当前用户来拼接头像，当前用户排在第一位
     *
     * @param members
     * @return
     */
    public static List<HeadImgCreate.ImgInfo> getImgInfoByMembers(List<CMMember> members) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (members != null && members.size() > 0) {
            List<HeadImgCreate.ImgInfo> list = new ArrayList<>();
            for (CMMember m : members) {
                // The cap is tested before adding, so at most two other members are kept;
                // inserting the current user afterwards gives at most three entries.
                if (list.size() == 2) {
                    break;
                }
                try {
                    // The current user's own id is skipped so the user appears only once. Any
                    // exception from one member just drops that member.
                    if (m != null && !m.getMemberId().equals(TApplication.currentUserName)) {
                        list.add(new HeadImgCreate.ImgInfo(m.getMemberNick(), m.getMemberId(), 0));
                    }
                } catch (Exception e) {
                }
            }
            // The user is added even when every member was filtered out, so a non-null result has
            // at least one entry.
            list.add(0, new HeadImgCreate.ImgInfo(CacheData.user.XM, TApplication.currentUserName, 0));
            return list;
        }
        return null;
    }

    /**
     * Follows the same rules with entries shaped like "phone,name" and the current user taken from
     * TokenResponseEntity. An entry with no comma throws on index 1 and is skipped. An entry with
     * an empty name is also skipped.
     */
    public static List<HeadImgCreate.ImgInfo> getImgInfoByMembersByString(List<String> members) {
        if (members != null && members.size() > 0) {
            List<HeadImgCreate.ImgInfo> list = new ArrayList<>();
            for (String uid : members) {
                if (list.size() == 2) {
                    break;
                }
                try {
                    String phone = uid.split("\\,")[0];
                    String name = uid.split("\\,")[1];
                    if (!TextUtils.isEmpty(name) && !phone.equals(TokenResponseEntity.getUserName())) {
                        list.add(new HeadImgCreate.ImgInfo(name, phone, 0));
                    }
                } catch (Exception e) {
                }
            }
            list.add(0, new HeadImgCreate.ImgInfo(CacheData.user.XM, TokenResponseEntity.getUserName(), 0));
            return list;
        }
        return null;
    }

    /**
     * 根据手机号获取用户名
     *
     * @param address
     * @return
     */
    public static String getMemberName(String address) {
        String name = "";
        try {
            // Searches contacts in the current user's group (JTID from CacheData.user) and takes
            // the first match's XM. No match, or any exception, returns an empty string rather
            // than null.
            List<Contact> selects = BusinessManager.getSearchFirmContactList(TApplication.getInstance(), address, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
            if (selects.size() > 0) {
                name = selects.get(0).XM;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

}
