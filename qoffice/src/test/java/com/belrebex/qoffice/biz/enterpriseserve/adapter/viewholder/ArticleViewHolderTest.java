package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.advert.data.AdvertManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleViewHolderTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    @Test
    public void showsTheOrganisationsTwoArticlesWithTheirTagsAndOpensOne() throws Exception {
        q = new ContactsTestServer();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EnterpriseServiceFragment fragment = new EnterpriseServiceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "service").commitNow();
        FrameLayout parent = new FrameLayout(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_service_article_item, parent, false);
        parent.addView(view);
        activity.setContentView(parent);
        ArticleViewHolder holder = new ArticleViewHolder(fragment, view);
        AdvertManager adverts = ServiceLocator.getInstance().getAdvertManager();

        // the login's sync loaded the current organisation's (100) banners
        ContactsTestServer.await(() -> adverts.getCustomizeList(9).size() == 2);
        holder.bindData(null);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("企业数字化十问", ((TextView) view.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.c_a_blue), ((TextView) view.findViewById(R.id.tv_flag1)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.c_a_green), ((TextView) view.findViewById(R.id.tv_flag2)).getCurrentTextColor());
        view.findViewById(R.id.linear_article2).performClick();
        assertEquals("https://news.example/a2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // ButterKnife's debounce is one static switch for all clicks: let it turn back on
        shadowOf(Looper.getMainLooper()).idle();

        // an organisation without articles (300, the user's second): no card
        LoginTestSupport.pickOrganisation(1);
        adverts.load();
        ContactsTestServer.await(() -> adverts.getCustomizeList(9).isEmpty());
        holder.bindData(null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
