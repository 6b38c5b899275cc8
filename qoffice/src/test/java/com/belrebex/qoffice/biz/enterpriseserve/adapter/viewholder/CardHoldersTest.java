package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.uban.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardHoldersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View inflate(int layout) {
        FrameLayout parent = new FrameLayout(activity);
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        parent.addView(view);
        activity.setContentView(parent);
        return view;
    }

    @Test
    public void agentCardOpensFeedbackBookingAndTheDialer() {
        View view = inflate(R.layout.fragment_service_agent_item);
        new AgentViewHolder(activity, view);
        view.findViewById(R.id.linear_feedback).performClick();
        assertEquals("native://feedback", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.assistant_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.phone_to_caiyun), dial.getDataString());
        // ButterKnife's debounce is one static switch for all clicks: let it turn back on
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appCardHidesWithoutAppsAndListsThemOtherwise() {
        FrameLayout parent = new FrameLayout(activity);
        LinearLayout view = new LinearLayout(activity);
        parent.addView(view);
        LayoutInflater.from(activity).inflate(R.layout.fragment_service_app_layout, view, true);
        AppViewHolder holder = new AppViewHolder(activity, view);
        holder.bindData(new MyCardVO());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, view.getLayoutParams().height);

        holder.bindData(new Gson().fromJson("{appList:[{name:'Mail',url:'app://mail'}]}", MyCardVO.class));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, holder.appList.getAdapter().getItemCount());
    }
}
