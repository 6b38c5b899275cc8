package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.work.WorkClient;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.data.AppOrderManager;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the cards the user shows and the cards that may be added, and saves the user's choice.
 */
public class WorkSettingCallback extends BasePresenter<WorkSettingView> {
    private static final Gson GSON = new Gson();

    private static long orgId() {
        return LoginDataManager.getInstance().getCurrentOrgId();
    }

    public void loadCards() {
        Observable.fromCallable(() -> {
            List<List<JsonObject>> lists = WorkClient.get().getWorkCards(orgId());
            List<List<WorkCardVo>> cards = new ArrayList<>();
            if (lists != null) {
                for (List<JsonObject> list : lists) {
                    List<WorkCardVo> vos = new ArrayList<>();
                    for (JsonObject json : list == null ? new ArrayList<JsonObject>() : list) {
                        vos.add(GSON.fromJson(json, WorkCardVo.class));
                    }
                    cards.add(vos);
                }
            }
            return cards;
        }).compose(RxSchedulers.<List<List<WorkCardVo>>>ioToMain()).subscribe(cards -> {
            if (mView == null) {
                return;
            }
            if (cards.size() == 2) {
                mView.showWorkCards(cards.get(0), cards.get(1));
            } else {
                mView.showError(AppConfig.appContext.getString(R.string.work_action_failed));
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (mView != null) {
                mView.showError(AppConfig.appContext.getString(R.string.work_action_failed));
            }
        });
    }

    /** Reads the user's work mode for the previews. */
    public void loadConfig() {
        AppOrderManager.getInstance().getWorkMode().compose(RxSchedulers.<Integer>ioToMain()).subscribe(mode -> {
            if (mView != null && mode != 0) {
                mView.onCountChanged(mode);
            }
        }, Throwable::printStackTrace);
    }

    public void saveCards(List<WorkCardVo> cards) {
        List<WorkCardVo> copy = new ArrayList<>(cards);
        Observable.fromCallable(() -> WorkClient.get().saveWorkCards(orgId(), copy))
                .compose(RxSchedulers.<Integer>ioToMain()).subscribe(code -> {
                    if (mView == null) {
                        return;
                    }
                    if (code == 0) {
                        mView.onSaveSuccess();
                    } else {
                        mView.showError(AppConfig.appContext.getString(R.string.work_action_failed));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (mView != null) {
                        mView.showError(AppConfig.appContext.getString(R.string.work_action_failed));
                    }
                });
    }
}
