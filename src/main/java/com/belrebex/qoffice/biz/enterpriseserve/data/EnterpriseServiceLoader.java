package com.belrebex.qoffice.biz.enterpriseserve.data;

import com.belrebex.protocol.cmmchotactive.CmmcHotActiveClient;
import com.belrebex.protocol.cmmchotactive.HotActivityResponse;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.common.ServiceLocator;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Loads the enterprise service cards' data off the main thread and hands it to the card while
 * its tab is still shown.
 */
public class EnterpriseServiceLoader {

    private final EnterpriseServiceFragment fragment;

    public EnterpriseServiceLoader(EnterpriseServiceFragment fragment) {
        this.fragment = fragment;
    }

    /** The current organisation's published items of a type (9: the articles). */
    public ArrayList<Customize> getCustomizes(int type) {
        return ServiceLocator.getInstance().getAdvertManager().getCustomizeList(type);
    }

    /** Hands on the organisation's hot activity, or null when it has none. */
    public void loadHotActivity(long orgId, Consumer<HotActivityResponse> callback) {
        load(() -> CmmcHotActiveClient.get().getHotActivity(orgId), callback);
    }

    /** Hands on the tab's sections for the organisation (0: a user with none), or null when the call failed. */
    public void loadServicePage(long orgId, Consumer<JsonObject> callback) {
        load(() -> CmmcHotActiveClient.get().getServicePage(orgId), callback);
    }

    private <T> void load(Callable<T> call, Consumer<T> callback) {
        Observable.fromCallable(() -> Collections.singletonList(call.call()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (fragment.isAdded()) {
                        callback.accept(result.get(0));
                    }
                });
    }
}
