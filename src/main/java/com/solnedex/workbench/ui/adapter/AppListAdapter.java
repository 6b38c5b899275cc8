/*
 * Fetches the app catalogue on each loadData() call, keeps it in allEntityList, and derives the
 * visible items from it in changeInstallList(). Entries whose category matches the current type
 * are kept, then each is marked installed (isInstall 2) or not (0) by checking the installed list
 * stored in preferences. Every bound item view gets the adapter as its listener; OnAddOrCancelApp
 * then edits that stored list, writes it back and redraws. After each rebuild or tap, the optional
 * OnDataLoadedListener hears whether the visible list is empty. setType() only stores the type, so
 * changeInstallList() must run again to refilter.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.zhy.http.okhttp.callback.Callback;
import com.solnedex.workbench.ui.WorkActivity;
import com.solnedex.workbench.ui.data.NetResponseListOtherRpRet;
import com.solnedex.workbench.ui.item.ItemAppList;
import com.solnedex.workbench.ui.item.ItemAppList_;
import com.solnedex.workbench.ui.littlec.bean.AppWorkEntity;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Shows the app catalogue filtered to one page type. Installed apps are kept as a JSON list in
 * preferences under WorkActivity.getInstalledAppListKey().
 */
@EBean
public class AppListAdapter extends RecyclerViewAdapterBase<AppWorkEntity, ItemAppList> implements ItemAppList.OnAddOrCancelAppListener {
    //页面类型
    public static final String TYPE = "TYPE";
    /**
     * Each type picks catalogue entries by category name: TYPE_WEB keeps "移动应用", TYPE_OFFICE keeps
     * "办公" and TYPE_SUB keeps "订阅号". Any other value falls back to matching the YYLB field against
     * "移动应用".
     */
    public static final int TYPE_WEB = 0;
    public static final int TYPE_OFFICE = 1;
    public static final int TYPE_SUB = 2;
    private int type = TYPE_WEB;


    @RootContext
    public Context context;
    /**
     * Optional; every call on it is null-checked.
     */
    OnDataLoadedListener onDataLoadedListener;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AppListAdapter.OnDataLoadedListener getOnDataLoadedListener() {
        return onDataLoadedListener;
    }

    public void setOnDataLoadedListener(AppListAdapter.OnDataLoadedListener onDataLoadedListener) {
        this.onDataLoadedListener = onDataLoadedListener;
    }

    @Override
    protected ItemAppList onCreateItemView(ViewGroup parent, int viewType) {
        return ItemAppList_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ItemAppList> holder, int position) {
        ItemAppList view = holder.getView();
        view.setOnAddOrCancelAppListener(this);
        view.bind(items.get(position), position);
    }
    /**
     * Whole catalogue from the last successful response; items is always rebuilt from it.
     */
    ArrayList<AppWorkEntity> allEntityList = new ArrayList<>();
    ArrayList<AppWorkEntity> installedList = new ArrayList<>();

