package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cmri.ercs.k9mail_library.Flag;
import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MailListFragmentTest {
    @Rule
    public MailServerRule server = new MailServerRule();

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private List<MailMessages> local(MailAccount account) throws Exception {
        LocalFolder inbox = account.getLocalStore().getFolder("INBOX");
        inbox.open(LocalFolder.OPEN_MODE_RW);
        return inbox.getMailMessages(null, true, 0);
    }

    @Test
    public void listRefreshesMarksReadFlagsAndDeletesInBatch() throws Exception {
        final MailAccount account = server.account();
        server.deliver("Weekly report", "numbers", null);
        server.deliver("Lunch", "noon", null);
        server.deliver("Budget", "figures", null);
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.mListView);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 3;
            }
        });

        // tap the newest row: it is marked read on the phone and on the server, and opened
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(MailDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        final MailMessages read = local(account).get(0);
        assertEquals(1, (int) read.getRead());
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return server.serverMessage(account, "INBOX", read.getUid()).isSet(Flag.SEEN);
            }
        });

        // batch: select two rows, star them, then delete them
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        list.performItemClick(list.getChildAt(3), 3, 0);
        activity.findViewById(R.id.rl_mail_mark).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_mark_star).performClick();
        final MailMessages first = local(account).get(1);
        final MailMessages second = local(account).get(2);
        assertEquals(2, first.getFlagged() + second.getFlagged());
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return server.serverMessage(account, "INBOX", first.getUid()).isSet(Flag.FLAGGED)
                        && server.serverMessage(account, "INBOX", second.getUid()).isSet(Flag.FLAGGED);
            }
        });
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        list.performItemClick(list.getChildAt(3), 3, 0);
        activity.findViewById(R.id.rl_mail_delete).performClick();
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return rows(list) == 1 && server.serverMessages(account, "Trash").size() == 2;
            }
        });
        assertEquals(read.getUid(), local(account).get(0).getUid());
        assertTrue(server.serverMessages(account, "INBOX").size() == 1);
    }

    @Test
    public void loadMoreFetchesOlderMailPageByPage() throws Exception {
        server.account();
        for (int i = 0; i < 17; i++) {
            server.deliver("Mail " + i, "text", null);
        }
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.mListView);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 15;
            }
        });
        activity.findViewById(R.id.xlistview_footer_content).performClick();
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 17;
            }
        });
    }

    @Test
    public void swipingARowLeftOffersDeleteThatRemovesTheMail() throws Exception {
        final MailAccount account = server.account();
        server.deliver("A", "a", null);
        server.deliver("B", "b", null);
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.mListView);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2 && list.getChildCount() > 2;
            }
        });
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return rows(list) == 1 && server.serverMessages(account, "Trash").size() == 1;
            }
        });
    }
}
