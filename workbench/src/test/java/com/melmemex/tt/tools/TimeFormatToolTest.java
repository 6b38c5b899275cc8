package com.melmemex.tt.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatToolTest {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 5);
        return format.format(c.getTime());
    }

    @Test
    public void postTimesReadAsTodayYesterdayOrADate() {
        TimeFormatTool tool = TimeFormatTool.getInstance();
        assertEquals("今天 09:05", tool.format(daysAgo(0, 9)).getFormatDateTime());
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.DAY_OF_MONTH) > 2) {
            assertEquals("昨天", tool.format(daysAgo(1, 9)).getDate());
            assertEquals("前天", tool.format(daysAgo(2, 9)).getDate());
        }
        int lastYear = now.get(Calendar.YEAR) - 1;
        assertEquals("去年 03-07 18:30", tool.format(lastYear + "-03-07 18:30:00").getFormatDateTime());
        assertEquals("2001-11-20", tool.format("2001-11-20 08:00:00").getDate());
    }
}
