package com.belrebex.qoffice.biz.meetingroom.setting;

import android.app.Activity;

import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.common.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/** Loads and saves the people whose room bookings need no approval. */
public class SettingPresenter {

    private final Activity activity;
    private final SettingContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SettingPresenter(Activity activity, SettingContract.View2 view) {
        this.activity = activity;
        this.view = view;
    }

    /** Disposes the loads and saves still running, when the settings screen goes. */
    public void destroy() {
        disposables.dispose();
    }

    /** isLocal: the user asked to change them (the picker opens with them). */
    public void load(long orgId, boolean isLocal) {
        disposables.add(Observable.fromCallable(() -> ServiceLocator.getInstance().getMeetingRoomRepository().getExemptApprovers(orgId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(users -> view.onUsersChosen(users, isLocal), this::fail));
    }

    public void save(long orgId, List<String> uids) {
        disposables.add(Observable.fromCallable(() -> {
            ServiceLocator.getInstance().getMeetingRoomRepository().setExemptApprovers(orgId, uids);
            return uids.size();
        }).compose(RxSchedulers.applySchedulers()).subscribe(view::onExemptCountSaved, this::fail));
    }

    private void fail(Throwable e) {
        ToastUtils.show(activity, ExceptionMessageUtil.getMessage(activity, (Exception) e));
    }
}
