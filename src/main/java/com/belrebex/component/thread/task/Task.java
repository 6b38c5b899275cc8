package com.belrebex.component.thread.task;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.task.manager.TaskManager;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A unit of background work with a name, a group and a priority, run by TaskManager. The
 * callback hears the outcome on the main thread: completed, failed or cancelled.
 */
public class Task<Result> {

    private final Callable<Result> mCallable;

    private final TaskCallback<Result> mCallback;

    private String mName;

    private String mGroup;

    private int mPriority;

    private boolean mAutoCancel;

    private FutureTask<Result> mFuture;

    public Task(Callable<Result> callable, TaskCallback<Result> callback) {
        mCallable = callable;
        mCallback = callback;
    }

    public static Task<Object> of(Runnable runnable) {
        return new Task<>(Executors.callable(runnable), null);
    }

    public Task<Result> setName(String name) {
        mName = name;
        return this;
    }

    public Task<Result> setGroup(String group) {
        mGroup = group;
        return this;
    }

    public Task<Result> setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    /**
     * With auto cancel, executing this task cancels the unfinished tasks of the same name.
     */
    public Task<Result> setAutoCancel(boolean autoCancel) {
        mAutoCancel = autoCancel;
        return this;
    }

    public String getName() {
        return mName;
    }

    public String getGroup() {
        return mGroup;
    }

    public int getPriority() {
        return mPriority;
    }

    public boolean isAutoCancel() {
        return mAutoCancel;
    }

    public boolean isCancelled() {
        return mFuture != null && mFuture.isCancelled();
    }

    public boolean isDone() {
        return mFuture != null && mFuture.isDone();
    }

    public Task<Result> execute() {
        if (mCallback != null) {
            mCallback.onBeforeCall();
        }
        mFuture = new FutureTask<Result>(mCallable) {
            @Override
            protected void done() {
                TaskManager.remove(Task.this);
                if (mCallback != null) {
                    HandlerHolder.getInstance().getMainHandler().post(() -> deliver(this));
                }
            }
        };
        TaskManager.submit(this);
        return this;
    }

    /** Runs the work; TaskManager calls it on a worker thread. */
    public void run() {
        mFuture.run();
    }

    /**
     * Cancels the task: a waiting task never runs, a running one is interrupted when
     * mayInterruptIfRunning is set.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }


    private void deliver(FutureTask<Result> future) {
        if (future.isCancelled()) {
            mCallback.onCancelled();
            return;
        }
        try {
            mCallback.onComplete(future.get());
        } catch (CancellationException e) {
            mCallback.onCancelled();
        } catch (ExecutionException e) {
            mCallback.onException(e.getCause());
        } catch (InterruptedException e) {
            mCallback.onException(e);
        }
    }
}
