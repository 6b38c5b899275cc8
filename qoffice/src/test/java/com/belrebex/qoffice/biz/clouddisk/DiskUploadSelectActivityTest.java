package com.belrebex.qoffice.biz.clouddisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiskUploadSelectActivityTest {

    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(name);
        }
        return file;
    }

    /** The current page's list, laid out whole. */
    private static RecyclerView page(DiskUploadSelectActivity screen, int tab) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.fragments.get(tab).getView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView list, String name) {
        list.getChildAt(names(list).indexOf(name)).performClick();
    }

    @Test
    public void picksLocalFilesFromTheCommonFilesAndTheStorageFolders() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        File a = write(new File(root, "docs"), "a.txt");
        write(new File(root, "docs"), "b.txt");
        Activity disk = Robolectric.buildActivity(Activity.class).setup().get();

        DiskUploadSelectActivity.startWithCount(disk, 1, 7);
        ShadowActivity.IntentForResult request = shadowOf(disk).getNextStartedActivityForResult();
        DiskUploadSelectActivity screen = Robolectric.buildActivity(DiskUploadSelectActivity.class, request.intent).setup().get();
        ContactsTestServer.await(() -> names(page(screen, 0)).contains("report.pdf"));

        screen.findViewById(R.id.rb_selected).performClick();
        RecyclerView storage = page(screen, 1);
        tap(storage, "docs");
        storage = page(screen, 1);
        assertEquals("[a.txt, b.txt]", names(storage).toString());
        tap(storage, "a.txt");
        tap(storage, "b.txt");
        // one file at most: the second stays unselected
        assertEquals("已选(1/1)", ((TextView) screen.findViewById(R.id.picture_selector_save)).getText().toString());

        screen.onBackPressed();
        assertEquals("手机存储", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.picture_selector_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertArrayEquals(new String[]{a.getAbsolutePath()}, shadowOf(screen).getResultIntent().getStringArrayExtra(DiskUploadSelectActivity.INTENT_KEY_PATHS));
    }
}
