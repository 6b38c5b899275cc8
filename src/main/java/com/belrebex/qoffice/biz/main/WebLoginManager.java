package com.belrebex.qoffice.biz.main;

import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.protocol.imlogin.IMLoginClient;

import de.greenrobot.event.EventBus;

/**
 * Whether the user's account is also logged in on the web; the work tab shows a notice then, and
 * its dialog logs the web out.
 */
public class WebLoginManager {
    private boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Records the web login state the server pushed and tells the screens. */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        EventBus.getDefault().post(new EventWebLogin());
    }

    /** Reads the state from the server (at each contacts sync); kept when the server cannot say. */
    public void refresh() {
        Boolean web = IMLoginClient.get().getWebLogin();
        if (web != null) {
            setLoggedIn(web);
        }
    }

    public void logout() {
        TaskRunner.runInBackground(() -> {
            if (IMLoginClient.get().webLogout() == 0) {
                setLoggedIn(false);
            }
        });
    }
}
