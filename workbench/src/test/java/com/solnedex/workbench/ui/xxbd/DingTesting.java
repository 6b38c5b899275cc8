package com.solnedex.workbench.ui.xxbd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbenck.data.net.request.NetTestSupport;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

/** Test helper: ding messages against W's back-end replacement, signed in as a seeded user. */
public class DingTesting {

    /** Signs in as the seeded user with this phone number, through the login screen. */
    public static void signIn(String chm) throws Exception {
        NetTestSupport.login(chm, "123456");
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on OkHttp's threads). The
     * clock moves 1 ms a task and 10 ms a round, so that delayed tasks run and the pull-to-refresh
     * animations (which post themselves until their time is up) end.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(5);
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    /**
     * The signed-in user sends a text message (with the uploaded picture's path, or "") now to
     * "phone-name;..." receivers, as XxbdCreate does.
     */
    public static void send(String text, String images, String receivers) throws Exception {
        final List<String> answers = new ArrayList<>();
        NetRequest.createBdMessage(1, System.currentTimeMillis(), CacheData.user.JTID + 0L, TokenResponseEntity.getUserName(), CacheData.user.XM,
                text, "", images, receivers, 1, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        answers.add("error " + e);
                    }

                    @Override
                    public void onResponse(String response) {
                        answers.add(response);
                    }
                });
        await(() -> !answers.isEmpty());
        if (!answers.get(0).contains("\"success\":\"true\"")) {
            fail(answers.get(0));
        }
    }

    /** The row of the message with this text in the list (of a ding tab), or null. */
    public static View row(ListView list, String text) {
        Cursor cursor = ((CursorAdapter) list.getAdapter()).getCursor();
        for (int i = 0; cursor != null && !cursor.isClosed() && i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            if (text.equals(cursor.getString(cursor.getColumnIndex("message")))) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** Starts the activity (setup) while another thread moves the clock, as {@link #ticking}. */
    public static <T extends Activity> T launch(ActivityController<T> controller) throws Exception {
        return ticking(() -> controller.setup().get());
    }

    /**
     * Takes a step of an activity's life (setup, recreate, resume...) while another thread moves
     * the clock: the step runs the main looper until it is idle, and the pull-to-refresh
     * animations post themselves until their time is up.
     */
    public static <T> T ticking(Callable<T> step) throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        Thread ticker = new Thread(() -> {
            while (!done.get()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        ticker.start();
        try {
            return step.call();
        } finally {
            done.set(true);
            ticker.join();
        }
    }
}
