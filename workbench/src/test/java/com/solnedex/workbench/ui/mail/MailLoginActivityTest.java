package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.solnedex.workbench.ui.TApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MailLoginActivityTest {
    @Rule
    public MailServerRule server = new MailServerRule();

    @Test
    public void chosenProviderLogsInOverImapAndSmtpAndSavesTheAccount() throws Exception {
        final MailLoginActivity login = MailServerRule.openLoginFromProviderList();
        MailServerRule.logIn(login, MailServerRule.PASSWORD);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        MailAccount account = Preferences.getIntance(login).getDefaultAccount();
        assertEquals(MailServerRule.EMAIL, account.getEmail());
        assertEquals(MailListActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LocalFolder inbox = account.getLocalStore().getFolder("INBOX");
        inbox.open(LocalFolder.OPEN_MODE_RW);
        assertEquals("收件箱", FolderInfoHolder.getDisplayName(login, account, inbox.getName()));
        ChooseMailAccount entry = Robolectric.buildActivity(ChooseMailAccount.class).setup().get();
        assertEquals(MailListActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedAndNoAccountIsKept() throws Exception {
        MailLoginActivity login = MailServerRule.openLoginFromProviderList();
        MailServerRule.logIn(login, "wrong");
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(Preferences.getIntance(TApplication.context).getDefaultAccount());
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        server.greenMail.stop();
        MailLoginActivity login = MailServerRule.openLoginFromProviderList();
        MailServerRule.logIn(login, MailServerRule.PASSWORD);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "无法连接到服务器！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(Preferences.getIntance(TApplication.context).getDefaultAccount());
    }
}
