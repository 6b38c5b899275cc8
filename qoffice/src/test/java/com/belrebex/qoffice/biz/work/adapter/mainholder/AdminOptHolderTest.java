package com.belrebex.qoffice.biz.work.adapter.mainholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrebex.qoffice.biz.work.model.WorkAdminVo;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminOptHolderTest {

    private static List<WorkAdminVo> opts(int count) {
        List<WorkAdminVo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            WorkAdminVo vo = new WorkAdminVo();
            vo.setName("opt" + i);
            vo.setIcon("http://img/" + i + ".png");
            vo.setClickAction("admin://" + i);
            list.add(vo);
        }
        return list;
    }

    @Test
    public void oneButtonPerOptionIconsOnlyForUpToTwoAndEachOpensItsAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_work_admin_opt, null);
        AdminOptHolder holder = new AdminOptHolder(view, activity);
        LinearLayout container = view.findViewById(R.id.ll_container);

        holder.bindAdminOpts(opts(2), 1);
        assertEquals(View.VISIBLE, container.getChildAt(0).findViewById(R.id.sdv_icon).getVisibility());

        holder.bindAdminOpts(opts(3), 2);
        assertEquals(3, container.getChildCount());
        assertEquals(View.GONE, container.getChildAt(2).findViewById(R.id.sdv_icon).getVisibility());
        container.getChildAt(2).performClick();
        assertEquals("admin://2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        holder.bindAdminOpts(new ArrayList<>(), 2);
        assertEquals(3, container.getChildCount());
    }
}
