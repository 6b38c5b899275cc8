/*
 * Decides at launch which screen the user goes to: the guide pages on first install, the login
 * screen, or the main screen. The main screen is reached either offline from locally stored state
 * or online after the user info and firm contacts are fetched again. afterView stores the screen
 * size and calls init, which subscribes to login and logout events on the RxBus and then runs
 * initLogin to pick the path. On the online path, getLoginUserInfo reports back to onResponse,
 * which moves on to downLoadContacts, whose own callback starts the background service or opens
 * MainActivity. The failure branches end in jumpToLogin, which also finishes this activity.
 */
package com.solnedex.workbench.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.littlec.sdk.utils.SdkUtils;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.RegexTools;
import com.melmemex.tt.tools.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.littlec.CMProvider;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.SettingEntity;
import com.solnedex.workbench.ui.mail.MailPollService;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.SystemEvent;
import com.solnedex.workbenck.data.service.AccountManager;
import com.solnedex.workbenck.data.service.AddressBookManager;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.solnedex.workbenck.data.utils.RxBus;
import com.solnedex.workbenck.data.utils.common.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_welcome)
public class WelcomeActivity extends BaseAppCompatActivity implements NetRequest.NetRequestCallBack {

    public static final String TAG = WelcomeActivity.class.getSimpleName();

    /** 取得下载联系人的结果 */
    public final static int REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS = 0x0;

    /**
     * Passed to getLoginUserInfo and matched in onResponse; it has the same value as
     * REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS, so the contact download uses its own callback and never
     * reaches onResponse.
     */
    public static final int LOGIN_REQUEST_CODE = 0x00;

    /** WelcomeActivity实例 */
    public static WelcomeActivity instance = null;

    /** 输出 */
    @ViewById(R.id.progress_text) public TextView mProgressText;

    /**
     * Holds the delayed jump to the guide screen; onDestroy removes all its callbacks so that
     * runnable cannot fire after the activity is gone.
     */
    private Handler mHandler = new Handler();
    /**
     * Created only in init and only when null, so a second init call does not subscribe to the bus
     * twice; cleared in onDestroy.
     */
    protected CompositeDisposable systemDisposable;

    @AfterViews
    public void afterView() {
        // The screen size is read before init so that TApplication.width and height are already
        // set before any branch starts another screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        TApplication.width = dm.widthPixels; // 竖屏宽度
        TApplication.height = dm.heightPixels; // 竖屏高度
        setStatueBarColor(this, Color.parseColor("#01000001"));

        init();
    }

    public void init() {
        if (systemDisposable == null) {
            systemDisposable = new CompositeDisposable();
            // Events are observed on the main thread so startActivity, finish and the toast run on
            // the UI thread; a LoginEvent with flag 0 opens MainActivity, while any other flag
            // goes back to login and shows the event's message.
            systemDisposable.add(RxBus.getInstance().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
                if (object instanceof SystemEvent.LogOutEvent) {
                    SystemEvent.LogOutEvent event = (SystemEvent.LogOutEvent) object;
                    if (event.getFlag() == 0) {
                        Intent i = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else if (object instanceof SystemEvent.LoginEvent) {
                    SystemEvent.LoginEvent event = (SystemEvent.LoginEvent) object;
                    if (event.getFlag() == 0) {
                        Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        jumpToLogin();
                        ToastUtils.showCenter(WelcomeActivity.this, event.getMsg());
                    }
                }
            }));
        }

        // Set before initLogin, because that call may start another screen and finish this one
        // right away.
        WelcomeActivity.instance = this;
        initLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (WelcomeActivity.instance == this) {
            WelcomeActivity.instance = null;
        }
        if (systemDisposable != null) {
            systemDisposable.clear();
        }
    }

