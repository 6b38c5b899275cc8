package com.belrebex.qoffice.biz.workbench.newremind;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belrebex.qoffice.biz.workbench.adapter.RemindListAdapter;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetHistoryListActivity;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;

import java.util.List;

/** The reminders of the last half year before today, newest day first. */
public class RemindHistoryListActivity extends MeetHistoryListActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RemindHistoryListActivity.class));
    }

    @Override
    protected int itemType() {
        return WorkbenchRepository.TYPE_REMIND;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Activity activity, List<WorkBenchDayVO> days) {
        return new RemindListAdapter(activity, days, null, 2);
    }
}
