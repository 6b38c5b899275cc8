package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import io.reactivex.Observable;

/** Writes a note on the team's week (extra "weekStart"). */
public class CreateScheduleRemarkActivity extends AppBaseActivity {

    public static void start(Activity activity, long weekStart, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateScheduleRemarkActivity.class).putExtra("weekStart", weekStart), requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        long weekStart = getIntent().getLongExtra("weekStart", 0);
        EditText content = findViewById(R.id.et_content);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            TeamMemberDetailVo team = ServiceLocator.getInstance().getTeamScheduleManager().getTeamDetail();
            if (TextUtils.isEmpty(text) || team == null) {
                return;
            }
            mCompositeSubscription.add(Observable.fromCallable(() -> {
                WorkbenchRepository.get().createRemark(team.getTeamId(), weekStart, text);
                return true;
            }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> {
                setResult(RESULT_OK);
                finish();
            }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
        });
    }
}
