package com.belrebex.qoffice.biz.work.adapter.mainholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.StepRecord;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataAreaHolderTest {

    private static WorkData data(int id, int number, int src) {
        WorkData data = new WorkData();
        data.setDataId(id);
        data.setName("d" + id);
        data.setNumber(number);
        data.setSrc(src);
        data.setTarget("app://" + id);
        return data;
    }

    @Test
    public void figuresFillPagesOfFourAndTheStepsFigureOpensTodaysSteps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_work_data_area, null);
        List<Integer> reloaded = new ArrayList<>();
        DataAreaHolder holder = new DataAreaHolder(view, activity, reloaded::add);

        List<WorkData> list = new ArrayList<>();
        for (int id = 38; id <= 41; id++) {
            list.add(data(id, 1, 1));
        }
        list.add(data(42, 3, 2));
        list.add(data(43, 1200, 1));
        holder.bindData(list);

        ViewPager pager = view.findViewById(R.id.vp_content);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup second = (ViewGroup) pager.getAdapter().instantiateItem(new FrameLayout(activity), 1);
        assertEquals(4, second.getChildCount());

        second.getChildAt(0).performClick();
        assertEquals("app://42", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals("[42]", reloaded.toString());

        second.getChildAt(1).performClick();
        Intent steps = shadowOf(activity).getNextStartedActivity();
        assertEquals(PedometerMainActivity.class.getName(), steps.getComponent().getClassName());

        DatabaseManager.getInstance().open(RuntimeEnvironment.getApplication(), "1001");
        DatabaseManager.getInstance().getDaoSession().getStepRecordDao().insert(new StepRecord(CalendarUtils.getTodayStart(), 1200, 8000));
        PedometerMainActivity screen = Robolectric.buildActivity(PedometerMainActivity.class, steps).setup().get();
        assertEquals("1200", ((TextView) screen.findViewById(R.id.tv_steps)).getText().toString());
    }
}
