/*
 * Keeps the locally stored list of installed web apps in step with the server's app list.
 * updateOnResume first refreshes the adapter from stored data, then, when a network is available,
 * requests the app list and passes the parsed entries to check. check removes stored apps whose ID
 * the server no longer returns, writes the pruned list back under WorkActivity's installed-app
 * key, and refreshes the adapter again. Request failures and malformed responses leave the stored
 * list untouched.
 */
package com.solnedex.workbench.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;
import com.solnedex.workbench.ui.adapter.WorkAdapter;
import com.solnedex.workbench.ui.data.NetResponseListOtherRpRet;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.bean.AppWorkEntity;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateWebTool {
    public static void updateOnResume(final Context context, final WorkAdapter appCenterWebAdapter) {
        // Shows stored data immediately, so the screen is filled even offline or before the
        // request returns.
        appCenterWebAdapter.initWebData(true);
        if (CommonUtils.isNetWork(context)) {
            NetRequest.getAppList(2, "ANDROID", new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    NetResponseListOtherRpRet<AppWorkEntity> netResponseListRpRet = (NetResponseListOtherRpRet<AppWorkEntity>) JsonUtil.Json2T(response, NetResponseListOtherRpRet.class);
                    // A missing level anywhere in the response envelope ends the update without
                    // touching stored data.
                    if (netResponseListRpRet == null || netResponseListRpRet.getResult() == null || netResponseListRpRet.getResult().getRetData() == null) {
                        return;
                    }
                    // retData is serialized back to text and parsed again into typed entries.
                    ArrayList<AppWorkEntity> appList = (ArrayList<AppWorkEntity>) JsonUtil.Json2List(netResponseListRpRet.getResult().getRetData().toString(), AppWorkEntity.class);
                    check(appList, appCenterWebAdapter, context);
                }
            });
        }
    }
    /**
     * Does nothing when no installed list is stored. Example: server IDs [1, 3] and stored IDs [1,
     * 2, 3] leave stored entries 1 and 3 in their original order, and an empty server list removes
     * every stored app.
     */
    private static void check(ArrayList<AppWorkEntity> netAppList, WorkAdapter appCenterWebAdapter, Context context) {
        List<AppWorkEntity> localEntityList = null;
        String installedAppsJson = PreferenceUtils.getInstance(context).getString(WorkActivity.getInstalledAppListKey(), "");
        if (!installedAppsJson.equals("")) {
            localEntityList = JsonUtil.Json2List(installedAppsJson, AppWorkEntity.class);
        }
        if (localEntityList != null) {
            List<Integer> localId = new ArrayList<>();
            List<Integer> NetId = new ArrayList<>();
            for (int i = 0; i < netAppList.size(); i++) {
                NetId.add(netAppList.get(i).getID());
            }
            for (int i = 0; i < localEntityList.size(); i++) {
                localId.add(localEntityList.get(i).getID());
            }
            // drop installed apps the server no longer lists; walk backwards so indices stay aligned
            for (int i = localId.size() - 1; i >= 0; i--) {
                if (!NetId.contains(localId.get(i))){
                    // localEntityList holds entities, so this int call removes by position;
                    // localId was filled in the same order, so index i names the same entry in
                    // both.
                    localEntityList.remove(i);
                }
            }
            // The list is saved and the adapter refreshed even when no entry was removed.
            String installedString = JSON.toJSONString(localEntityList);
            PreferenceUtils.getInstance(context).putString(WorkActivity.getInstalledAppListKey(), installedString);
            appCenterWebAdapter.initWebData(true);
        }
    }

}
