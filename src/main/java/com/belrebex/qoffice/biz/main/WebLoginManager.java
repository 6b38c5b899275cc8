package com.belrebex.qoffice.biz.main;

import com.belrebex.core.eventbus.EventWebLogin;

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

    public void logout() {
        setLoggedIn(false);
    }
}
