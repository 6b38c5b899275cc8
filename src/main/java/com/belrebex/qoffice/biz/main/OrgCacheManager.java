package com.belrebex.qoffice.biz.main;

import com.belrebex.qoffice.biz.advert.data.AdvertManager;
import com.belrebex.qoffice.biz.work.data.AppOrderManager;

import java.util.ArrayList;

/**
 * What is kept for the current organisation only: dropped when the user switches organisation.
 */
public class OrgCacheManager {
    private final AdvertManager advertManager;

    public OrgCacheManager(AdvertManager advertManager) {
        this.advertManager = advertManager;
    }

    public void reset() {
        AppOrderManager.getInstance().setShortcuts(new ArrayList<>());
        advertManager.load();
    }
}
