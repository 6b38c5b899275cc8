package com.belrebex.qoffice.biz.clouddisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.office.OfficeReaderActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.uban.R;

import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimeUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiskHomeActivityTest {
    private ContactsTestServer q;
    private DiskHomeActivity home;

    @Before
    public void setUp() throws Exception {
        // the login's first contacts sync readies the disk's menus
        q = new ContactsTestServer();
        ContactsTestServer.await(() -> PreferenceUtil.getInstance().getBoolean("firstasyncsuccess"));
        home = Robolectric.buildActivity(DiskHomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        q.stop();
    }

    /** The disk list on screen (own files, or the shared page), laid out, once it shows count rows. */
    static ListView list(DiskHomeActivity home, String folder, int count) throws Exception {
        return list(home, folder, count, false);
    }

    public static ListView list(DiskHomeActivity home, String folder, int count, boolean shared) throws Exception {
        ListView[] shown = new ListView[1];
        ContactsTestServer.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                DiskHomeFragment page = (DiskHomeFragment) f;
                String name = page.getCurrentInfo() == null ? null : page.getCurrentInfo().getName();
                if (page.getView() != null && (page.getTabType() == 2) == shared && (folder == null ? name == null : folder.equals(name))) {
                    shown[0] = page.getView().findViewById(R.id.file_list);
                }
            }
            return shown[0] != null && shown[0].getAdapter().getCount() == count;
        });
        shown[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        shown[0].layout(0, 0, 480, 4000);
        return shown[0];
    }

    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    static View row(ListView list, String name) {
        return list.getChildAt(names(list).indexOf(name));
    }

    /** Opens a row's menu and taps one of its entries. */
    static void menu(ListView list, String name, int entry) {
        row(list, name).findViewById(R.id.iv_more).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        row(list, name).findViewById(entry).performClick();
    }

    @Test
    public void aFolderOpensAPictureIsUploadedIntoItAndTheSearchFindsItsFiles() throws Exception {
        ListView top = list(home, null, 3);
        assertEquals("[合同, 团建.jpg, 季度报告.docx]", names(top).toString());
        row(top, "合同").performClick();
        assertEquals("合同", ((TextView) home.findViewById(R.id.title)).getText().toString());
        ListView folder = list(home, "合同", 1);
        assertEquals("[租赁合同.pdf]", names(folder).toString());

        // more, upload, a picture from the system's chooser
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "签约.jpg");
        Files.write(picture.toPath(), new byte[]{7, 7, 7});
        home.findViewById(R.id.action_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_upload).performClick();
        ListDialog kinds = (ListDialog) ShadowDialog.getLatestDialog();
        ListView kindList = kinds.findViewById(R.id.list_view);
        kindList.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        MultiPictureSelectorActivity selector = Robolectric.buildActivity(MultiPictureSelectorActivity.class, pick.intent).setup().get();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(home).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        folder = list(home, "合同", 2);
        assertEquals("[签约.jpg, 租赁合同.pdf]", names(folder).toString());
        assertArrayEquals(new byte[]{7, 7, 7}, q.server.disk.content(q.server.disk.find("1001", 1, "签约.jpg")));

        // the search finds the folder's files that the lists showed
        home.findViewById(R.id.action_search).performClick();
        DiskSearchActivity search = Robolectric.buildActivity(DiskSearchActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("合同");
        ListView results = search.findViewById(R.id.file_path_list);
        assertEquals(2, results.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.et_search)).setText("租赁");
        assertEquals(1, results.getAdapter().getCount());
    }

    @Test
    public void aFolderLeftAndFoundAgainBySearchGoesBackToTheTop() throws Exception {
        row(list(home, null, 3), "合同").performClick();
        list(home, "合同", 1);
        home.onBackPressed();
        list(home, null, 3);
        home.findViewById(R.id.action_search).performClick();
        ShadowActivity.IntentForResult find = shadowOf(home).getNextStartedActivityForResult();
        DiskSearchActivity search = Robolectric.buildActivity(DiskSearchActivity.class, find.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("合同");
        ListView results = search.findViewById(R.id.file_path_list);
        results.measure(0, 0);
        results.layout(0, 0, 480, 4000);
        row(results, "合同").performClick();
        shadowOf(home).receiveResult(find.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        list(home, "合同", 1);
        home.onBackPressed();
        assertEquals("[合同, 团建.jpg, 季度报告.docx]", names(list(home, null, 3)).toString());
    }

    @Test
    public void aFileIsDownloadedAndOpenedAndAnotherMovedIntoAFolder() throws Exception {
        ListView top = list(home, null, 3);
        row(top, "合同").performClick();
        ListView folder = list(home, "合同", 1);
        row(folder, "租赁合同.pdf").performClick();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ContactsTestServer.await(() -> shadowOf(download).peekNextStartedActivity() != null);
        Intent open = shadowOf(download).getNextStartedActivity();
        assertEquals(OfficeReaderActivity.class.getName(), open.getComponent().getClassName());
        File local = new File(open.getStringExtra("filePath"));
        assertEquals("租赁合同.pdf", new String(Files.readAllBytes(local.toPath()), "UTF-8"));
        OfficeReaderActivity reader = Robolectric.buildActivity(OfficeReaderActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the PDF reader (a plain stand-in renderer) shows the file
        assertEquals(local.getName(), ((TextView) ((android.view.ViewGroup) reader.findViewById(R.id.fl_container)).getChildAt(0)).getText().toString());

        // back at the top, 季度报告.docx is moved into 合同 through the folder picker
        home.onBackPressed();
        top = list(home, null, 3);
        DiskHomeActivityTest.menu(top, "季度报告.docx", com.belrebex.base.R.id.disk_item_menu_more);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult move = shadowOf(home).getNextStartedActivityForResult();
        DiskSelectDirActivity picker = Robolectric.buildActivity(DiskSelectDirActivity.class, move.intent).setup().get();
        openTheOnlyFolder(picker);
        picker.findViewById(R.id.upload).performClick();
        ContactsTestServer.await(picker::isFinishing);
        shadowOf(home).receiveResult(move.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        top = list(home, null, 2);
        assertEquals("[合同, 团建.jpg]", names(top).toString());
        assertNotNull(q.server.disk.find("1001", 1, "季度报告.docx"));
    }

    @Test
    public void aFileSharedWithTheUserShowsWhoSharedItAndIsSavedIntoTheOwnDisk() throws Exception {
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView shared = list(home, null, 1, true);
        assertEquals("[笔记.txt]", names(shared).toString());
        assertEquals("李娜 分享给我", ((TextView) row(shared, "笔记.txt").findViewById(R.id.share_to)).getText().toString());
        menu(shared, "笔记.txt", com.belrebex.base.R.id.disk_item_menu_save);
        DiskSelectDirActivity picker = Robolectric.buildActivity(DiskSelectDirActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        picker.findViewById(R.id.upload).performClick();
        ContactsTestServer.await(() -> q.server.disk.find("1001", 0, "笔记.txt") != null);
        assertArrayEquals("笔记.txt".getBytes("UTF-8"), q.server.disk.content(q.server.disk.find("1001", 0, "笔记.txt")));
    }

    @Test
    public void aFileSharedToAChatReachesTheChatPicker() throws Exception {
        menu(list(home, null, 3), "季度报告.docx", com.belrebex.base.R.id.disk_item_menu_share);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        Intent forward = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectChatActivity.class.getName(), forward.getComponent().getClassName());
        // on a device the started screen's intent goes to the system in a parcel
        Parcel parcel = Parcel.obtain();
        forward.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ForwardMessageVo message = (ForwardMessageVo) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("message");
        parcel.recycle();
        assertEquals("季度报告.docx", message.getContent());
        assertEquals(q.server.disk.find("1001", 0, "季度报告.docx").getString("id"), message.getDisk().getFileId());
    }

    /** In the folder picker, goes into the one folder that the top level holds. */
    private static void openTheOnlyFolder(DiskSelectDirActivity picker) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ListView dirs = picker.findViewById(R.id.file_list);
        ContactsTestServer.await(() -> dirs.getAdapter().getCount() == 1);
        dirs.measure(0, 0);
        dirs.layout(0, 0, 480, 4000);
        dirs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePickerSavesAtTheTopAfterGoingIntoAFolderAndBack() throws Exception {
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        menu(list(home, null, 1, true), "笔记.txt", com.belrebex.base.R.id.disk_item_menu_save);
        DiskSelectDirActivity picker = Robolectric.buildActivity(DiskSelectDirActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        openTheOnlyFolder(picker);
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.upload).performClick();
        ContactsTestServer.await(() -> q.server.disk.find("1001", 0, "笔记.txt") != null);
    }

    @Test
    public void aDownloadedFileIsSentByMailFromAnAccountAddedOnTheWay() throws Exception {
        GreenMail mail = new GreenMail(new ServerSetup[]{new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort(),
                new ServerSetup(0, "127.0.0.1", "imap").dynamicPort()});
        mail.start();
        try {
            mail.setUser("zhangwei@corp.example", "zhangwei@corp.example", "secret");
            System.setProperty("k9mail.route.smtp.corp.example:25", "127.0.0.1:" + mail.getSmtp().getPort());
            ListView top = list(home, null, 3);
            menu(top, "季度报告.docx", com.belrebex.base.R.id.disk_item_menu_download);
            File local = new File(FileSizeFormatter.getDiskDir(), "季度报告.docx");
            ContactsTestServer.await(local::exists);
            top = list(home, null, 3);
            menu(top, "季度报告.docx", com.belrebex.base.R.id.disk_item_menu_send_mail);
            ActivityController<MailWriteActivity> write = Robolectric.buildActivity(MailWriteActivity.class, shadowOf(home).getNextStartedActivity()).setup();

            // no mail account yet: the login comes first
            LoginForMailActivity login = Robolectric.buildActivity(LoginForMailActivity.class, shadowOf(write.get()).getNextStartedActivity()).setup().get();
            ((EditText) login.findViewById(R.id.mail_email)).setText("zhangwei@corp.example");
            ((EditText) login.findViewById(R.id.mail_password)).setText("secret");
            login.findViewById(R.id.mail_login).performClick();
            ContactsTestServer.await(login::isFinishing);
            write.pause().resume();
            ((EditText) write.get().findViewById(R.id.mail_to)).setText("lina@corp.example");
            ((EditText) write.get().findViewById(R.id.mail_subject)).setText("季度报告");
            write.get().findViewById(R.id.mail_send).performClick();
            ContactsTestServer.await(write.get()::isFinishing);

            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("季度报告", sent.getSubject());
            MimeMultipart parts = (MimeMultipart) sent.getContent();
            assertEquals("季度报告.docx", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
            assertEquals("季度报告.docx", new String(parts.getBodyPart(1).getInputStream().readAllBytes(), "UTF-8"));
        } finally {
            mail.stop();
        }
    }
}
