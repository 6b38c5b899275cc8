/*
 * Shows the work screen, which has a banner carousel of four fixed images linked to web pages and
 * a four-column staggered grid of apps supplied by WorkAdapter. afterViews builds the carousel,
 * has the adapter load the apps for the current user type, and only then attaches the adapter to
 * the RecyclerView. onResume passes the adapter to UpdateWebTool each time the screen returns.
 * Back sends the user to the home screen instead of closing this activity.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;
import com.melmemex.tt.widget.recyclerView.itemdecoration.DividerGridItemDecoration;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.AppListAdapter;
import com.solnedex.workbench.ui.adapter.RollingAdapter;
import com.solnedex.workbench.ui.adapter.WorkAdapter;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.service.User_typeUtile;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_work)
public class WorkActivity extends BaseAppCompatActivity {


    /**
     * Used as the span count of the staggered grid in initViews.
     */
    public static final int ITEM_COLUMN = 0x4;
    /**
     * The preference key of the added apps, built on each call for the user now logged in.
     */
    public static String getInstalledAppListKey() {
        // For example, app_key "k" and user name "u" give "INSTALLED_APP_LIST_k_u".
        return "INSTALLED_APP_LIST_" + PropertiesUtil.getProperties("app_key") + "_" + TokenResponseEntity.getUserName();
    }
    @Bean
    protected WorkAdapter appCenterAppAdapter;

    @Bean
    protected RollingAdapter rollingAdapter;

    @ViewById(R.id.toolBar)
    Toolbar toolbar;

    @ViewById(R.id.tab_indicator)
    TabLayout tab_indicator;


    @ViewById(R.id.iv_a_work_rolling)
    SimpleDraweeView iv_a_work_rolling;


    @ViewById(R.id.rcv_app)
    RecyclerView rcv_app;


    @ViewById(R.id.tv_more)
    TextView tv_more;

    @Bean
    AppListAdapter appListAdapter;


    private ArrayList<String> advertisementList = new ArrayList<>();

    private ArrayList<YYLBEntity> webList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it is in place before the layout is
        // inflated.
        setTheme();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void afterViews() {
        // Order matters: the adapter's data is loaded before initViews attaches it and calls
        // notifyDataSetChanged.
        initRollingData();
        initAppData();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        UpdateWebTool.updateOnResume(this, appCenterAppAdapter);
    }

    public void setTheme() {
        // Lollipop and later get the Material theme; older versions get the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.MaterialWorkCircleTheme);
        } else {
            setTheme(R.style.WorkCircleTheme);
        }
    }


    /*****
     * 轮播图数据加载
     */
    public void initRollingData() {
        iv_a_work_rolling.setImageURI(Uri.parse("res://com.solnedex.workbench/2130837586"));
        ArrayList<RollingAdapter.RollingBean> rollingUrls = new ArrayList<>();
        ArrayList<SimpleDraweeView> imgPreViews = new ArrayList<>();


        rollingUrls.add(new RollingAdapter.RollingBean("http://f.hiphotos.baidu.com/image/h%3D200/sign=d1233ebf3ca85edfe58cf923795509d8/0ff41bd5ad6eddc43cc8e31431dbb6fd52663335.jpg", "https://www.baidu.com/?tn=sitehao123_15"));
        rollingUrls.add(new RollingAdapter.RollingBean("http://img5.imgtn.bdimg.com/it/u=1204628810,147075003&fm=11&gp=0.jpg", "https://www.baidu.com/?tn=sitehao123_15"));
        rollingUrls.add(new RollingAdapter.RollingBean("http://desk.fd.zol-img.com.cn/t_s960x600c5/g5/M00/08/00/ChMkJlexsMuIQie-AAg2b09O224AAUdPgM-mJwACDaH277.jpg", "https://www.baidu.com/?tn=sitehao123_15"));
        rollingUrls.add(new RollingAdapter.RollingBean("http://desk.fd.zol-img.com.cn/t_s960x600c5/g5/M00/00/0A/ChMkJ1ecZb2IQdT8AATJRtrzV70AAT_1gNHoPkABMle872.jpg", "https://www.baidu.com/?tn=sitehao123_15"));

        // Builds one SimpleDraweeView for each bean, so preview i always matches bean i; webUrl is
        // final so that each click listener keeps its own page.
        for (int countTemp = 0; countTemp < rollingUrls.size(); countTemp++) {
            //获取到本次的循环图片的IMG_URL与WEB_URL
            String imgUrl = rollingUrls.get(countTemp).getImgUrl();
            final String webUrl = rollingUrls.get(countTemp).getWebUrl();
            //生成图片预览
            imgPreViews.add(new SimpleDraweeView(this));
            imgPreViews.get(countTemp).setImageURI(Uri.parse(imgUrl));
            imgPreViews.get(countTemp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the web page of the clicked image with the title "推广".
                    Intent intent = new Intent(WorkActivity.this, LoadWebActivity_.class);
                    intent.putExtra("title", "推广");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
            });
        }
        // Both lists go to the adapter in matching order.
        rollingAdapter.setRollingUrls(rollingUrls);
        rollingAdapter.setImgPreViews(imgPreViews);
    }


    public void initAppData() {
        if (webList == null) {
            webList = new ArrayList<>();
        }
        // webList is emptied on each call; the app entries come from the adapter's initAppData,
        // which gets the user-type flag from User_typeUtile.isJTUser.
        webList.clear();

        appCenterAppAdapter.initAppData(User_typeUtile.isJTUser(this));
    }


    public void initViews() {
        rcv_app.setAdapter(appCenterAppAdapter);
        rcv_app.setItemAnimator(new RecyclerViewItemAnimator());
        // Removing an item animates over 500 ms.
        rcv_app.getItemAnimator().setRemoveDuration(500);
        rcv_app.addItemDecoration(new DividerGridItemDecoration(this));
        // False because the grid's size can change as the adapter's content changes.
        rcv_app.setHasFixedSize(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(ITEM_COLUMN, StaggeredGridLayoutManager.VERTICAL);
        rcv_app.setLayoutManager(staggeredGridLayoutManager);
        appCenterAppAdapter.notifyDataSetChanged();


    }


    @Click(R.id.tv_more)
    public void clickEvents(View view) {
        switch (view.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // ACTION_MAIN with CATEGORY_HOME shows the home screen. super.onBackPressed is not called,
        // so this activity is kept rather than finished.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


}
