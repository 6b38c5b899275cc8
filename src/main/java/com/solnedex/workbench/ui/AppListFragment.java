/*
 * Shows a list of apps in a RecyclerView whose display mode comes from `type`, which is handed to
 * AppListAdapter before the adapter is told to load. Once the annotated views and bean are
 * injected, afterViews wires the adapter and layout manager through initViews and then runs
 * initData to pick the mode and start loading. The adapter reports back through loadHasData or
 * loadNoData, which hide or show the no-info text. type is read only in initData, so setType takes
 * effect only if called before afterViews runs or if initData is run again.
 */
package com.solnedex.workbench.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.AppListAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 应用列表fragment 可重用
 */
@EFragment(R.layout.f_app_list)
public class AppListFragment extends Fragment implements AppListAdapter.OnDataLoadedListener {
    @Bean
    AppListAdapter appListAdapter;

    @ViewById(R.id.rcv_app_list)
    RecyclerView rcv_app_list;
    @ViewById(R.id.tv_app_no_info)
    TextView tv_app_no_info;
    /**
     * Display mode, 0 by default; initData treats any value other than 0, 1 or 2 as 0.
     */
    private int type; //0:普通  1：图片展示 2：外链网页展示


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Views are set up before data so the listener and adapter are in place before loadData can
     * report back.
     */
    @AfterViews
    public void afterViews(){
        initViews();
        initData();
    }

    /**
     * 初始化视图信息
     */
    public void initViews(){
        // Registered before initData calls loadData, so the adapter's result callbacks reach this
        // fragment.
        appListAdapter.setOnDataLoadedListener(this);
        rcv_app_list.setAdapter(appListAdapter);
        // Tells the RecyclerView that its size may change as the loaded content changes.
        rcv_app_list.setHasFixedSize(false);
        rcv_app_list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 初始化数据信息
     */
    public void initData(){
        // Maps type onto the adapter's mode, so a value of 5, for example, reaches the adapter as
        // 0.
        switch (type){
            case 0:
                appListAdapter.setType(0);
                break;
            case 1:  //图片式展示
                appListAdapter.setType(1);
                break;
            case 2:  //外链网页展示
                    appListAdapter.setType(2);
                    break;
            default:
                appListAdapter.setType(0);
                break;
        }
        appListAdapter.loadData();
    }

    @Override
    public void loadHasData() {
        // Skips the update while the text view field is null, which it is until view injection has
        // run.
        if(tv_app_no_info != null){
            tv_app_no_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadNoData() {
        if(tv_app_no_info != null){
            tv_app_no_info.setVisibility(View.VISIBLE);
        }
    }
}
