package com.belrebex.qoffice.biz.clouddiskv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CreateOrRenameActivityTest {

    private static Intent confirm(Activity caller, DiskFileInfoVo file, String name) {
        CreateOrRenameActivity.start(caller, file);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1000, request.requestCode);
        CreateOrRenameActivity screen = Robolectric.buildActivity(CreateOrRenameActivity.class, request.intent).setup().get();
        assertFalse(screen.btnRight.isEnabled());
        ((EditText) screen.findViewById(com.belrebex.uban.R.id.et_name)).setText("");
        assertFalse(screen.btnRight.isEnabled());
        ((EditText) screen.findViewById(com.belrebex.uban.R.id.et_name)).setText(name);
        assertTrue(screen.btnRight.isEnabled());
        screen.btnRight.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void createsADirectoryOrRenamesTheGivenFile() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        Intent created = confirm(list, null, "Plans");
        DiskFileInfoVo dir = (DiskFileInfoVo) created.getSerializableExtra("diskFileInfoVo");
        assertTrue(created.getBooleanExtra("isCreate", false));
        assertTrue(dir.isDir);
        assertEquals("Plans", dir.name);

        DiskFileInfoVo file = new DiskFileInfoVo();
        file.id = 42;
        file.name = "a.doc";
        Intent renamed = confirm(list, file, "b.doc");
        DiskFileInfoVo result = (DiskFileInfoVo) renamed.getSerializableExtra("diskFileInfoVo");
        assertFalse(renamed.getBooleanExtra("isCreate", true));
        assertEquals(42, result.id);
        assertEquals("b.doc", result.name);
    }
}
