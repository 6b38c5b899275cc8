package com.belrebex.component.thread.task.manager;

import com.belrebex.component.thread.task.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs Tasks on a small pool, higher priority first, and cancels them by name or group.
 */
public class TaskManager {

    /** cancelGroup mode: cancel the tasks that wait to run. */
    public static final int CANCEL_WAITING = 1;

    /** cancelGroup mode: also interrupt the tasks that are running. */
    public static final int CANCEL_ALL = 2;

    private static final List<Task<?>> sTasks = new ArrayList<>();

    private static final List<Task<?>> sRunning = new ArrayList<>();

    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    static {
        sExecutor.allowCoreThreadTimeOut(true);
    }

    public static void submit(Task<?> task) {
        synchronized (sTasks) {
            if (task.isAutoCancel() && task.getName() != null) {
                for (Task<?> other : new ArrayList<>(sTasks)) {
                    if (task.getName().equals(other.getName())) {
                        other.cancel(true);
                    }
                }
            }
            sTasks.add(task);
        }
        sExecutor.execute(new Job(task));
    }

    public static void remove(Task<?> task) {
        synchronized (sTasks) {
            sTasks.remove(task);
        }
    }

    public static boolean isRunning(Task<?> task) {
        synchronized (sTasks) {
            return sRunning.contains(task);
        }
    }

    /**
     * Cancels the unfinished tasks of a group. With CANCEL_ALL running tasks are interrupted,
     * with CANCEL_WAITING only the tasks that have not started are dropped.
     */
    public static void cancelGroup(int mode, String group) {
        List<Task<?>> tasks;
        synchronized (sTasks) {
            tasks = new ArrayList<>(sTasks);
        }
        for (Task<?> task : tasks) {
            if (group != null && group.equals(task.getGroup())
                    && (mode == CANCEL_ALL || !isRunning(task))) {
                task.cancel(mode == CANCEL_ALL);
            }
        }
    }

    private static class Job implements Runnable, Comparable<Job> {

        private final Task<?> task;

        private final long seq = System.nanoTime();

        Job(Task<?> task) {
            this.task = task;
        }

        @Override
        public void run() {
            synchronized (sTasks) {
                sRunning.add(task);
            }
            try {
                task.run();
            } finally {
                synchronized (sTasks) {
                    sRunning.remove(task);
                }
            }
        }

        @Override
        public int compareTo(Job other) {
            if (task.getPriority() != other.task.getPriority()) {
                return other.task.getPriority() - task.getPriority();
            }
            return Long.compare(seq, other.seq);
        }
    }
}
