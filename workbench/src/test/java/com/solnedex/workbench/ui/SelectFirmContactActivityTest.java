package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.SdkUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.CMProvider;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class SelectFirmContactActivityTest {

    @Test
    public void newGroupOfTheChosenColleaguesOpensItsChatAndDetails() throws Exception {
        FirmContactsActivityTest.loginAndSync("13800000001");
        ImServer im = ImServer.start();
        System.setProperty("littlec.server", im.address());
        TApplication.getInstance().release();
        CountDownLatch loggedIn = new CountDownLatch(1);
        CMIMHelper.getCmAccountManager().doLogin("13800000001", "123456", new CMChatListener.OnCMListener() {
            @Override
            public void onSuccess() {
                loggedIn.countDown();
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
        assertTrue(loggedIn.await(10, TimeUnit.SECONDS));
        Robolectric.setupContentProvider(CMProvider.class, CMContract.AUTHORITY);
        CMProvider.setupUser("chat_" + SdkUtils.getStringWithAppkey("13800000001"));
        RecipientCache.getInstance().init();
        ConversationCache.getInstance().init();
        TApplication.getInstance().setCurrentUserName("13800000001");

        FirmContactsActivity contacts = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        contacts.addGroup(null);
        Intent pick = shadowOf(contacts).getNextStartedActivity();
        SelectFirmContactActivity picker = Robolectric.buildActivity(SelectFirmContactActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        picker.findViewById(R.id.select_all_cb).performClick();
        picker.findViewById(R.id.select_ok_btn).performClick();

        Intent chat = null;
        for (int i = 0; i < 500 && chat == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            chat = shadowOf(picker).getNextStartedActivity();
        }
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("张伟、李娜", chat.getStringExtra("message_title"));
        assertEquals(1, chat.getIntExtra("chat_type", 0));
        assertEquals(List.of("13800000001", "13800000002"), im.members(chat.getStringExtra("address")));

        // its details, as the chat opens them: name and members
        Intent details = new Intent(picker, GroupActivity_.class);
        details.putExtra("address", chat.getStringExtra("address"));
        details.putExtra("chat_type", 1);
        GroupActivity_ group = Robolectric.buildActivity(GroupActivity_.class, details).setup().get();
        TextView name = group.findViewById(R.id.groupName);
        for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("张伟、李娜(2人)", name.getText().toString());
    }
}
