package com.belrebex.qoffice.biz.clouddisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.service.DiskService;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateFolderActivityTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    private static List<String> names(long dir) {
        List<com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo> files = new ArrayList<>();
        DiskService.getInstance().listFiles(0, dir, 0, files);
        List<String> names = new ArrayList<>();
        for (com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo f : files) {
            names.add(f.name);
        }
        return names;
    }

    private static CreateFolderActivity submit(Intent intent, String name) {
        CreateFolderActivity screen = Robolectric.buildActivity(CreateFolderActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etNewDirname)).setText(name);
        screen.findViewById(R.id.btnRight).performClick();
        return screen;
    }

    @Test
    public void createsAFolderRefusesATakenNameAndRenamesKeepingTheExtension() throws Exception {
        q = new ContactsTestServer();
        Activity disk = Robolectric.buildActivity(Activity.class).setup().get();

        CreateFolderActivity.startCreate(disk, "/合同", "1");
        ShadowActivity.IntentForResult request = shadowOf(disk).getNextStartedActivityForResult();
        assertEquals(10, request.requestCode);
        CreateFolderActivity screen = submit(request.intent, " 2024 ");
        ContactsTestServer.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(names(1).contains("2024"));

        CreateFolderActivity again = submit(request.intent, "2024");
        ContactsTestServer.await(() -> "该位置已有同名文件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, again.isFinishing());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment list = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(list, "list").commitNow();
        DiskFileInfoVo report = new DiskFileInfoVo().setFromNet(file(2, "季度报告.docx"));
        CreateFolderActivity.startRename(host, list, report, report.getName());
        request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("季度报告", ((EditText) Robolectric.buildActivity(CreateFolderActivity.class, request.intent).setup().get()
                .findViewById(R.id.etNewDirname)).getText().toString());
        CreateFolderActivity rename = submit(request.intent, "年度报告");
        ContactsTestServer.await(rename::isFinishing);
        assertTrue(names(0).contains("年度报告.docx"));
    }

    @Test
    public void renamesAFolderWithADotInItsNameToTheTypedName() throws Exception {
        q = new ContactsTestServer();
        Activity disk = Robolectric.buildActivity(Activity.class).setup().get();
        CreateFolderActivity.startCreate(disk, "/合同", "1");
        CreateFolderActivity create = submit(shadowOf(disk).getNextStartedActivityForResult().intent, "v1.2");
        ContactsTestServer.await(create::isFinishing);
        List<com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo> files = new ArrayList<>();
        DiskService.getInstance().listFiles(0, 1, 0, files);
        DiskFileInfoVo folder = null;
        for (com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo f : files) {
            folder = "v1.2".equals(f.name) ? new DiskFileInfoVo().setFromNet(f) : folder;
        }

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment list = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(list, "list").commitNow();
        CreateFolderActivity.startRename(host, list, folder, folder.getName());
        CreateFolderActivity rename = submit(shadowOf(host).getNextStartedActivityForResult().intent, "v2");
        ContactsTestServer.await(rename::isFinishing);
        assertEquals("[租赁合同.pdf, v2]", names(1).toString());
    }

    private static com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo file(long id, String name) {
        com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo f = new com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo();
        f.id = id;
        f.name = name;
        return f;
    }
}
