/*
 * Shows the work-circle screen: a header image, a rolling banner and a grid of app-center entries.
 * The theme is chosen in onCreate, and once views are injected, afterViews fills the banner
 * adapter, loads the app adapter's data and then binds that adapter to the RecyclerView. Each
 * banner entry pairs an image URL with a page URL, and tapping it opens that page in
 * LoadWebActivity_. The app grid is a vertical staggered grid with ITEM_COLUMN spans.
 */
package com.solnedex.workbench.ui.main.fragment;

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
import com.solnedex.workbench.ui.LoadWebActivity_;
import com.solnedex.workbench.ui.WorkActivity;
import com.solnedex.workbench.ui.adapter.AppListAdapter;
import com.solnedex.workbench.ui.adapter.RollingAdapter;
import com.solnedex.workbench.ui.adapter.WorkAdapter;
import com.solnedex.workbench.ui.service.User_typeUtile;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 工作圈
 */
@EFragment(R.layout.a_work)
public class WorkFragment extends MainBaseFragment {
    /**
     * Used as the span count of the StaggeredGridLayoutManager in initViews, so it sets how many
     * app icons share one row.
     */
    public static final int ITEM_COLUMN = 4;// 应用图标列数
    /**
     * The preference key of the added apps, WorkActivity's, built on each call for the user now
     * logged in.
     */
    public static String getInstalledAppListKey() {
        return WorkActivity.getInstalledAppListKey();
    }

    /**
     * 工具箱应用列表Adapter
     */
    @Bean
    AppListAdapter appListAdapter;
    /**
     * The adapter behind rcv_app, which gets its data in initAppData before initViews attaches it.
     */
    @Bean
    protected WorkAdapter appCenterAppAdapter;

    /**
     * Receives the parallel bean and view lists built in initRollingData.
     */
    @Bean
    protected RollingAdapter rollingAdapter;

    @ViewById(R.id.toolBar)
    Toolbar toolbar;

    @ViewById(R.id.rcv_app)
    RecyclerView rcv_app;

    @ViewById(R.id.tv_more)
    TextView tv_more;

    @ViewById(R.id.iv_a_work_rolling)
    SimpleDraweeView iv_a_work_rolling;

    @ViewById(R.id.tab_indicator)
    TabLayout tab_indicator;

    private ArrayList<String> advertisementList = new ArrayList<>();//轮播ViewPager的适配数据

    private ArrayList<YYLBEntity> webList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate comes before view creation and the @AfterViews callback, so the theme is
        // already set when the layout is built.
        setTheme();
    }

    @AfterViews
    public void afterViews() {
        // Data is prepared first so that initViews can attach an adapter that already holds its
        // items and then refresh it once.
        initRollingData();
        initAppData();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setTheme() {
        // API 21 and above get the Material variant of the theme; older devices get the plain
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().setTheme(R.style.MaterialWorkCircleTheme);
        } else {
            getActivity().setTheme(R.style.WorkCircleTheme);
        }
    }

    public void initRollingData() {
        iv_a_work_rolling.setImageURI(Uri.parse("res://com.solnedex.workbench/2130837586"));
        ArrayList<RollingAdapter.RollingBean> rollingUrls = new ArrayList<>();
        ArrayList<SimpleDraweeView> imgPreViews = new ArrayList<>();
        rollingUrls.add(new RollingAdapter.RollingBean("http://f.hiphotos.baidu.com/image/h%3D200/sign=d1233ebf3ca85edfe58cf923795509d8/0ff41bd5ad6eddc43cc8e31431dbb6fd52663335.jpg", "https://www.baidu.com/?tn=sitehao123_15"));
        rollingUrls.add(new RollingAdapter.RollingBean("http://img5.imgtn.bdimg.com/it/u=1204628810,147075003&fm=11&gp=0.jpg", "https://www.baidu.com/?tn=sitehao123_15"));
        rollingUrls.add(new RollingAdapter.RollingBean("http://desk.fd.zol-img.com.cn/t_s960x600c5/g5/M00/08/00/ChMkJlexsMuIQie-AAg2b09O224AAUdPgM-mJwACDaH277.jpg", "https://www.baidu.com/?tn=sitehao123_15"));
        rollingUrls.add(new RollingAdapter.RollingBean("http://desk.fd.zol-img.com.cn/t_s960x600c5/g5/M00/00/0A/ChMkJ1ecZb2IQdT8AATJRtrzV70AAT_1gNHoPkABMle872.jpg", "https://www.baidu.com/?tn=sitehao123_15"));

        // Builds one SimpleDraweeView per bean at the same index, so rollingUrls and imgPreViews
        // stay parallel; here both end up with four entries.
        for (int count = 0; count < rollingUrls.size(); count++) {
            // Final copies are captured by the listener below, so each view opens its own bean's
            // page rather than the last one in the loop.
            final String currentImgUrl = rollingUrls.get(count).getImgUrl();
            final String currentWebUrl = rollingUrls.get(count).getWebUrl();
            imgPreViews.add(new SimpleDraweeView(getContext()));
            imgPreViews.get(count).setImageURI(Uri.parse(currentImgUrl));
            imgPreViews.get(count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web activity gets a fixed title extra and the clicked banner's page URL.
                    Intent intent = new Intent(getContext(), LoadWebActivity_.class);
                    intent.putExtra("title", "推广");
                    intent.putExtra("url", currentWebUrl);
                    startActivity(intent);
                }
            });
        }
        // Both lists go to the adapter together, at equal length and in the same order.
        rollingAdapter.setRollingUrls(rollingUrls);
        rollingAdapter.setImgPreViews(imgPreViews);
    }

    public void initAppData() {
        if (webList == null) {
            webList = new ArrayList<>();
        }
        webList.clear();
        // The boolean from User_typeUtile.isJTUser is passed to the adapter, so which apps load
        // depends on that check for the current context.
        appCenterAppAdapter.initAppData(User_typeUtile.isJTUser(getContext()));
    }

    @Click(R.id.tv_more)
    public void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.tv_more:

                break;
        }
    }

    public void initViews() {
        rcv_app.setAdapter(appCenterAppAdapter);
        rcv_app.setItemAnimator(new RecyclerViewItemAnimator());//rcv item动画
        // getItemAnimator returns the animator set on the line above, so this 500 ms remove
        // duration applies to RecyclerViewItemAnimator; swapping the two lines would change the
        // old animator instead.
        rcv_app.getItemAnimator().setRemoveDuration(500);
        rcv_app.addItemDecoration(new DividerGridItemDecoration(getContext()));//rcv item分割线
        rcv_app.setHasFixedSize(false);
        // ITEM_COLUMN spans with vertical scrolling; for example, eight apps fill two rows of
        // four.
        rcv_app.setLayoutManager(new StaggeredGridLayoutManager(ITEM_COLUMN, StaggeredGridLayoutManager.VERTICAL));//设置每行数量，以及排列方式
        // Refreshes the grid with the data loaded by initAppData, now that both the adapter and
        // the layout manager are set.
        appCenterAppAdapter.notifyDataSetChanged();
    }
}
