package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityViewHolderTest {

    private QServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheOrganisationsHotActivityFromTheServerAndOpensIt() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server); // 1001, in organisations 100 (current) and 300
        server.enterprise.publishHotActivity(100L, "Spring fair", "03-01", "03-05", "http://fair");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EnterpriseServiceFragment fragment = new EnterpriseServiceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "service").commitNow();
        FrameLayout parent = new FrameLayout(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_service_activity_item, parent, false);
        parent.addView(view);
        activity.setContentView(parent);
        ActivityViewHolder holder = new ActivityViewHolder(fragment, view);

        holder.bindData(null);
        ContactsTestServer.await(() -> holder.tvTitle.getText().length() > 0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Spring fair", holder.tvTitle.getText().toString());
        assertEquals("03-01 - 03-05", holder.tvDate.getText().toString());
        view.performClick();
        assertEquals("http://fair", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();

        // an organisation without a hot activity: no card
        LoginTestSupport.pickOrganisation(1);
        holder.bindData(null);
        waitFor(view, View.GONE);
        assertEquals(View.GONE, view.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
