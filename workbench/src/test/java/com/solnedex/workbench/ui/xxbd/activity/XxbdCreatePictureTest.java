package com.solnedex.workbench.ui.xxbd.activity;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.appLogin;
import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.InfoActivity;
import com.solnedex.workbench.ui.MoreActivity;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.activity.ConversationActivity_;
import com.solnedex.workbench.ui.xxbd.net.NetRequestBase;
import com.solnedex.workbench.ui.xxbd.sqlite.dao.DingMsgDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** 消息必达 from the conversations tab, with a picture from the album: it reaches the receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the create screen's text box gets its room
public class XxbdCreatePictureTest {

    @Test
    public void aDingWithAPictureReachesItsReceiver() throws Exception {
        XxbdCreate_ create = createScreenWithAReceiver();
        assertEquals("1人", ((TextView) create.findViewById(R.id.receiverCountTv)).getText().toString());
        File picture = uploadAlbumPicture(create, "plan.jpg");

        String text = "看图开会 " + System.nanoTime();
        EditText content = create.findViewById(R.id.ding_text_content);
        ((TabLayout) create.findViewById(R.id.tabViewPagerLayout)).getTabAt(1).select();
        content.requestFocus();
        content.setText(text);
        content.clearFocus(); // the text reaches the screen when the field loses focus
        create.findViewById(R.id.i_xxbd_create).performClick();
        await(() -> create.isFinishing() ? true : null);

        // 张伟 logs out; 李娜 logs in and hears of it over the IM
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.user_info).performClick();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        appLogin("13800000002", "123456");
        String image = await(() -> {
            try (Cursor latest = DingMsgDao.queryLatestMsg("" + CacheData.user.ID, "" + CacheData.user.JTID)) {
                return latest.moveToFirst() && text.equals(latest.getString(latest.getColumnIndex("message")))
                        ? latest.getString(latest.getColumnIndex("imageUrl")) : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String path = JSON.parseArray(image).getJSONObject(0).getString("image");
        try (InputStream in = new URL(NetRequestBase.PIC + path).openStream()) {
            byte[] served = in.readAllBytes();
            assertTrue(served.length > 0);
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served);
        }
    }

    @Test
    public void aRemovedPictureIsNotSent() throws Exception {
        XxbdCreate_ create = createScreenWithAReceiver();
        // a picture from the album, uploaded and then removed
        uploadAlbumPicture(create, "draft.jpg");
        create.findViewById(R.id.uploadDelete).performClick();

        String text = "不带图 " + System.nanoTime();
        EditText content = create.findViewById(R.id.ding_text_content);
        content.requestFocus();
        content.setText(text);
        content.clearFocus();
        create.findViewById(R.id.i_xxbd_create).performClick();
        await(() -> create.isFinishing() ? true : null);
        // the sender's list, pulled after the send, holds the reminder without an image
        String image = await(() -> {
            try (Cursor latest = DingMsgDao.queryLatestMsg("" + CacheData.user.ID, "" + CacheData.user.JTID)) {
                return latest.moveToFirst() && text.equals(latest.getString(latest.getColumnIndex("message")))
                        ? String.valueOf(latest.getString(latest.getColumnIndex("imageUrl"))) : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("", image);
    }

    /** 张伟 opens 消息必达 from the conversations tab and picks one receiver in the firm's 市场部. */
    private static XxbdCreate_ createScreenWithAReceiver() throws Exception {
        appLogin("13800000001", "123456");
        ConversationActivity_ conversations = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
        ((BaseToolbar) conversations.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.i_xxbd_access, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.p_xxbd_access).performClick();
        XxbdCreate_ create = Robolectric.buildActivity(XxbdCreate_.class, shadowOf(conversations).getNextStartedActivity()).setup().get();
        create.findViewById(R.id.receiverCount).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        SelectFirmContactActivity picker = Robolectric.buildActivity(SelectFirmContactActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        picker.findViewById(R.id.select_all_cb).performClick();
        picker.findViewById(R.id.select_ok_btn).performClick();
        shadowOf(create).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return create;
    }

    /** Attaches a picture from the album that the popup offers (the gallery answers with a file). */
    private static File uploadAlbumPicture(XxbdCreate_ create, String name) throws Exception {
        create.findViewById(R.id.addFile).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Button album = popup.getContentView().findViewById(R.id.d_image_select_album);
        assertEquals("从相册选取", album.getText().toString());
        album.performClick();
        File picture = new File(create.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TextView state = create.findViewById(R.id.uploadStateText);
        await(() -> "附件上传成功".equals(state.getText().toString()) ? true : null);
        return picture;
    }
}
