package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solnedex.workbench.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MailFoldersActivityTest {
    @Rule
    public MailServerRule server = new MailServerRule();

    @Test
    public void listsTheServersFoldersAndReturnsThePickedOne() throws Exception {
        MailAccount account = server.account();
        ((com.cmri.ercs.k9mail_library.store.RemoteStore) account.getRemoteStore()).createFolder("Work");
        MailFoldersActivity activity = Robolectric.buildActivity(MailFoldersActivity.class,
                new Intent().putExtra(MailFoldersActivity.FOLDER_NAME, "INBOX")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.mail_folders_list);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 5;
            }
        });
        int work = -1;
        for (int i = 0; i < 5; i++) {
            if ("Work".equals(((FolderInfoHolder) list.getAdapter().getItem(i)).name)) {
                work = i;
            }
        }
        assertEquals("收件箱", ((FolderInfoHolder) list.getAdapter().getItem(0)).displayName);
        list.performItemClick(null, work, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Work", shadow.getResultIntent().getStringExtra("foldername"));
        LocalFolder folder = account.getLocalStore().getFolder("Work");
        folder.open(LocalFolder.OPEN_MODE_RW);
        assertEquals(folder.getId(), shadow.getResultIntent().getIntExtra("folderid", -1));
    }
}
