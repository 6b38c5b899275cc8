/*
 * Base class for retry policies. A subclass is built with the number of retries already used and
 * supplies the retry limit and the wait before the next attempt.
 */
package com.solnedex.workbench.module.smsmms.transaction;

/**
 * MMS重试策略的接口类.
 */
public abstract class AbstractRetryScheme {
    /** 已经用了的重试次数. */
    protected int mRetriedTimes;

    public static final int OUTGOING = 1;
    public static final int INCOMING = 2;

    public AbstractRetryScheme(int retriedTimes) {
        mRetriedTimes = retriedTimes;
    }

    public abstract int getRetryLimit();

    public abstract long getWaitingInterval();
}
