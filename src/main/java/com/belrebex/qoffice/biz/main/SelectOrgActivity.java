package com.belrebex.qoffice.biz.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.adapter.OrganizationAdapter;
import com.belrebex.uban.R;

/**
 * Lists the user's organisations with the current one checked; picking another makes it the
 * current organisation and answers the work tab's request 1002 with RESULT_OK.
 */
public class SelectOrgActivity extends AppBaseActivity {

    public static final int REQUEST_SELECT_ORG = 1002;

    public static void startActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectOrgActivity.class), REQUEST_SELECT_ORG);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_select_org;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        ListView listView = findViewById(R.id.lv_org);
        OrganizationAdapter adapter = new OrganizationAdapter(this, LoginDataManager.getInstance().getOrganizations());
        adapter.setSelectedId(LoginDataManager.getInstance().getCurrentOrgId());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            OrganizationVo org = adapter.getOrganization(position);
            if (org != null && org.id != LoginDataManager.getInstance().getCurrentOrgId()) {
                LoginDataManager.getInstance().setCurrentOrgId(org.id);
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
    }
}
