package com.solnedex.workbench.common.view.widget.MyCalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * A month of days, seven a row from Sunday; each day is coloured by its attendance state (the
 * list holds one state a day, from the 1st).
 */
public class ExtendedCalendarView extends GridLayout {

    /** Colours of the states 0 (none), 1, 2, ...; larger states take the last one. */
    private static final int[] STATE_COLORS = {Color.TRANSPARENT, 0xFF66BB6A, 0xFFFFA726, 0xFFEF5350, 0xFF42A5F5,
            0xFFAB47BC, 0xFF26A69A, 0xFF8D6E63, 0xFF78909C};

    public ExtendedCalendarView(Context context) {
        this(context, null);
    }

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        refreshView(Calendar.getInstance(), null);
    }

    public void refreshView(Calendar month, List<Integer> states) {
        removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            addView(new TextView(getContext()));
        }
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(d));
            cell.setGravity(Gravity.CENTER);
            int state = states != null && d <= states.size() ? states.get(d - 1) : 0;
            cell.setBackgroundColor(STATE_COLORS[Math.max(0, Math.min(state, STATE_COLORS.length - 1))]);
            addView(cell);
        }
    }
}
