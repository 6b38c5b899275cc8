/*
 * Pairs an Android PendingIntent, fixed at construction, with an int count that callers may read
 * and overwrite through setCount.
 */
package com.solnedex.workbench.business.data.pojo;

import android.app.PendingIntent;

public class SendSmsTaskBody
{
	PendingIntent mPendingIntent;
	int count = 0;
	public SendSmsTaskBody(PendingIntent pendingIntent,int count)
	{
		super();
		this.mPendingIntent = pendingIntent;
		this.count = count;
	}
	public PendingIntent getPendingIntent()
	{
		return this.mPendingIntent;
	}
	public void setCount(int count)
	{
		this.count = count;
	}
	public int getCount()
	{
		return this.count;
	}
}
