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
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import io.reactivex.Observable;

/** Creates the user's schedule team under the name typed in. */
public class CreateTeamActivity extends AppBaseActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTeamActivity.class), requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        EditText name = findViewById(R.id.et_name);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            mCompositeSubscription.add(Observable.fromCallable(() -> {
                WorkbenchRepository.get().createTeam(text);
                return true;
            }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> {
                ServiceLocator.getInstance().getTeamScheduleManager().refresh();
                setResult(RESULT_OK);
                finish();
            }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
        });
    }
}
