package com.belrebex.qoffice.biz.main;

import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.imlogin.IMLoginClient;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;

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
        Observable.fromCallable(() -> IMLoginClient.get().webLogout()).compose(RxSchedulers.applySchedulers()).subscribe(code -> {
            if (code == 0) {
                setLoggedIn(false);
            }
        }, e -> { });
    }
}
