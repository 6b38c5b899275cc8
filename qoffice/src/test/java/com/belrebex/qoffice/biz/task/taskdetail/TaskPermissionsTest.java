package com.belrebex.qoffice.biz.task.taskdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class TaskPermissionsTest {
    private QServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A task as the server sends it, with the given creator, charger and member. */
    private static TaskVO task(String creator, String charger, String member) {
        return new Gson().fromJson("{\"creator\":{\"uid\":\"" + creator + "\"},\"charger\":{\"uid\":\"" + charger + "\"},"
                + "\"members\":[{\"uid\":\"" + member + "\"}]}", TaskVO.class);
    }

    @Test
    public void creatorAndChargerMayDoAllAMemberOnlyFinishOrStarOthersNothing() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server); // 1001
        for (TaskVO task : new TaskVO[]{task("1001", "1002", "1003"), task("1002", "1001", "1003")}) {
            assertTrue(TaskPermissions.isAllowed(5, task, false));
            assertTrue(TaskPermissionHelper.hasPermission(12, task, false));
        }
        TaskVO member = task("1002", "1003", "1001");
        assertTrue(TaskPermissions.isAllowed(15, member, false));
        assertTrue(TaskPermissions.isAllowed(1, member, false));
        assertFalse(TaskPermissions.isAllowed(11, member, false));
        assertFalse(TaskPermissionHelper.hasPermission(12, member, false));
        assertFalse(TaskPermissions.isAllowed(15, task("1002", "1003", "1004"), false));
    }
}
