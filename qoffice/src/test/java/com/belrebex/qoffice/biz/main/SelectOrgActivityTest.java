package com.belrebex.qoffice.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectOrgActivityTest {

    private static void addOrg(long id, String name, int industryType) {
        OrganizationVo org = new OrganizationVo();
        org.id = id;
        org.name = name;
        org.fullName = name;
        org.industryType = industryType;
        DatabaseManager.getInstance().getOrgStorage().addOrg(org);
    }

    @Test
    public void pickingAnotherOrganisationMakesItCurrentAndAnswersTheWorkTab() {
        DatabaseManager.getInstance().open(RuntimeEnvironment.getApplication(), "1001");
        addOrg(1, "Alpha", 0);
        addOrg(2, "Beta", 0);
        LoginDataManager.getInstance().setCurrentOrgId(1);

        Activity workTab = Robolectric.buildActivity(Activity.class).setup().get();
        SelectOrgActivity.startActivity(workTab);
        ShadowActivity.IntentForResult request = shadowOf(workTab).getNextStartedActivityForResult();
        assertEquals(1002, request.requestCode);

        SelectOrgActivity screen = Robolectric.buildActivity(SelectOrgActivity.class, request.intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_org);
        View alpha = list.getAdapter().getView(0, null, list);
        View beta = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.select_iv).getVisibility());
        assertEquals(View.INVISIBLE, beta.findViewById(R.id.select_iv).getVisibility());

        alpha.findViewById(R.id.more_icon).performClick();
        Intent orgPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(1L, orgPage.getLongExtra("orgId", 0));

        list.performItemClick(beta, 1, 1);
        assertEquals(2L, LoginDataManager.getInstance().getCurrentOrgId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
