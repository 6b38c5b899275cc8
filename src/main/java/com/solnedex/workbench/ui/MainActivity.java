/*
 * Runs the app's main screen: a TabHost with five activity tabs, driven by a custom row of image
 * buttons instead of the tab indicators. onCreate loads the cached user, copies its identifiers
 * into NetConfig, starts a version check when online, builds the tabs through reset, picks a
 * starting tab from intent extras, registers an SMS status receiver and listens on RxBus for
 * logout. Buttons, icon arrays and mHost are static and shared by reset and resetBtn, so reset
 * must run before any tab is selected. Network results come back through onResponse, keyed by the
 * request codes below.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.ui.activity.Dynamic_;
import com.tencent.bugly.crashreport.CrashReport;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.attendance.activity.AttendanceActivity;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.common.utils.MyLogger;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.adapter.SendSmsBackBroadcastReceiver;
import com.solnedex.workbench.ui.base.BaseTabActivity;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.activity.ConversationActivity_;
import com.solnedex.workbench.ui.littlec.adapter.ConversationCursorAdapter;
import com.solnedex.workbench.utils.VersionCheckUtils;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.SystemEvent;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.solnedex.workbenck.data.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MainActivity extends BaseTabActivity implements View.OnClickListener, NetRequest.NetRequestCallBack {

	protected static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Request code that onResponse handles by broadcasting "load_contact_success" and acting on
	 * the result code.
	 */
	public final static int REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS = 0;

	/**
	 * Passed to MainBusinessManager.versionCheck in onCreate and matched in onResponse.
	 */
	public final static int REQUEST_CODE_VERSION_CHECK = 1;

    /**
     * Button row and its image views; list index i, view id i and tab tag "tab" + i all refer to
     * the same tab.
     */
    private static LinearLayout pagerLayout;
    private static ArrayList<ImageView> tabBtnViews;
    /**
     * Reused by initViews as the loop's current button, so afterwards it holds the last button
     * created.
     */
    private ImageView imageView;

    /**
     * Parallel arrays indexed by tab position, normal and selected drawables; initData fills both
     * with five entries.
     */
    static int[] tabIcons;
    static int[] tabIconsSelected;
    public static int curMenuSelect = 0;
    /**
     * Assigned in initTabHost; onCreate and resetBtn use it, so neither may run before reset.
     */
    static TabHost mHost;

    public static final int MENU_SELECT_PAGE_IDVIDUAL = 740;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older instance being destroyed does not clear a newer one.
	 */
	public static MainActivity instance = null;

	private SendSmsBackBroadcastReceiver receiver1;

    /**
     * Created in onStart and cleared in onStop; clear disposes the contents but leaves the
     * container reusable on the next start.
     */
    protected CompositeDisposable compositeDisposable;

    /**
     * Lives for the whole activity and is cleared only in onDestroy, so logout events are handled
     * even while the screen is stopped.
     */
    protected CompositeDisposable systemDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Secretary setup runs once; clearing the flag makes later creations skip it.
        if (TokenResponseEntity.isFirstInit()) {
            ConversationCursorAdapter.initSecretary(true);
            TokenResponseEntity.setIsFirstInit(false);
        }
        // Tries getUser first and falls back to getUserInfo; any exception is printed and
        // swallowed, leaving CacheData.user possibly null, which the later null checks allow for.
        try {
            CacheData.user = BusinessManager.getUser();
            if (CacheData.user == null) {
                CacheData.user = BusinessManager.getUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CacheData.user != null) {
            // The crash report user id takes the form "<app_key>#<user name>".
            CrashReport.setUserId(PropertiesUtil.getProperties("app_key") + "#" + TokenResponseEntity.getUserName());
        }

        // Skipped when offline; the result reaches onResponse under REQUEST_CODE_VERSION_CHECK.
        if (CommonUtils.isNetWork(TApplication.context)) {
            MainBusinessManager.versionCheck(REQUEST_CODE_VERSION_CHECK, Config.version, this);
        }
        if ((CacheData.user != null) && (!CacheData.user.IMSI.equals(""))) {
            // Numeric ids become strings by concatenating with "".
            NetConfig.GID = CacheData.user.JTID + "";
            NetConfig.JTIDMC = CacheData.user.JTIDMC;
            NetConfig.UID = CacheData.user.ID + "";
            NetConfig.XM = CacheData.user.XM;
            NetConfig.CHM = TokenResponseEntity.getUserName();
        }
        // reset assigns mHost and builds the buttons, so it must come before the setCurrentTab
        // calls below.
        reset();
        instance = this;
        LoginActivity.instance = null;
        // The extras are checked in order and a later match overrides an earlier one; with
        // yyzx="yyzx" and type=2 both set, the screen ends on tab 1.
        String yyzx = getIntent().getStringExtra("yyzx");
        if (yyzx != null) {
            if (yyzx.equals("yyzx")) {
                mHost.setCurrentTab(3);
                resetBtn(3);
            }
        }
        if (getIntent().getIntExtra("type", 0) == 2) {
            mHost.setCurrentTab(1);
            resetBtn(1);
        }
        if (getIntent().getIntExtra("skip", 0) == 1) {
            mHost.setCurrentTab(1);
            resetBtn(1);
        }

        // The default of 1 leaves the tab unchanged when the extra is absent; only an explicit 0
        // selects tab 1.
        if (getIntent().getIntExtra("navigate_to_maintabactivity_seleted_tabindex", 1) == 0) {
            mHost.setCurrentTab(1);
            resetBtn(1);
        }
        Config.saveLogion();
        String isnotice = PreferenceUtils.getPreference(this, "isNotice", "setting");
        if (isnotice.equals("true")) {
            TApplication.isNotice = false;
            PreferenceUtils.setPreference(this, "isNotice", "false", "setting");
        }
        TApplication.isNotice = true;
		// Runs only when both user lookups above failed or threw.
		if(CacheData.user == null){
			CacheData.cacheUpdate();
		}
        AttendanceMgr.getInstance().init();
        initReceivers();
        if (systemDisposable == null) {
            systemDisposable = new CompositeDisposable();
            // 收到退出登录事件时返回登录页
            systemDisposable.add(RxBus.getInstance().toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // Only a LogOutEvent with flag 0 returns to the login screen; other events
                        // and flags are ignored. observeOn keeps startActivity and finish on the
                        // main thread.
                        if (o instanceof SystemEvent.LogOutEvent) {
                            SystemEvent.LogOutEvent event = (SystemEvent.LogOutEvent) o;
                            if (event != null && event.getFlag() == 0) {
                                startActivity(new Intent(this, LoginActivity.class));
                                finish();
                            }
                        }
                    }));
        }
    }

    /**
     * 动态注册广播接收器
     */
    public void initReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SENT_SMS_ACTION");
        filter.addAction("DELIVERED_SMS_ACTION");
        // Unregistering the old receiver before replacing it keeps at most one receiver from this
        // activity registered when this method is called again.
        if (receiver1 != null) {
            unregisterReceiver(receiver1);
        }
        receiver1 = new SendSmsBackBroadcastReceiver();
        registerReceiver(receiver1, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Created lazily so the same container survives each stop and start cycle.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (receiver1 != null) {
            unregisterReceiver(receiver1);
        }
        if(systemDisposable != null){
            systemDisposable.clear();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, before super.onResume.
        NetUtil.changeUrl(1);
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes processExtraData read the new extras instead of those
        // that first started the activity.
        setIntent(intent);
        processExtraData();
        AttendanceMgr.getInstance().init();
    }

    private void processExtraData() {
        // Defaults to -1 when absent; only type 9 opens the attendance screen, every other value
        // is ignored.
        int reqeustCode = getIntent().getIntExtra("notification_type", -1);
        MyLogger.getLogger().d("MainTabActivity, processExtraData, type=" + reqeustCode);
        switch (reqeustCode) {
            case 9:
                AttendanceActivity.showActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, int resultCode, String data) {

        switch (requestCode) {
            case REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS:
                // The broadcast goes out before the result code is examined, so listeners hear it
                // even for the error codes shown as toasts.
                Intent firmIntent = new Intent("load_contact_success");
                sendBroadcast(firmIntent);
                switch (resultCode) {
                    case 2451:
                        ToastUtils.showCenter(this, data);
                        break;
                    case 2452:
                        //更新缓存数据
                        try {
                            CacheData.user = BusinessManager.getUser();
                            if (CacheData.user == null) {
                                CacheData.user = BusinessManager.getUserInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2454:
                        ToastUtils.showCenter(this, data);
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_CODE_VERSION_CHECK:
                switch (resultCode) {
                    case 2457:
                        // Only 2457 starts an upgrade, with the response data passed on; other
                        // version results are ignored.
                        VersionCheckUtils.upgrade(this, data, true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: initData fills the icon arrays, initViews divides the screen width by their
     * length, initTabHost adds the tabs, and only then is tab 0 selected.
     */
    public void reset() {
        initData();
        initViews();
        initTabHost();
        mHost.setCurrentTab(0);
        resetBtn(0);
    }

    /**
     * The content of each tab is an activity launched from the given intent.
     */
    private TabHost.TabSpec buildTabSpec(String tag, String Label, int resIcon, Intent content) {
        return mHost.newTabSpec(tag).setIndicator(Label, getResources().getDrawable(resIcon)).setContent(content);
    }

    private void initTabHost() {
        mHost = getTabHost();
        TabHost tabHost = mHost;
        // Tags run "tab0" to "tab4" in button order; resetBtn selects by "tab" + id, so adding or
        // reordering tabs means updating the icon arrays and onClick to match.
        tabHost.addTab(buildTabSpec("tab0", "", tabIconsSelected[0], new Intent(this, ConversationActivity_.class)));
        tabHost.addTab(buildTabSpec("tab1", "", tabIconsSelected[1], new Intent(this, FirmContactsActivity.class)));
        tabHost.addTab(buildTabSpec("tab2", "", tabIconsSelected[2], new Intent(this, Dynamic_.class)));
        tabHost.addTab(buildTabSpec("tab3", "", tabIconsSelected[3], new Intent(this, WorkActivity_.class)));
        tabHost.addTab(buildTabSpec("tab4", "", tabIconsSelected[4], new Intent(this, MoreActivity.class)));
    }

    private void initData() {
        tabIcons = new int[]{R.drawable.icon_tab_msg_normal, R.drawable.icon_tab_contact_normal, R.drawable.new_icon_work_community_normal,
                R.drawable.icon_tab_work_normal, R.drawable.icon_tab_mine_normal};
        tabIconsSelected = new int[]{R.drawable.icon_tab_msg_pressed, R.drawable.icon_tab_contact_pressed, R.drawable.new_icon_work_community_pressed,
                R.drawable.icon_tab_work_pressed, R.drawable.icon_tab_mine_pressed};
    }

    private void initViews() {
        pagerLayout = (LinearLayout) findViewById(R.id.tab_btns_layout);
        // Integer division; on a 1080-pixel-wide display each of five buttons is 216 pixels, and
        // on 1082 pixels the 2 leftover pixels stay unused.
        int btnwidth = this.getWindowManager().getDefaultDisplay().getWidth() / tabIcons.length;
        // One params object is shared by every button, so all share the same width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(btnwidth, ViewGroup.LayoutParams.MATCH_PARENT));
        tabBtnViews = new ArrayList<ImageView>();
        for (int i = 0; i < tabIcons.length; i++) {

            imageView = new ImageView(this);
            imageView.setBackgroundResource(tabIcons[i]);
            imageView.setLayoutParams(layoutParams);
            // The id equals the tab index and is what onClick switches on.
            imageView.setId(i);
            imageView.setOnClickListener(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pagerLayout.addView(imageView);
            tabBtnViews.add(imageView);

        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Tabs 0 and 2 open only when Config.getStatus() is 2; otherwise loginCheck runs and
            // the current selection stays as it was.
            switch (view.getId()) {
                case 0:
                    if (Config.getStatus() != 2) {
                        LoginManager.loginCheck(this);
                    } else {
                        resetBtn(0);
                    }
                    break;
                case 1:
                    resetBtn(1);
                    break;
                case 2:
                    if (Config.getStatus() != 2) {
                        LoginManager.loginCheck(this);
                    } else {
                        resetBtn(2);
                    }
                    break;
                case 3:
                    resetBtn(3);
                    break;
                case 4:
                    resetBtn(4);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception during tab switching is printed and passed to UMengUtlis.reportError
            // rather than rethrown.
            e.printStackTrace();
            UMengUtlis.reportError(getApplicationContext(), e);
        }
    }

    /**
     * 重置底部菜单按钮
     */
    public void resetBtn(int id) {

        // Selects the tab by tag, then repaints every button: the chosen one gets its pressed
        // drawable and the rest their normal one. Index 2 takes its drawables directly, with the
        // same values initData stores there. For example, resetBtn(1) shows button 1 pressed, the
        // other four normal, and broadcasts "android.firm.contact.TWINKLE", even if tab 1 was
        // already selected.
        mHost.setCurrentTabByTag("tab" + id);
        for (int i = 0; i < tabBtnViews.size(); i++) {
            if (i != id) {
                if (i == 2) {
                    tabBtnViews.get(2).setBackgroundResource(R.drawable.new_icon_work_community_normal);
                } else {
                    tabBtnViews.get(i).setBackgroundResource(tabIcons[i]);
                }
            } else {
                if (id == 2) {
                    tabBtnViews.get(2).setBackgroundResource(R.drawable.new_icon_work_community_pressed);
                } else {
                    tabBtnViews.get(i).setBackgroundResource(tabIconsSelected[i]);
                    if (i == 1) {
                        Intent intent = new Intent("android.firm.contact.TWINKLE");
                        sendBroadcast(intent);
                    }
                }
            }
        }
    }

}
