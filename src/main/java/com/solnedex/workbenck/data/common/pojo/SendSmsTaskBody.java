/*
 * Pairs a PendingIntent with a count; the intent is fixed at construction, while the count can be
 * read and replaced.
 */
package com.solnedex.workbenck.data.common.pojo;

import android.app.PendingIntent;

public class SendSmsTaskBody {
    PendingIntent mPendingIntent = null;
    int count = 0;

    public SendSmsTaskBody(PendingIntent pendingIntent, int count) {
        this.mPendingIntent = pendingIntent;
        this.count = count;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
