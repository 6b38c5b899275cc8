package com.belrebex.qoffice.biz.work.data;

import com.belrebex.protocol.work.WorkClient;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The user's work mode in the current organisation and the order of the big shortcut group's apps.
 */
public class AppOrderManager {
    private static final AppOrderManager INSTANCE = new AppOrderManager();

    private List<Shortcut> shortcuts = new ArrayList<>();

    public static AppOrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * The user's role in the current organisation: 1 administrator, 2 department administrator,
     * 3 member; 0 when the server did not say.
     */
    public Observable<Integer> getWorkMode() {
        return Observable.fromCallable(() -> WorkClient.get().getWorkMode(LoginDataManager.getInstance().getCurrentOrgId()));
    }

    /** Remembers the apps of the big shortcut group last shown. */
    public void setShortcuts(List<Shortcut> list) {
        shortcuts = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The apps of the big shortcut group in their order, as a copy the caller may change. */
    public List<Shortcut> getSortedShortcuts(boolean copy) {
        return copy ? new ArrayList<>(shortcuts) : shortcuts;
    }
}
