/*
 * Six lifecycle hooks that each take the activity involved; ActivityEx implements them by
 * forwarding each one to FrameworkActivityManager.
 */
package com.solnedex.workbench.common.base.activity;

import android.app.Activity;

public interface FrameworkInterface {

    public void onActivityCreate(Activity activity);

    public void onActivityStart(Activity activity);

    public void onActivityResume(Activity activity);

    public void onActivityPause(Activity activity);

    public void onActivityStop(Activity activity);

    public void onActivityDestroy(Activity activity);
}
