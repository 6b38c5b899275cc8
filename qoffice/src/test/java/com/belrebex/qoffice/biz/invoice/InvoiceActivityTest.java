package com.belrebex.qoffice.biz.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    private QServer server;

    @After
    public void tearDown() {
        // lets ButterKnife's shared click debounce re-enable itself for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private InvoiceActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceActivity.start(caller);
        return Robolectric.buildActivity(InvoiceActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    @Test
    public void anAdministratorSeesTheOrganisationsAndHisTitlesAddsAndDeletesOne() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        InvoiceActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        ContactsTestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_tips).getVisibility());
        assertEquals("示例科技有限公司", ((TextView) row(list, 0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txt_view_delete).getVisibility());
        assertEquals("张伟", ((TextView) row(list, 1).findViewById(R.id.txt_title)).getText().toString());

        // a new personal title, saved on the server, shows after the list reloads
        row(list, 2).findViewById(R.id.btn_add_personal).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        AddOrEditInvoiceActivity form = Robolectric.buildActivity(AddOrEditInvoiceActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("张伟工作室");
        form.findViewById(R.id.btn_save).performClick();
        ContactsTestServer.await(form::isFinishing);
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ContactsTestServer.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("张伟工作室", ((TextView) row(list, 2).findViewById(R.id.txt_title)).getText().toString());

        // deleting the company's title, once confirmed, removes it here and on the server
        row(list, 0).findViewById(R.id.txt_view_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ContactsTestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("张伟", ((TextView) row(list, 0).findViewById(R.id.txt_title)).getText().toString());
        InvoiceActivity again = open();
        RecyclerView fresh = again.findViewById(R.id.rv_list);
        ContactsTestServer.await(() -> fresh.getAdapter() != null && fresh.getAdapter().getItemCount() == 3);
        assertEquals(3, fresh.getAdapter().getItemCount());
    }

    @Test
    public void aMemberSeesTheTipAndCannotChangeTheOrganisationsTitle() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server, "13800000002", LoginTestSupport.PASSWORD);
        InvoiceActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        ContactsTestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_tips).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_view_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.txt_view_delete).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.btn_add_public).getVisibility());
    }
}
