/*
 * Reacts to content changes in one of two ways. If another app's activity is in front, it
 * broadcasts RESET_SMS_ACTION. Otherwise it looks up messages for the address set through
 * querySmsByAddress and broadcasts them as UP_NEW_IN_SMS_ACTION. The address is a static, one-shot
 * filter shared by all instances, and it is cleared only after a non-empty result has been sent.
 */
package com.solnedex.workbench.business;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.solnedex.workbench.ability.SmsUtil;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.common.pojo.SmsDataBean;

import java.util.ArrayList;
import java.util.List;

public class SmsInContentObserver extends ContentObserver {
	private Context mContext;
	private Handler mHandler;
	/**
	 * An empty string means no lookup is pending.
	 */
	private static String address = "";
	
	public SmsInContentObserver(Context context, Handler handler) {
		super(handler);
		this.mContext = context;
		this.mHandler = handler;
	}
	
	/**
	 * Uses the application instance as the context for broadcasts and system services.
	 */
	public SmsInContentObserver(Handler handler) {
		super(handler);
		this.mContext = TApplication.getInstance();
		this.mHandler = handler;
	
	}
	public static void querySmsByAddress(String add){
		address = add;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
			// A mismatch between the top task's package and this app's package sends the reset
			// broadcast and skips the lookup entirely.
			if (!this.getForemostAppPageName()
		            .equals(TApplication.getInstance().getPackageName())) {
				Intent intent = new Intent("RESET_SMS_ACTION");
				mContext.sendBroadcast(intent);
		        return;
		    }else{
		    	if (address == null || address.equals("")){
		    		return;
		    	}
		    	ArrayList<SmsDataBean> inTable = null;
		    	// A failed lookup is printed and treated like an empty result, so address stays
		    	// set and the next change tries again.
		    	try {
		    		inTable = SmsUtil.getSmsByNumber(mContext,address);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (inTable != null && inTable.size() > 0) {
					Intent upSmsUiIntent = new Intent("UP_NEW_IN_SMS_ACTION");
					upSmsUiIntent.putExtra("sms", inTable);
					mContext.sendBroadcast(upSmsUiIntent);
					// Clearing only after a delivery keeps the query alive across changes that
					// produce no matches.
					address = "";
				}
		    }
		
	}
	
	/**
	 * Reads the top activity of the most recent running task. Although up to two tasks are
	 * requested, only the first is used, and an empty list makes get(0) throw.
	 */
	public String getForemostAppPageName(){
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(2);
        ComponentName componentName =  runningTaskInfos.get(0).topActivity;
        return componentName.getPackageName();
    }


}
