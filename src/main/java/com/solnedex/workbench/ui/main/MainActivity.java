/*
 * Hosts the app's five-tab home screen: a pager of fragments under a tab bar whose tabs use custom
 * views with an icon, a label and a red-dot badge. After views are injected, initData does session
 * setup and initView builds the fragments and tabs. A position index ties tabStrings, both icon
 * arrays and fragmentList together, so all of them must keep the same order and length. While the
 * activity is started, RxBus push events set red-dot flags in RedDotUtils and redraw the matching
 * tab through onRedDotShow, which reads savedPosition to keep the selected tab's pressed look.
 */
package com.solnedex.workbench.ui.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.tools.RegexTools;
import com.melmemex.tt.tools.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.service.ForegroundService;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.adapter.ConversationCursorAdapter;
import com.solnedex.workbench.ui.main.fragment.AddressBookFragment_;
import com.solnedex.workbench.ui.main.fragment.ConversationFragment_;
import com.solnedex.workbench.ui.main.fragment.MainBaseFragment;
import com.solnedex.workbench.ui.main.fragment.MoreFragment_;
import com.solnedex.workbench.ui.main.fragment.WorkCircleFragment_;
import com.solnedex.workbench.ui.main.fragment.WorkFragment_;
import com.solnedex.workbench.ui.widget.viewPager.NoScrollViewPager;
import com.solnedex.workbench.utils.RedDotUtils;
import com.solnedex.workbench.utils.VersionCheckUtils;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.AddressBookEvent;
import com.solnedex.workbenck.data.rx.event.ApproveEvent;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.solnedex.workbenck.data.utils.RxBus;
import com.solnedex.workbenck.data.utils.common.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.KeyDown;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_main)
public class MainActivity extends BaseAppCompatActivity {


    /**
     * Injected by AndroidAnnotations from the a_main layout, so it is set before afterViews runs
     * and must not be used earlier.
     */
    @ViewById(R.id.view_pager)
    NoScrollViewPager noScrollViewPager;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Serves the fragments held in fragmentList; it is created in initView.
     */
    AppFragmentPagerAdapter appFragmentPagerAdapter;

    @ViewById(R.id.tab_nav)
    TabLayout tabNav;

    /**
     * Index of the tab currently shown as selected; onRedDotShow compares against it to choose the
     * pressed or normal style.
     */
    private int savedPosition = 0;

    /**
     * Tab labels by position, also used as pager page titles; entry i belongs with icon i and
     * fragment i.
     */
    private String[] tabStrings = new String[]{"消息", "通讯录", "工作圈", "工作", "我的"};

    /**
     * Unselected icons, same order as tabStrings; its length drives the custom-view loop in
     * initView.
     */
    private int[] tabNormalIcons = new int[]{R.drawable.i_tab_conversation_normal,
            R.drawable.i_tab_address_book_normal,
            R.drawable.i_tab_work_circle_normal,
            R.drawable.i_tab_work_normal,
            R.drawable.i_tab_mine_normal
    };
    private int[] tabPressIcons = new int[]{R.drawable.i_tab_conversation_pressed,
            R.drawable.i_tab_address_book_pressed,
            R.drawable.i_tab_work_circle_pressed,
            R.drawable.i_tab_work_pressed,
            R.drawable.i_tab_mine_pressed};

    /**
     * One fragment instance per tab, filled in initView; the adapter returns these same objects
     * rather than creating new ones.
     */
    private ArrayList<MainBaseFragment> fragmentList = new ArrayList<>();

