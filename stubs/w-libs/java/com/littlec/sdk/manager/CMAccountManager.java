// Replacement of the IM SDK's account manager (com.littlec.sdk, not served): log in to the IM
// server, log out, and tell the connection listeners about conflicts and lost connections.
package com.littlec.sdk.manager;

import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.SdkUtils;

import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CMAccountManager {

    private final List<CMChatListener.OnConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private volatile CMConnection connection;
    private volatile CMContact currentAccount;
    private volatile String password;

    CMConnection current() {
        return connection;
    }

    CMConnection connection() throws SmackException.NotConnectedException {
        CMConnection c = connection;
        if (c == null || !c.isConnected()) {
            throw new SmackException.NotConnectedException();
        }
        return c;
    }

    /** Logs in on the SDK's thread; the listener hears the result there. */
    public void doLogin(final String userName, final String password, final CMChatListener.OnCMListener listener) {
        CMConnection.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    login(userName, password);
                } catch (Exception e) {
                    listener.onFailed(e.getMessage() == null ? e.toString() : e.getMessage());
                    return;
                }
                listener.onSuccess();
            }
        });
    }

    private void login(String userName, String password) throws Exception {
        CMConnection old = connection;
        if (old != null) {
            old.close();
        }
        CMConnection c = new CMConnection();
        connection = c;
        c.open();
        try {
            c.call("login", "user", userName, "password", password);
        } catch (SmackException | XMPPException e) {
            c.close();
            connection = null;
            throw e;
        }
        CMContact me = new CMContact();
        me.setUserName(userName);
        me.setPhoneNumber(userName);
        currentAccount = me;
        this.password = password;
        CMChatGlobalStorage.getInstance().setLoginUserName(userName);
        new File(CMChatGlobalStorage.MTC_DOWNLOAD_PATH).mkdirs();
        SdkUtils.myPhone = userName;
        SdkUtils.myJid = SdkUtils.getJidFromUserName(userName);
    }

    public void doLogOut() {
        CMConnection c = connection;
        connection = null;
        password = null;
        if (c != null) {
            try {
                c.call("logout");
            } catch (Exception ignored) {
                // leaving anyway
            }
            c.close();
        }
    }

    public CMContact getCurrentAccount() {
        return currentAccount;
    }

    public void addConnectionListener(CMChatListener.OnConnectionListener listener) {
        listeners.add(listener);
    }

    /** The server dropped this login: another one took over (conflict) or the account is gone. */
    void dropped(boolean conflict) {
        CMConnection c = connection;
        connection = null;
        password = null;
        if (c != null) {
            c.close();
        }
        for (CMChatListener.OnConnectionListener l : listeners) {
            if (conflict) {
                l.onAccountConflict();
            } else {
                l.onAccountDestroyed();
            }
        }
    }

    /** The connection broke: listeners hear it, and ReconnectionManager tries again. */
    void lost() {
        for (CMChatListener.OnConnectionListener l : listeners) {
            l.onDisConnected();
        }
        ReconnectionManager.reconnect();
    }

    /** One try to log in again with the last credentials; true when connected afterwards. */
    public boolean reconnect() {
        CMContact me = currentAccount;
        String pw = password;
        if (me == null || pw == null) {
            return false;
        }
        try {
            login(me.getUserName(), pw);
            connection.call("online");
        } catch (Exception e) {
            return false;
        }
        for (CMChatListener.OnConnectionListener l : listeners) {
            l.onReConnected();
        }
        return true;
    }
}
