package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.uban.R;

import io.reactivex.Observable;

/** A note on the team's week: its text and people; it can be deleted. */
public class ScheduleRemarkDetailActivity extends AppBaseActivity {

    public static void start(Activity activity, TeamRemarkVo remark, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScheduleRemarkDetailActivity.class).putExtra("remark", remark), requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_remark_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        TeamRemarkVo remark = (TeamRemarkVo) getIntent().getSerializableExtra("remark");
        ((TextView) findViewById(R.id.txt_content)).setText(remark.getContent());
        ((TextView) findViewById(R.id.txt_members)).setText(WorkbenchHelper.getRemarkMembers(remark));
        findViewById(R.id.btn_delete).setOnClickListener(v -> mCompositeSubscription.add(Observable.fromCallable(() -> {
            WorkbenchRepository.get().deleteRemark(remark.getRemarkId());
            return true;
        }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> {
            setResult(RESULT_OK);
            finish();
        }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e)))));
    }
}