    public void loadData() {
        NetRequest.getAppList(2,"ANDROID", new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
               // A missing wrapper, result or retData ends the callback without touching the
               // current lists, so the screen keeps whatever it showed before.
               NetResponseListOtherRpRet<AppWorkEntity> netResponseListRpRet = JsonUtil.Json2T(response, NetResponseListOtherRpRet.class);
               if (netResponseListRpRet == null || netResponseListRpRet.getResult() == null || netResponseListRpRet.getResult().getRetData() == null) {
                   return;
               }
               // retData is turned back into a JSON string and parsed again as a list of
               // AppWorkEntity.
               ArrayList<AppWorkEntity> appList = (ArrayList<AppWorkEntity>) JsonUtil.Json2List(netResponseListRpRet.getResult().getRetData().toString(), AppWorkEntity.class);
               // Clearing and then refilling keeps the same list object while replacing its
               // contents.
               allEntityList.clear();
               allEntityList.addAll(appList);
                installedList = (ArrayList<AppWorkEntity>) JsonUtil.Json2List(PreferenceUtils.getInstance(context).getString(WorkActivity.getInstalledAppListKey(),"[]"), AppWorkEntity.class);
                changeInstallList();
            }
        });
    }

    public void changeInstallList() {
        // With an empty catalogue nothing runs: items, the listener and the display all stay as
        // they were.
        if(allEntityList!=null&&allEntityList.size()>0){
            items.clear();

            for (AppWorkEntity netListBean : allEntityList) {
                switch (type){
                    case TYPE_WEB:
                        if (netListBean.getFLMC().equals("移动应用")) {
                            items.add(netListBean);
                        }
                        break;
                    case TYPE_OFFICE:
                        if (netListBean.getFLMC().equals("办公")) {
                            items.add(netListBean);
                        }
                        break;
                    case TYPE_SUB:
                        if (netListBean.getFLMC().equals("订阅号")) {
                            items.add(netListBean);
                        }
                        break;
                    default:
                        if (netListBean.getYYLB().equals("移动应用")) {
                            items.add(netListBean);
                        }
                        break;
                }

            }
            // The installed list is read from preferences again each time; a missing key yields
            // "[]", an empty list.
            List<AppWorkEntity> appInstallList = JsonUtil.Json2List(PreferenceUtils.getInstance(context).getString(WorkActivity.getInstalledAppListKey(), "[]"), AppWorkEntity.class);
            if (appInstallList == null) {
                appInstallList = new ArrayList<>();
            }
            // Membership uses List.contains, so it depends on AppWorkEntity.equals. For example,
            // with three filtered items of which only the second is stored, the flags become 0, 2,
            // 0.
            for (int i = 0; i < items.size(); i++) {
                if (appInstallList.contains(items.get(i))) {
                    items.get(i).isInstall = 2;
                } else {
                    items.get(i).isInstall = 0;
                }
            }
            // Called after every rebuild, so a listener can switch between the list and an
            // empty-state view.
            if (items == null || items.size() <= 0) {
                if (onDataLoadedListener != null) {
                    onDataLoadedListener.loadNoData();
                }
            } else {
                if (onDataLoadedListener != null) {
                    onDataLoadedListener.loadHasData();
                }
            }

            notifyDataSetChanged();
        }

    }

    //点击添加或删除应用
    @Override
    public void OnAddOrCancelApp(int position, int isInstall) {
        // position indexes the filtered items, not allEntityList.
        AppWorkEntity appWorkEntity = items.get(position);
        appWorkEntity.isInstall = 2;
        List<AppWorkEntity> appInstallList = JsonUtil.Json2List(PreferenceUtils.getInstance(context).getString(WorkActivity.getInstalledAppListKey(), "[]"), AppWorkEntity.class);
        if (appInstallList == null) {
            appInstallList = new ArrayList<>();
        }
        // isInstall 2 adds the entry to the stored list unless it is already there, and 0 removes
        // it if present. The list is written back as JSON after the switch whatever the value. For
        // example, adding an app to a stored "[]" saves a one-element array.
        switch (isInstall) {
            case 2:
                items.get(position).isInstall = 2;
                if (!appInstallList.contains(appWorkEntity)) {
                    appInstallList.add(appWorkEntity);
                }
                break;
            case 0:
                if (appInstallList.contains(appWorkEntity)) {
                    appInstallList.remove(appWorkEntity);
                }
                items.get(position).isInstall = 0;
                break;
            default:
                break;
        }
        String installedString = JSON.toJSONString(appInstallList);
        PreferenceUtils.getInstance(context).putString(WorkActivity.getInstalledAppListKey(), installedString);
        if (items == null || items.size() <= 0) {
            if (onDataLoadedListener != null) {
                onDataLoadedListener.loadNoData();
            }
        } else {
            if (onDataLoadedListener != null) {
                onDataLoadedListener.loadHasData();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Tells the owner whether the filtered list has entries after a rebuild or an add or remove.
     */
    public interface OnDataLoadedListener{
        void loadHasData();
        void loadNoData();
    }
}
