package com.belrebex.component.thread.task;

import java.util.concurrent.Callable;

/**
 * The work of a Task and its callbacks. doBackground runs on a worker thread; onBeforeCall runs
 * on the submitting thread; onComplete, onException and onCancelled run on the main thread.
 */
public abstract class TaskCallback<Result> implements Callable<Result> {

    @Override
    public Result call() throws Exception {
        return doBackground();
    }

    public Result doBackground() throws Exception {
        return null;
    }

    public void onBeforeCall() {
    }

    public void onComplete(Result result) {
    }

    public void onException(Throwable throwable) {
    }

    public void onCancelled() {
    }

    public void onProgress(long current, long count, Object... extra) {
    }
}
