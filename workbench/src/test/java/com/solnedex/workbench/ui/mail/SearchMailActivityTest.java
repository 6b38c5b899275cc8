package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchMailActivityTest {
    @Rule
    public MailServerRule server = new MailServerRule();

    @Test
    public void findsLocalMailBySubject() throws Exception {
        MailAccount account = server.account();
        server.deliver("Budget 2027", "figures", null);
        server.deliver("Lunch", "noon", null);
        MessagingController.getInstance(TApplication.context).synchronizeMailboxSynchronous(account, "INBOX", null);
        SearchMailActivity activity = Robolectric.buildActivity(SearchMailActivity.class).setup().get();
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.search_rv);
        ((EditText) activity.findViewById(R.id.search_et)).setText("Budget");
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter().getItemCount() == 1;
            }
        });
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        assertEquals("Budget 2027", ((android.widget.TextView) results.getChildAt(0).findViewById(R.id.tv_mail_subject)).getText().toString());
    }
}
