package com.solnedex.workbench.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.ui.util.FloatLayerUtils;
import com.solnedex.workbench.ui.view.XYTalkWebFloatView;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.melmemex.tt.WorkCircleConfig;
import com.littlec.sdk.CMChatConfig;
import com.littlec.sdk.utils.SdkUtils;
import com.mobile.voip.sdk.api.VoIpManager;
import com.solnedex.workbench.ui.littlec.AccountConflictMonitor;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.NetStateReceiver;
import com.solnedex.workbench.ui.littlec.User;
import com.solnedex.workbench.ui.littlec.XYJFactory;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application of W: keeps the process-wide state that the screens share and every live
 * activity, so that exit() can close them.
 */
public class TApplication extends Application {

    private static TApplication instance;
    public static Context context;

    public static final String ZQCY_DIR = Environment.getExternalStorageDirectory() + "/Workbench";

    public static DisplayMetrics dm;
    public static int width;
    public static int height;

    public static boolean isDual;
    public static String sim1 = "卡一";
    public static String sim2 = "卡二";

    public static boolean isNotice;
    public static boolean isActive;
    public static boolean isBackGroundServiceRunning;
    public static long lastUpdateContactsStatesTime;
    public static String currentUserName;
    public static XYTalkWebFloatView floatView;

    public Map<String, String> cancelMap = new HashMap<String, String>();

    private final List<Activity> activityList = new ArrayList<Activity>();

    public static TApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        context = getApplicationContext();
        super.onCreate();
        ApplicationConfig.setContext(this);
        Config.initConfig(this);
        registerActivityLifecycleCallbacks(new ActivityRegistry());

        dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        initSim();

        Fresco.initialize(this);
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        WorkCircleConfig.init(this, PropertiesUtil.getProperties("JTurl"), PropertiesUtil.getProperties("WCIHost"), PropertiesUtil.getProperties("JTurl"));

        initAppKey();
        registerReceiver(mNetStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        VoIpManager.getInstance().init(this, PropertiesUtil.getProperties("voip_app_key"));
    }

    /**
     * Two SIM slots make the phone dual; the slots keep the labels that the SIM settings saved.
     */
    private void initSim() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isDual = getTelephonyManager().getPhoneCount() > 1;
        }
        sim1 = PreferenceUtils.getInstance(this).getString(PreferenceUtils.CARD_1_NAME, sim1);
        sim2 = PreferenceUtils.getInstance(this).getString(PreferenceUtils.CARD_2_NAME, sim2);
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A new caller-ID window (shown over other apps while the phone rings).
     */
    public static XYTalkWebFloatView getFloatView() {
        return (XYTalkWebFloatView) LayoutInflater.from(context).inflate(R.layout.xy_talkweb_float_view, null);
    }

    public static void showFloatLayer() {
        if (floatView != null && floatView.getParent() == null) {
            new FloatLayerUtils().show(context, floatView);
        }
    }

    /**
     * Takes the caller-ID window away; nothing happens when none is shown.
     */
    public static void removeFloatLayer() {
        if (floatView != null && floatView.getParent() != null) {
            new FloatLayerUtils().remove(context, floatView);
        }
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Finishes every activity that is still open.
     */
    public void exit() {
        List<Activity> activities;
        synchronized (activityList) {
            activities = new ArrayList<Activity>(activityList);
            activityList.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Takes the activities of one component out of the registry, and finishes them when asked.
     */
    public void exit(ComponentName componentName, boolean finish) {
        List<Activity> removed = new ArrayList<Activity>();
        synchronized (activityList) {
            for (Activity activity : activityList) {
                if (componentName.equals(activity.getComponentName())) {
                    removed.add(activity);
                }
            }
            activityList.removeAll(removed);
        }
        if (finish) {
            for (Activity activity : removed) {
                activity.finish();
            }
        }
    }

    /**
     * Quits the program: closes every activity, then ends the process.
     */
    public void appExit() {
        exit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private class ActivityRegistry implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activityList) {
                activityList.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activityList) {
                activityList.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    // IM (littlec): the logged-in account's contacts and groups, and the chat's shared helpers

    /** App key of this program's IM accounts. */
    public static final String IM_APP_KEY = "_workbench";

    private Map<String, User> userMap = new HashMap<String, User>();
    private Map<String, Group> groupMap = new HashMap<String, Group>();
    private final AccountConflictMonitor accountConflictMonitor = new AccountConflictMonitor();
    private final NetStateReceiver mNetStateReceiver = new NetStateReceiver();
    private boolean voipState = true;
    private boolean conferenceOpenState = true;

    /** Sets the IM SDK's app key for the next login. */
    public void initAppKey() {
        CMChatConfig.appKey = IM_APP_KEY;
    }

    /** Forgets the IM caches of the account that logged out. */
    public void release() {
        userMap = new HashMap<String, User>();
        groupMap = new HashMap<String, Group>();
    }

    /** Clears the session's state before the next login. */
    public void initDate() {
        release();
        currentUserName = null;
    }

    public Map<String, User> getUserMap() {
        return userMap;
    }

    public void setUserMap(Map<String, User> userMap) {
        this.userMap = userMap;
    }

    public Map<String, Group> getGroupMap() {
        return groupMap;
    }

    public void setGroupMap(Map<String, Group> groupMap) {
        this.groupMap = groupMap;
    }

    public List<User> getSortedUserList(XYJFactory.GetUserListType type) {
        return XYJFactory.getSortedUserListByUserMap(userMap, type);
    }

    public void addGroup(Group group) {
        groupMap.put(group.getGroupId(), group);
    }

    public User getUserByUsername(String userName) {
        return userName == null ? null : userMap.get(userName);
    }

    public User getUserByJid(String jid) {
        return getUserByUsername(SdkUtils.getUserNameFromUserId(jid));
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public AccountConflictMonitor getAccountConflictMonitor() {
        return accountConflictMonitor;
    }

    public NetStateReceiver getmNetStateReceiver() {
        return mNetStateReceiver;
    }

    public boolean getVoipState() {
        return voipState;
    }

    public boolean getConferenceOpenState() {
        return conferenceOpenState;
    }

    /** The IM account logged in elsewhere: the screens that watch for it hear it. */
    public void onAccountConflict() {
        accountConflictMonitor.noticeObservers();
        release();
    }

    /** The IM account was deleted on the server. */
    public void onAccountDestroyed() {
        release();
    }
}
