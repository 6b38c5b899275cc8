package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Proposes a person (name, mobile, job) to join a department of an organisation; the
 * organisation's administrators take the application.
 */
public class InvitingPeopleActivity extends SwipeBackActivity {

    private long orgId;
    private long departmentId;
    private String departmentName;

    public static void startActivity(Activity activity, long orgId, long departmentId, String departmentName) {
        Intent intent = new Intent(activity, InvitingPeopleActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_people);
        initBack();
        orgId = getIntent().getLongExtra("orgId", 0);
        departmentId = getIntent().getLongExtra("departmentId", 0);
        departmentName = getIntent().getStringExtra("departmentName");
        ((TextView) findViewById(R.id.title)).setText(R.string.inviting_people);
        findViewById(R.id.btn_invite).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_invite) {
            super.onClick(v);
            return;
        }
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        String mobile = ((EditText) findViewById(R.id.et_mobile)).getText().toString().trim();
        String job = ((EditText) findViewById(R.id.et_job)).getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            toast(R.string.inviting_people_need_name_mobile);
            return;
        }
        mCompositeSubscription.add(ServiceLocator.getInstance().getContactManager()
                .recommendPeople(orgId, departmentId, departmentName, mobile, name, job, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    toast(R.string.inviting_people_sent);
                    finish();
                }, t -> toast(R.string.inviting_people_failed)));
    }
}
