package com.belrebex.qoffice.biz.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDepartActivityTest {

    private static BranchVo dept(long id, String name) {
        BranchVo vo = new BranchVo();
        vo.id = id;
        vo.departmentId = id;
        vo.orgId = 5;
        vo.name = name;
        vo.parentIds = "";
        return vo;
    }

    private static List<BranchVo> pick(Activity caller, int position) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(2004, request.requestCode);
        SelectDepartActivity screen = Robolectric.buildActivity(SelectDepartActivity.class, request.intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_depart);
        list.performItemClick(null, position, position);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return (List<BranchVo>) IntentExtras.getExtra(shadowOf(screen).getResultIntent(), "userList");
    }

    @Test
    public void picksOneDepartmentOfTheOrganisationOrOfTheGivenOnes() {
        DatabaseManager.getInstance().open(RuntimeEnvironment.getApplication(), "1001");
        DatabaseManager.getInstance().getOrgStorage().refreshDepartment(Arrays.asList(dept(7, "Sales")));
        Activity workTab = Robolectric.buildActivity(Activity.class).setup().get();

        SelectDepartActivity.startActivity(workTab, 5, 1, 2004);
        assertEquals("Sales", pick(workTab, 0).get(0).name);

        SelectDepartActivity.startActivity(workTab, 5, new ArrayList<>(Arrays.asList(dept(8, "Ops"), dept(9, "Dev"))), true, 1, 2004);
        assertEquals(9, pick(workTab, 1).get(0).departmentId);
    }
}
