package com.solnedex.workbench.ui.xxbd.show.activity;

import static com.solnedex.workbench.ui.xxbd.DingTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.xxbd.DingTesting;
import com.solnedex.workbench.ui.xxbd.net.NetRequestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message's picture opens full screen from its row; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void pictureOfARowOpensFullScreen() throws Exception {
        MyDBHelperTest.resetHelper();
        String text = "看图 " + System.nanoTime();
        DingTesting.signIn("13800000004");
        DingTesting.send(text, "file/plan.png", "13800000001-张伟;");

        final DingMessageMainActivity main = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        await(() -> DingMessageMainActivityTest.row(main, text) != null);
        View picture = DingMessageMainActivityTest.row(main, text).findViewById(R.id.iv_ding_picContent);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NetRequestBase.PIC + "file/plan.png", intent.getStringExtra("mImageUrl"));

        ImageDetailActivity detail = DingTesting.launch(Robolectric.buildActivity(ImageDetailActivity.class, intent));
        detail.findViewById(R.id.img_detail_gesture).performClick();
        assertTrue(detail.isFinishing());
    }
}
