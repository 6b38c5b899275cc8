package com.belrebex.qoffice.biz.setting;

import static org.junit.Assert.assertEquals;

import com.belrebex.core.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DoNotDisturbManagerTest {

    private static boolean allowedWithQuietHours(int startMinute, int endMinute) {
        PreferenceUtil.getUserInstance().putInt(DoNotDisturbManager.KEY_START, startMinute);
        PreferenceUtil.getUserInstance().putInt(DoNotDisturbManager.KEY_END, endMinute);
        return new DoNotDisturbManager().isNotifyAllowed();
    }

    @Test
    public void quietHoursMayRunOverMidnight() {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int day = 24 * 60;
        // a window around now, one that ends just now, and ones that wrap past midnight
        assertEquals(false, allowedWithQuietHours((minute + day - 30) % day, (minute + 30) % day));
        assertEquals(true, allowedWithQuietHours((minute + day - 60) % day, minute));
        assertEquals(true, allowedWithQuietHours((minute + 30) % day, (minute + day - 30) % day));
    }
}
