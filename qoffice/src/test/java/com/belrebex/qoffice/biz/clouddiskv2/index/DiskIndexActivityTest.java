package com.belrebex.qoffice.biz.clouddiskv2.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.FileListActivity;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class DiskIndexActivityTest {
    private QServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myFilesListTheUsersTopDirectoryAndDeleteOnTheServer() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);

        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class).setup().get();
        index.findViewById(R.id.my_file_item).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), open.getComponent().getClassName());

        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView footer = rows.getChildAt(2).findViewById(R.id.file_count_tv);
        assertEquals(list.getString(R.string.disk_dir_size, 1) + "," + list.getString(R.string.disk_file_size, 2), footer.getText().toString());

        // a long press starts editing with that row chosen; delete removes it on the server too
        rows.getChildAt(1).performLongClick();
        list.findViewById(R.id.del_tv).performClick();
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        FileListActivity again = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        RecyclerView fresh = again.findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> fresh.getAdapter().getItemCount() == 2);
        assertEquals(2, fresh.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFolderAndAnOrganisationsDiskOpenTheirOwnFiles() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class).setup().get();
        index.findViewById(R.id.my_file_item).performClick();
        FileListActivity top = Robolectric.buildActivity(FileListActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals("[租赁合同.pdf]", names(open(top, 0)));

        OrgDiskIndexActivity.start(index, 100);
        OrgDiskIndexActivity org = Robolectric.buildActivity(OrgDiskIndexActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        org.findViewById(R.id.public_item).performClick();
        FileListActivity orgFiles = Robolectric.buildActivity(FileListActivity.class, shadowOf(org).getNextStartedActivity()).setup().get();
        assertEquals("[制度.pdf]", names(orgFiles));
    }

    @Test
    public void aKindOfFileThatAFolderLacksShowsTheEmptyView() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class).setup().get();
        index.findViewById(R.id.my_file_item).performClick();
        FileListActivity folder = open(Robolectric.buildActivity(FileListActivity.class, shadowOf(index).getNextStartedActivity()).setup().get(), 0);
        ((TabLayout) folder.findViewById(com.belrebex.base.R.id.tab_layout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment[] audio = new Fragment[1];
        for (Fragment f : folder.getSupportFragmentManager().getFragments()) {
            audio[0] = f.getArguments().getInt("type") == 4 ? f : audio[0];
        }
        ContactsTestServer.await(() -> audio[0].getView().findViewById(com.belrebex.base.R.id.emptyview).getVisibility() == View.VISIBLE);
    }

    /** Opens the folder in row i of a list and returns the folder's screen. */
    private static FileListActivity open(FileListActivity list, int i) throws Exception {
        names(list);
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(i).performClick();
        return Robolectric.buildActivity(FileListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String names(FileListActivity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        return names.toString();
    }
}
