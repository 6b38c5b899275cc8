package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.common.ServiceLocator;

/** Creates the user's schedule team under the name typed in. */
public class CreateTeamActivity extends com.belrebex.qoffice.biz.open.ui.CreateTeamActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTeamActivity.class), requestCode);
    }

    @Override
    protected void create(String name) throws Exception {
        WorkbenchRepository.get().createTeam(name);
    }

    @Override
    protected void onCreated() {
        ServiceLocator.getInstance().getTeamScheduleManager().refresh();
        setResult(RESULT_OK);
        finish();
    }
}
