package com.belrebex.qoffice.userstatus;

import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/** The members' statuses the app knows, by organisation and then by uid. */
public class UserStatusManager {

    private final Map<Long, Map<String, UserStatusVO>> statusMap = new ConcurrentHashMap<>();

    public Observable<Map<Long, Map<String, UserStatusVO>>> getStatusMap() {
        return Observable.just((Map<Long, Map<String, UserStatusVO>>) new HashMap<>(statusMap));
    }
}
