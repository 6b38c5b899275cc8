package com.belrebex.qoffice.biz.persondetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.uban.R;

/** Edits the user's own remark on a person; the remark goes back to the caller as "remark". */
public class PersonRemarkActivity extends SwipeBackActivity {

    public static void startForResult(Fragment fragment, int requestCode, long orgId, String uid, String remark) {
        Intent intent = new Intent(fragment.getActivity(), PersonRemarkActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("uid", uid);
        intent.putExtra("remark", remark);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_remark);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.remark);
        ((EditText) findViewById(R.id.et_remark)).setText(getIntent().getStringExtra("remark"));
        findViewById(R.id.btnRight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnRight) {
            super.onClick(v);
            return;
        }
        String remark = ((EditText) findViewById(R.id.et_remark)).getText().toString().trim();
        DatabaseManager.getInstance().getRemarkDao().put(getIntent().getLongExtra("orgId", 0), getIntent().getStringExtra("uid"), remark);
        setResult(Activity.RESULT_OK, new Intent().putExtra("remark", remark));
        finish();
    }
}
