package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.appLogin;
import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 个人信息 (more tab): editing one's info, and logging out so that another user logs in. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    static InfoActivity openInfo() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.user_info).performClick();
        return Robolectric.buildActivity(InfoActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) throws Exception {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void editsOnesInfoFromPersonalInfo() throws Exception {
        appLogin("13800000001", "123456");
        InfoActivity info = openInfo();
        info.findViewById(R.id.btn_update).performClick();
        EditUserInfoActivity_ edit = Robolectric.buildActivity(EditUserInfoActivity_.class, next(info, EditUserInfoActivity_.class)).setup().get();
        ((EditText) edit.findViewById(R.id.email)).setText("zhangwei@example.com");
        edit.findViewById(R.id.submit).performClick();
        await(() -> edit.isFinishing() ? true : null);

        assertEquals("zhangwei@example.com", NetTestSupport.server().user("13800000001").getString("EMAIL"));
        info.onResume();
        assertEquals("zhangwei@example.com", ((TextView) info.findViewById(R.id.tv_user_email)).getText().toString());
    }

    @Test
    public void logsOutSoThatAnotherUserLogsInWithTheIm() throws Exception {
        appLogin("13800000001", "123456");
        InfoActivity info = openInfo();
        info.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        next(info, LoginActivity.class);
        assertFalse(BackGroundService.isLoad);

        appLogin("13800000002", "123456");
        assertEquals("13800000002", CacheData.user.CHM);
        assertEquals("13800000002", CMChatGlobalStorage.getInstance().getLoginUserName());
    }

    @Test
    public void aPickedAvatarIsShownOnPersonalInfo() throws Exception {
        appLogin("13800000001", "123456");
        InfoActivity info = openInfo();
        info.findViewById(R.id.btn_update).performClick();
        EditUserInfoActivity_ edit = Robolectric.buildActivity(EditUserInfoActivity_.class, next(info, EditUserInfoActivity_.class)).setup().get();
        edit.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photoPanel).performClick();
        // the gallery answers a picture, the crop app the cropped bitmap
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(132, 132, Bitmap.Config.ARGB_8888)));
        edit.findViewById(R.id.submit).performClick();
        await(() -> edit.isFinishing() ? true : null);

        info.onResume();
        ImageView avatar = info.findViewById(R.id.avatar);
        // Glide crosses over from the placeholder once the picture has come from the address W builds
        await(() -> avatar.getDrawable() instanceof TransitionDrawable ? true : null);
    }
}