    /**
     * Runs once the injected views exist; initData comes first so cached user data and NetConfig
     * fields are set before the fragments are built.
     */
    @AfterViews
    public void afterViews() {
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each push event is received on the io scheduler and handled on the main thread, because
        // it touches tab views and shows toasts; the subscription is handed to compositeDisposable
        // from the base class.
        compositeDisposable.add(RxBus.getInstance().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof AddressBookEvent.MasterFirmChangePushEvent) {
                    // Index 1 is the address-book tab in fragmentList, so the flag is stored first
                    // and the redraw then reads it back.
                    RedDotUtils.setAddressBookRedDot(true);
                    onRedDotShow(1);
                    ToastUtils.showCenter(MainActivity.this, "主从集团变更");
                    LogUtils.e("主从集团变更\n" + ((AddressBookEvent.MasterFirmChangePushEvent) o).toString());
                } else if (o instanceof AddressBookEvent.AddressBookUpdatePushEvent) {
                    RedDotUtils.setAddressBookRedDot(true);
                    onRedDotShow(1);
                    ToastUtils.showCenter(MainActivity.this, "联系人更改");
                    LogUtils.e("联系人更改\n" + ((AddressBookEvent.AddressBookUpdatePushEvent) o).toString());
                } else if (o instanceof ApproveEvent.ApprovalWaitForMePushEvent) {
                    // Index 3 is the work tab; same flag-then-redraw order as above.
                    RedDotUtils.setWorkRedDot(true);
                    onRedDotShow(3);
                    ToastUtils.showCenter(MainActivity.this, "待我审批");
                    LogUtils.e("待我审批\n" + ((ApproveEvent.ApprovalWaitForMePushEvent) o).toString());
                }
            }
        }));
    }


    public void initView() {
        // The add order fixes each fragment's tab position, matching tabStrings and the icon
        // arrays.
        fragmentList.add(new ConversationFragment_());
        fragmentList.add(new AddressBookFragment_());
        fragmentList.add(new WorkCircleFragment_());
        fragmentList.add(new WorkFragment_());
        fragmentList.add(new MoreFragment_());

        fragmentManager = getSupportFragmentManager();
        appFragmentPagerAdapter = new AppFragmentPagerAdapter(fragmentManager);

        // The list is filled before the adapter is attached, since getCount reads its size to
        // decide how many pages and tabs exist.
        noScrollViewPager.setAdapter(appFragmentPagerAdapter);
        // Creates one tab per adapter page, five here, so getTabAt(0..4) below returns real tabs.
        tabNav.setupWithViewPager(noScrollViewPager);
        tabNav.setPadding(0, 0, 0, 0);

        for (int i = 0; i < tabNormalIcons.length; i++) {
            tabNav.getTabAt(i).setCustomView(getTabView(i, false, false));
        }
        // Tab 0 is the initial page, so it is redrawn in the pressed style and savedPosition
        // starts at 0 to match.
        tabNav.getTabAt(0).setCustomView(null);
        tabNav.getTabAt(0).setCustomView(getTabView(0, true, false));
        savedPosition = 0;
        tabNav.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener moves the pager itself to the chosen page, then tells that page's
                // fragment it was tapped.
                noScrollViewPager.setCurrentItem(tab.getPosition());
                fragmentList.get(tab.getPosition()).onTabClick(tab.getPosition());
                tabNav.getTabAt(tab.getPosition()).setCustomView(null);
                // The selected tab keeps whatever red-dot flag RedDotUtils holds for it; selecting
                // a tab does not clear the flag here.
                tabNav.getTabAt(tab.getPosition()).setCustomView(getTabView(tab.getPosition(), true, RedDotUtils.getRedDot(tab.getPosition())));
                switch (tab.getPosition()) {
                    default:
                        break;
                }
                savedPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabNav.getTabAt(tab.getPosition()).setCustomView(null);
                // The tab being left goes back to the normal style but keeps its red-dot state.
                tabNav.getTabAt(tab.getPosition()).setCustomView(getTabView(tab.getPosition(), false, RedDotUtils.getRedDot(tab.getPosition())));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Redraws one tab after its red-dot flag changed: e.g. an address-book push gives position 1;
     * with savedPosition 0, tab 1 is drawn unpressed with the dot, while if tab 1 were selected it
     * would stay pressed.
     */
    public void onRedDotShow(int position) {
        if (position == savedPosition) {
            tabNav.getTabAt(position).setCustomView(null);
            tabNav.getTabAt(position).setCustomView(getTabView(position, true, RedDotUtils.getRedDot(position)));
        } else {
            tabNav.getTabAt(position).setCustomView(null);
            tabNav.getTabAt(position).setCustomView(getTabView(position, false, RedDotUtils.getRedDot(position)));
        }
    }

    public void initData() {
        // Secretary setup runs only on the first init after a token is issued; the flag is cleared
        // straight after so later launches skip it.
        if (TokenResponseEntity.isFirstInit()) {
            ConversationCursorAdapter.initSecretary(true);
            TokenResponseEntity.setIsFirstInit(false);
        }
        if (RegexTools.isMobile(TokenResponseEntity.getUserName())) {
            // The crash-report user id takes the form appKey#userName and is set only when the
            // user name passes the mobile-number check.
            CrashReport.setUserId(PropertiesUtil.getProperties("app_key") + "#" + TokenResponseEntity.getUserName());
        }

        if (CommonUtils.isNetWork(TApplication.context)) {
            // Only attempted when a network is available; the reply is matched by
            // REQUEST_CODE_VERSION_CHECK and resultDesc is passed on to the upgrade prompt.
            MainBusinessManager.versionCheck(REQUEST_CODE_VERSION_CHECK, Config.version, new NetRequest.NetRequestCallBack() {
                @Override
                public void onResponse(int requestCode, int resultCode, String resultDesc) {
                    switch (requestCode) {
                        case REQUEST_CODE_VERSION_CHECK:
                            switch (resultCode) {
                                // a newer version is available
                                case 2457:
                                    VersionCheckUtils.upgrade(MainActivity.this, resultDesc, true);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        }

        // Copies the cached user's fields into NetConfig statics, with numeric ids turned into
        // strings; when no user is cached this is skipped and cacheUpdate runs below.
        if (CacheData.user != null) {
            NetConfig.GID = CacheData.user.JTID + "";
            NetConfig.JTIDMC = CacheData.user.JTIDMC;
            NetConfig.UID = CacheData.user.ID + "";
            NetConfig.XM = CacheData.user.XM;
            NetConfig.CHM = CacheData.user.CHM;
        }

        Config.saveLogion();

        String isNotice = PreferenceUtils.getPreference(this, "isNotice", "setting");
        if (isNotice.equals("true")) {
            TApplication.isNotice = false;
            PreferenceUtils.setPreference(this, "isNotice",
                    "false", "setting");
        }
        TApplication.isNotice = true;
        if (CacheData.user == null) {
            CacheData.cacheUpdate();
        }

        // Starts the foreground service and the attendance manager each time initData runs.
        startService(new Intent(this, ForegroundService.class));

        AttendanceMgr.getInstance().init();

    }

    /**
     * Inflates a new tab view on every call, without a parent; position must be 0 to 4 to index
     * the label and icon arrays.
     */
    public View getTabView(int position, boolean isPressed, boolean showRedDot) {
        View view = LayoutInflater.from(this).inflate(R.layout.i_tab, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.i_tab_text);
        TextView iRedDotIcon = (TextView) view.findViewById(R.id.i_red_dot_icon);
        ImageView imgTitle = (ImageView) view.findViewById(R.id.i_tab_icon);
        txtTitle.setText(tabStrings[position]);
        if (showRedDot) {
            iRedDotIcon.setVisibility(View.VISIBLE);
        } else {
            iRedDotIcon.setVisibility(View.GONE);
        }
        // Pressed tabs get the pressed icon and blue text, others the normal icon and the
        // subsidiary color.
        if (isPressed) {
            imgTitle.setImageResource(tabPressIcons[position]);
            txtTitle.setTextColor(getResources().getColor(R.color.common_blue));
        } else {
            imgTitle.setImageResource(tabNormalIcons[position]);
            txtTitle.setTextColor(getResources().getColor(R.color.colorSubsidiary));
        }

        return view;
    }

    @KeyDown(KeyEvent.KEYCODE_BACK)
    void backPressed() {
        onBackPressed();
    }

    /**
     * Back does not finish this activity: it launches the home screen in a new task, so the app
     * goes to the background and the activity stays alive.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    /**
     * Callback type carrying the index of the tapped tab.
     */
    public interface OnTabClickListener {
        public void onTabClick(int position);
    }

    /**
     * Stateful pager adapter over the fixed fragmentList; tabs are built from its count and page
     * titles.
     */
    class AppFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public AppFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        /**
         * Left empty without calling super, so the pager never removes a page's fragment and every
         * tab keeps its state as the user switches.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabStrings[position];
        }

    }

    /**
     * Request code sent with versionCheck and matched again in its callback.
     */
    public static final int REQUEST_CODE_VERSION_CHECK = 0;
}
