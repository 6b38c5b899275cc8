package com.belrebex.pedometer.data;

import com.belrebex.component.thread.handler.BgWorkHandler;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.pedometer.event.StepCountEvent;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.protocol.work.WorkClient;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import de.greenrobot.event.EventBus;

/**
 * The user's pedometer profile (goal, default 8000 steps) and the upload of today's steps to the
 * user's organisations, where the work tab shows them as figure 43.
 */
public class PedometerDataSource {
    static final String KEY_GOAL = "pedometer_goal";

    public PedometerProfile getProfile() {
        return new PedometerProfile(PreferenceUtil.getUserInstance().getInt(KEY_GOAL, 8000));
    }

    public void uploadIncrSteps(int steps) {
        EventBus.getDefault().post(new StepCountEvent(steps));
        BgWorkHandler.post(() -> {
            for (Long orgId : LoginDataManager.getInstance().getOrgIds()) {
                WorkClient.get().uploadSteps(orgId, steps);
            }
        });
    }
}
