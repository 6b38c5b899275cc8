package com.belrebex.qoffice.biz.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private QServer server;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** Whether the list shows the text once its row is scrolled into view. */
    public static boolean shows(RecyclerView list, int position, String text) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null && contains(holder.itemView, text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theWorkTabShowsTheOrganisationsRowsAndCardsFromTheServerAndTheUsersChoiceOfCards() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.prv_work_list);
        waitUntil(() -> rowTypes(list).size() > 2);
        // user, admin options (1001 administers organisation 100), figures, message box, the
        // approvals card, the app group, the tasks card, hot services, the setting row
        assertEquals("[1, 2, 3, 4, 6, 5, 8, 13, 12]", rowTypes(list).toString());
        waitUntil(() -> shows(list, 6, "提交季度报告"));
        assertTrue(shows(list, 6, "提交季度报告"));
        assertTrue(shows(list, 0, "张伟"));

        // the setting row opens the choice of cards; adding "我发起的" and saving shows it on the tab
        list.scrollToPosition(8);
        shows(list, 8, "");
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWorkSettingActivity.class.getName(), setting.getComponent().getClassName());
        NewWorkSettingActivity settings = Robolectric.buildActivity(NewWorkSettingActivity.class, setting).setup().get();
        RecyclerView cards = settings.findViewById(R.id.recycler_view);
        waitUntil(() -> cards.getAdapter().getItemCount() > 1);
        assertEquals(4, cards.getAdapter().getItemCount());
        shows(cards, 1, "");
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_prompt).performClick();
        settings.findViewById(R.id.right_tv).performClick();
        waitUntil(settings::isFinishing);
        assertTrue(settings.isFinishing());
        waitUntil(() -> rowTypes(list).contains(7));
        assertEquals("[1, 2, 3, 4, 6, 5, 8, 7, 13, 12]", rowTypes(list).toString());
    }
}
