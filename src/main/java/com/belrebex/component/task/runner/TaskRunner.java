package com.belrebex.component.task.runner;

import com.belrebex.component.thread.pool.TaskExecutor;
import com.belrebex.component.thread.task.Task;
import com.belrebex.component.thread.task.TaskCallback;
import com.belrebex.core.utils.DataCallback;

import java.util.concurrent.Callable;

/** Runs work off the caller's thread as a named task of a group, and answers through a data callback. */
public class TaskRunner<T> {
    private final Callable<T> work;
    private final DataCallback<T> callback;
    private String name;
    private String group;

    private TaskRunner(Callable<T> work, DataCallback<T> callback) {
        this.work = work;
        this.callback = callback;
    }

    public static <T> TaskRunner<T> create(Callable<T> work, DataCallback<T> callback) {
        return new TaskRunner<>(work, callback);
    }

    public static void runInBackground(Runnable runnable) {
        TaskExecutor.execute(runnable);
    }

    public TaskRunner<T> setName(String name) {
        this.name = name;
        return this;
    }

    public TaskRunner<T> setGroup(String group) {
        this.group = group;
        return this;
    }

    public void start() {
        new Task<>(work, new TaskCallback<T>() {
            @Override
            public void onComplete(T result) {
                if (callback != null) {
                    callback.onDataReceived(result);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (callback != null) {
                    callback.onException(-1, throwable.getMessage());
                }
            }
        }).setName(name).setGroup(group).execute();
    }
}
