package com.belrebex.qoffice.biz.task.taskdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskPermissionsTest {

    private static final TaskVO TASK = new Gson().fromJson("{\"creator\":{\"uid\":\"1001\"},\"charger\":{\"uid\":\"1002\"},"
            + "\"members\":[{\"uid\":\"1003\"}]}", TaskVO.class);

    private static void as(String uid) {
        LoginDataManager.getInstance().saveSession(RuntimeEnvironment.getApplication(), uid, "t", "", "");
    }

    @Test
    public void creatorAndChargerMayDoAllAMemberOnlyFinishOrStarOthersNothing() {
        for (String uid : new String[]{"1001", "1002"}) {
            as(uid);
            assertTrue(TaskPermissions.isAllowed(5, TASK, false));
            assertTrue(TaskPermissionHelper.hasPermission(12, TASK, false));
        }
        as("1003");
        assertTrue(TaskPermissions.isAllowed(15, TASK, false));
        assertTrue(TaskPermissions.isAllowed(1, TASK, false));
        assertFalse(TaskPermissions.isAllowed(11, TASK, false));
        assertFalse(TaskPermissionHelper.hasPermission(12, TASK, false));
        as("1004");
        assertFalse(TaskPermissions.isAllowed(15, TASK, false));
    }
}