    public void initLogin() {
        // Three-way choice: first install goes to the guide, first init goes to login, and
        // otherwise the device's network state picks the offline or online path.
        if (TokenResponseEntity.isFirstInstall()) {
            LogUtils.e("isFirstInstall");
            // Waits 1500 ms so the welcome layout stays visible before the guide opens.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    YinDaoActivity.showActivity(WelcomeActivity.this);
                    finish();
                }
            }, 1500);
        } else {

            LogUtils.e("isFirstInit");
            if (TokenResponseEntity.isFirstInit()) {
                // For a user name u, empty mail entries are stored under the keys u + "mail" and u
                // + "defaultmail" before the user is sent to log in.
                PreferenceUtils.setMailAccount(this, TokenResponseEntity.getUserName() + "mail", "", "mymail");
                PreferenceUtils.setMailAccount(this, TokenResponseEntity.getUserName() + "defaultmail", "", "mymail");
                mProgressText.setVisibility(View.GONE);

                jumpToLogin();
            } else {
                //没有网络时，离线进入
                if (!NetUtils.isConnected(WelcomeActivity.this)) {
                    initOffLine();
                } else {
                    // The progress text is shown only on the online path, where response code 2454
                    // later writes messages into it.
                    mProgressText.setVisibility(View.VISIBLE);
                    //判断手机号是否合法
                    if (!RegexTools.isMobile(TokenResponseEntity.getUserName())) {
                        jumpToLogin();
                    } else {
                        // Any exception thrown while starting the request, such as one from
                        // reading the stored token, falls back to the login screen.
                        try {
                            //小溪 先进行登录接口登录
                            MainBusinessManager.getLoginUserInfo(LOGIN_REQUEST_CODE, TokenResponseEntity.getTokenInstance().getUser_id(), TokenResponseEntity.getUserName(), WelcomeActivity.this, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            jumpToLogin();
                        }
                    }
                }

            }
        }
    }


    @Override
    public void onResponse(int requestCode, int responseCode, String errorMessage) {
        // Only the login request is handled here: 2451 and 2457 go back to login, 2452 goes on to
        // the contact download, and any other code leaves the screen as it is.
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                switch (responseCode) {
                    case 2451:
                        jumpToLogin();
                        break;
                    case 2452:
                        try {
                            //下载联系人
                            downLoadContacts();
                        } catch (Exception e) {
                            jumpToLogin();
                        }
                        break;
                    case 2457:
                        jumpToLogin();
                        break;
                    default:
                        break;


                }

        }

    }


    /**
     * Configuration and the database helper are set up first, then the chat user, the two caches,
     * the current user name and the settings, in that order, before MainActivity opens. An
     * exception at any step sends the user to login, even if earlier steps have already run.
     */
    public void initOffLine() {
        ApplicationConfig.init(TApplication.context);
        MyDBHelper.getInstance(TApplication.context);
        try {
            //判断手机号是否合法
            if (!RegexTools.isMobile(TokenResponseEntity.getUserName())) {
                jumpToLogin();
            } else {
                // The chat user id is "chat_" followed by the user name as returned by
                // SdkUtils.getStringWithAppkey.
                CMProvider.setupUser("chat_" + SdkUtils.getStringWithAppkey(TokenResponseEntity.getUserName()));
                RecipientCache.getInstance().init();
                ConversationCache.getInstance().init();
                TApplication.getInstance().setCurrentUserName(TokenResponseEntity.getUserName());
                SettingEntity.getInstance().loadSettingFromSharedPreference();
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            jumpToLogin();
        }
    }

    public void downLoadContacts() {
        // The crash report user id is set only for a valid mobile number, as the property app_key,
        // then "#", then the user name.
        if (RegexTools.isMobile(TokenResponseEntity.getUserName())) {
            CrashReport.setUserId(PropertiesUtil.getProperties("app_key") + "#" + TokenResponseEntity.getUserName());
        }

        // Without a network connection only a toast is shown; no screen is opened and this
        // activity stays.
        if (CommonUtils.isNetWork(TApplication.context)) {
            try {
                MainBusinessManager.getFirmContacts(REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS, CacheData.user.JTID, new NetRequest.NetRequestCallBack() {
                    @Override
                    public void onResponse(int requestCode, int responseCode, String errorMessage) {
                        // 2451 returns to login and 2454 shows progress text. 2452 starts mail
                        // polling, then either starts BackGroundService with the user name and the
                        // IM_PWD property, or opens MainActivity when the service is already
                        // loaded. In the service branch nothing here opens another screen or
                        // finishes this activity.
                        switch (responseCode) {
                            case 2451:
                                jumpToLogin();
                                break;
                            case 2452:
                                MailPollService.startService(WelcomeActivity.this);

                                //小溪 登录小溪
                                if (!BackGroundService.isLoad) {
                                    Intent intent = new Intent(WelcomeActivity.this, BackGroundService.class);
                                    intent.putExtra("userName", TokenResponseEntity.getUserName());
                                    intent.putExtra("passWord", PropertiesUtil.getProperties("IM_PWD"));
                                    startService(intent);
                                } else {
                                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                    finish();
                                }
                                break;
                            case 2454:
                                // 开机画面的进度条
                                mProgressText.setText(errorMessage);
                                break;
                        }

                    }


                });
            } catch (Exception e) {
                e.printStackTrace();
                jumpToLogin();
            }

        } else {
            ToastUtils.showCenter(this, "网络已断开,请检查网络设置");
        }

    }

    /***
     * 小溪、 greenDao下获取联系人数据api接口
     */
    public void greenDaoUserLogin() {
        // Runs the same chain as downLoadContacts, but through AddressBookManager with the
        // logged-in account's firm id. The callback is wrapped in runOnUiThread, so its view
        // updates and navigation run on the main thread; codes other than 2451, 2452 and 2454 are
        // ignored.
        AddressBookManager.getFirmContacts(REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS, AccountManager.getLoginAccount().getFirmId(), "0", (requestCode, responseCode, errorMessage) -> runOnUiThread(() -> {
            switch (responseCode) {
                case 2451:
                    LogUtils.e(errorMessage);
                    // The error text is shown and logged before jumpToLogin finishes this
                    // activity.
                    mProgressText.setText(errorMessage);
                    jumpToLogin();
                    break;
                case 2452:
                    LogUtils.e("登录小溪");

                    if (!BackGroundService.isLoad) {
                        Intent intent = new Intent(this, BackGroundService.class);
                        intent.putExtra("userName", TokenResponseEntity.getUserName());
                        intent.putExtra("passWord", PropertiesUtil.getProperties("IM_PWD"));
                        startService(intent);
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }

                    break;
                case 2454:
                    LogUtils.e(errorMessage);
                    mProgressText.setText(errorMessage);
                    break;
                default:
                    break;
            }

        }));
    }

    /**
     * Finishing here removes the welcome screen from the back stack, so pressing back on the login
     * screen does not return to it.
     */
    public void jumpToLogin() {
        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        finish();
    }

    private BroadcastReceiver receiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 账号冲突时回到登录页
            if ("login_account_conflict".equals(action)) {
                jumpToLogin();
            }
        }
    };
}
