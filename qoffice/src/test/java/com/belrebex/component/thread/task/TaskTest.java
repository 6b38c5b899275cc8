package com.belrebex.component.thread.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrebex.component.thread.task.manager.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private final List<String> outcomes = new CopyOnWriteArrayList<>();

    private Task<String> submit(String name, String group, CountDownLatch started, CountDownLatch gate) {
        TaskCallback<String> callback = new TaskCallback<String>() {
            @Override
            public String doBackground() throws Exception {
                started.countDown();
                gate.await(30, TimeUnit.SECONDS);
                if ("fail".equals(name)) {
                    throw new IllegalStateException(name);
                }
                return name;
            }

            @Override
            public void onComplete(String result) {
                outcomes.add("done " + result);
            }

            @Override
            public void onException(Throwable throwable) {
                outcomes.add("error " + throwable.getMessage());
            }

            @Override
            public void onCancelled() {
                outcomes.add("cancelled " + name);
            }
        };
        return new Task<>(callback, callback).setName(name).setGroup(group).execute();
    }

    /** Results reach the main looper after the futures finish: idle it until they have all come. */
    private void awaitOutcomes(int count) throws InterruptedException {
        for (int i = 0; i < 1500 && outcomes.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cancellingAGroupStopsOnlyItsTasks() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(3);
        Task<String> a1 = submit("a1", "screenA", started, gate);
        Task<String> a2 = submit("a2", "screenA", started, gate);
        Task<String> b = submit("b", "screenB", started, gate);
        Task<String> fail = submit("fail", "screenB", new CountDownLatch(1), gate);
        assertTrue(started.await(30, TimeUnit.SECONDS));

        TaskManager.cancelGroup(TaskManager.CANCEL_ALL, "screenA");
        gate.countDown();
        awaitOutcomes(4);

        assertTrue(a1.isCancelled() && a2.isCancelled());
        assertTrue(outcomes.contains("cancelled a1") && outcomes.contains("cancelled a2"));
        assertTrue(outcomes.contains("done b"));
        assertTrue(outcomes.contains("error fail"));
        assertEquals(4, outcomes.size());
    }

    @Test
    public void waitingTasksAreDroppedButRunningOnesFinish() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(4);
        Task<String>[] running = new Task[4];
        for (int i = 0; i < 4; i++) {
            running[i] = submit("r" + i, "g", started, gate);
        }
        assertTrue(started.await(30, TimeUnit.SECONDS));
        Task<String> waiting = submit("w", "g", new CountDownLatch(1), gate);

        TaskManager.cancelGroup(TaskManager.CANCEL_WAITING, "g");
        gate.countDown();
        awaitOutcomes(5);

        assertTrue(waiting.isCancelled());
        assertTrue(outcomes.contains("done r0") && outcomes.contains("done r3"));
        assertTrue(outcomes.contains("cancelled w"));
    }
}
