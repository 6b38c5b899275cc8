package com.belrebex.qoffice.biz.advert.data;

import com.belrebex.protocol.work.WorkClient;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * The current organisation's banners by type (1 the work tab's), loaded from the server off the
 * main thread and kept until the next load.
 */
public class AdvertManager {
    private final Map<Integer, List<Customize>> banners = new ConcurrentHashMap<>();

    public void load() {
        long orgId = LoginDataManager.getInstance().getCurrentOrgId();
        Schedulers.io().scheduleDirect(() -> {
            Map<Integer, List<Customize>> loaded = WorkClient.get().getBanners(orgId);
            // a load for an organisation that is no longer the current one (the login's sync
            // changed it meanwhile) leaves the newer load's banners
            if (orgId != LoginDataManager.getInstance().getCurrentOrgId()) {
                return;
            }
            if (loaded != null) {
                banners.putAll(loaded);
                banners.keySet().retainAll(loaded.keySet());
            } else {
                banners.clear();
            }
        });
    }

    public List<Customize> getBanners(int type) {
        List<Customize> list = banners.get(type);
        return list == null ? new ArrayList<>() : list;
    }

    /** The banners of a tab, shown on that tab. */
    public List<Customize> getTab(int type) {
        return getBanners(type);
    }

    /** The banners of a type as a list of their own. */
    public ArrayList<Customize> getCustomizeList(int type) {
        return new ArrayList<>(getBanners(type));
    }
}
