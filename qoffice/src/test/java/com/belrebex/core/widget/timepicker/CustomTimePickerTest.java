package com.belrebex.core.widget.timepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belrebex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CustomTimePickerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmingGivesThePickedTimeAndMode() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, 31, 9, 15);
        CustomTimePicker picker = new CustomTimePicker(activity, calendar);
        activity.setContentView(picker);
        long[] result = new long[1];
        String[] period = new String[1];
        int[] mode = new int[1];
        picker.setListener((time, p, m) -> {
            result[0] = time;
            period[0] = p;
            mode[0] = m;
        });

        assertEquals(View.VISIBLE, picker.findViewById(R.id.custom_layout).getVisibility());
        picker.findViewById(R.id.btnConfirm).performClick();
        assertEquals(calendar.getTimeInMillis(), result[0]);
        assertEquals("上午", period[0]);
        assertEquals(1, mode[0]);

        shadowOf(Looper.getMainLooper()).idle();
        // The specific mode puts a morning at 8:30; the wheels pick the hour and the date.
        picker.findViewById(R.id.specific_title_tv).performClick();
        assertEquals(View.GONE, picker.findViewById(R.id.custom_layout).getVisibility());
        PickerView hour = picker.findViewById(R.id.hour_pickview);
        picker.onSelect(hour, 10, "10");
        picker.onSelect(picker.findViewById(R.id.specific_date_pickview), 0, "01月01日");
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btnConfirm).performClick();
        calendar.set(2027, Calendar.JANUARY, 1, 10, 30);
        assertEquals(calendar.getTimeInMillis(), result[0]);
        assertEquals(0, mode[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
