/*
 * Drives the contacts screen with three tabs: firm contacts browsed through a department
 * hierarchy, personal contacts, and groups. Firm and department modes share one list view, and the
 * other two tabs use fragments. repickShowMode is the central switch that most navigation paths
 * end in (radio buttons, breadcrumb taps, department clicks, firm changes); it sets adapters,
 * visibility and empty prompts, then records the mode in the static CUR_TYPE. departmentTopList
 * holds the breadcrumb path from the firm root to the current department and decides both the bar
 * titles and which level a tap loads. Refreshes and updates come back through onResponse or okhttp
 * callbacks, which move to the main thread and, after a contact download, rerun initData; RxBus
 * pushes raise an update banner whose tap action depends on the "movement" preference.
 */
package com.solnedex.workbench.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.ability.IndividualContactUtil;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.IndividualManager;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.inter.IDialogOnClickListener;
import com.solnedex.workbench.module.smsmms.transaction.DataUtil;
import com.solnedex.workbench.module.smsmms.transaction.HttpUtils;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.ui.adapter.MyContactAdapter;
import com.solnedex.workbench.ui.adapter.MyDepartmentAdapter;
import com.solnedex.workbench.ui.ctrol.HorizontalScrollController;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.littlec.fragment.GroupsFragment;
import com.solnedex.workbench.ui.util.CallUtils;
import com.solnedex.workbench.ui.util.LocalCacheUtils;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.util.ProgressHandle;
import com.solnedex.workbench.ui.util.SimUtil;
import com.solnedex.workbench.ui.util.TimeUtils;
import com.solnedex.workbench.ui.util.ToastUtil;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.XListView;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.Groups;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.parse.push.message.AddressBookUpdateBean;
import com.solnedex.workbenck.data.rx.event.AddressBookEvent;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 集团通讯录界面
 */
@SuppressLint("UseSparseArrays")
public class FirmContactsActivity extends HorizontalScrollController implements RadioGroup.OnCheckedChangeListener,
        IDialogOnClickListener, XListView.IXListViewListener, View.OnClickListener, NetRequest.NetRequestCallBack {
    private static final String TAG = "FirmContactActivity";// log tag
    /**
     * The radio buttons for the personal, firm and group tabs are kept in static fields and
     * reassigned by initLayout on every inflation. onCheckedChanged, initByBmmc and onDialogClick
     * read or set their checked state to pick the tab and which message screen to open.
     */
    private static RadioButton indiRepickBtn, frimRepickBtn, groupRepickBtn;// 个人 , 集团 ,群组
    public static String[] sections;

    protected XListView listView;// 集团通讯录
    /**
     * Holds the complete list from the latest address-book update push, taken before the version
     * filter in onStart. The banner's click handler in onClick reads it to choose between a batch
     * download and a single-firm download, using the first entry's JTID.
     */
    private List<AddressBookUpdateBean> message;
    private TextView NullPrompt;
    // 控件
    private LoadStateView loading;// 刷新等待
    private ImageView ivManager, ivAdd, ivSearch;// 客户经理 , 操作

    private RadioGroup rbGroup;

    /**
     * setBtnShowMode hides this breadcrumb bar on every mode change and shows it again only for
     * the firm and department modes.
     */
    private HorizontalScrollView horizontalView; // 多级跳转HorizontalScrollView布局
    /**
     * fl_container hosts the personal and group fragments swapped by switchFragment. fl_container2
     * hosts the RepickFirmFragment overlay added by qiehuanqiye and hidden again by xyfirm.
     */
    private FrameLayout fl_container, fl_container2;
    private ArrayList<Groups> groups; // 群组信息

    private View mView;
    // 监听器相关
    private AnimationDrawable animationDrawable;// 闪烁动画
    /**
     * Registered in initLayout and unregistered in onDestroy.
     */
    private TwinkleReceiver twinkleReceiver;// 闪烁广播

    /**
     * rlMovement is the update banner: Movement makes it visible, and a successful update from
     * onClick or onResponse hides it.
     */
    private RelativeLayout rlbar, rlMovement;
    private TextView tvMovement;
    // 标志位相关
    public static int CUR_TYPE;
    public static final int TYPE_FIRM = 0, TYPE_INDIVIDUALS = 1, TYPE_GROUP = 2,
            TYPE_DEPARTMENT = 3;
    /**
     * isSelectMode is reset to false by initData and repickShowMode, and departmentOnClick only
     * navigates while it is false. toGroup is set when the group tab is checked.
     */
    private boolean isSelectMode = false, toGroup;

    private ArrayList<Contact> contacts;// 联系人
    private ArrayList<Contact> individuals;
    private MyContactAdapter contactAdapter;// 联系人适配器

    private ArrayList<BmmcEntity> departments;// 部门
    /**
     * Breadcrumb path from the firm root to the department being shown. depart2String turns it
     * into bar titles, initByBmmc rebuilds it, departmentOnClick appends to it and syncBmmcData
     * trims it back.
     */
    private ArrayList<BmmcEntity> departmentTopList = new ArrayList<BmmcEntity>(); // 集团部门
    /**
     * Current firm. It is replaced by repickFirm, by onActivityResult and by the request-7 success
     * branch of onResponse, and it is read by the empty-list prompts and the manager dialogs.
     */
    private JtmcEntity firmEntity;// 集团
    private MyDepartmentAdapter departAdapter;// 部门适配器
    private Activity mActivity;

    private PopupWindow mPopupWindow;

    /**
     * Used both as the request code checked in onResponse and as the result code checked in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS = 0;

    public static final String FIRM = "firm";
    IndividualManager backManger;

    FragmentManager manager = getSupportFragmentManager();
    HashSet<String> name_set = new HashSet<String>();
    HashSet<String> phone_set = new HashSet<String>();

    /**
     * Scratch state for autoMerger. contact_set holds the merge keys already seen, contact maps
     * each key to its first JSON entry, and contactss collects the groups of entries sharing a
     * key. autoMerger clears all of these except contactss at the end of each run.
     */
    HashSet<String> contact_set = new HashSet<String>();


    HashMap<String, String> name_phone = new HashMap<String, String>();
    HashMap<String, JSONObject> contact = new HashMap<String, JSONObject>();
    HashMap<String, JSONArray> contactss = new HashMap<String, JSONArray>();

    /**
     * Also scratch for autoMerger: set per entry inside its loop and nulled when the loop ends.
     */
    JSONArray array;
    JSONObject phone;
    JSONArray phones;

    /**
     * Created lazily by switchFragment and afterwards only hidden or shown.
     */
    PersonnelFragment personnelFragment;
    GroupsFragment groupsFragment;
    /**
     * Raw device contacts fetched by QueryCountact and passed to autoMerger.
     */
    private JSONArray contact_j;

    /**
     * init builds the layout, views and data, and the popup is built afterwards. This order works
     * because the ivAdd listener installed during init reads mPopupWindow only when tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initPopupWindow();
    }

    /**
     * A fresh RefreshReceiver is registered here and unregistered in onStop, so update broadcasts
     * rebuild the screen through init only while the activity is started. The RxBus subscription
     * observes on the main thread, so the handlers below can touch views directly.
     */
    @Override
    public void onStart() {
        //为了监听更新广播
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solnedex.workbench.ui.service.UpdateDataService");
        filter.addAction("load_contact_success");
        registerReceiver(receiver, filter);
        super.onStart();

        compositeDisposable.add(RxBus.getInstance().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    if (object instanceof AddressBookEvent.MasterFirmChangePushEvent) {
                        LogUtil.d("主从集团变更推送");
                        // The re-login dialog needs MainActivity.instance as its host; without it
                        // the push is only logged.
                        if (MainActivity.instance != null) {
                            DialogUtil.showNormalDialog(MainActivity.instance, "提示", "主从集团变更，请重新登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancels the shared dialog before handing off to Esc.
                                    if (DialogUtil.alertDialog != null) {
                                        DialogUtil.alertDialog.cancel();
                                    }
                                    Esc(FirmContactsActivity.this);
                                }
                            });
                        }

                    } else if (object instanceof AddressBookEvent.AddressBookUpdatePushEvent) {
                        LogUtil.d("联系人更改推送");
                        // Keeps only updates for firms known locally whose txlbbh is higher than
                        // the stored VER. For example, a stored VER of 5 keeps a push with txlbbh
                        // 7 and drops one with 5. The message field itself keeps the unfiltered
                        // list.
                        message = ((AddressBookEvent.AddressBookUpdatePushEvent) object).getMessage();
                        List<AddressBookUpdateBean> messageTemp = new ArrayList<AddressBookUpdateBean>();
                        for (AddressBookUpdateBean temp : message) {
                            if (!MainBusinessManager.isFirmNull(temp.getJtid())) {
                                JtmcEntity firmById = BusinessManager.getToJtmc(temp.getJtid());
                                if (firmById.VER < temp.getTxlbbh()) {
                                    messageTemp.add(temp);
                                }
                            }
                        }
                        // The banner appears only when at least one firm is out of date, which
                        // also guarantees that Movement receives a non-empty list.
                        if (messageTemp.size() > 0) {
                            Movement(messageTemp);
                        }

                    } else if (object instanceof AddressBookEvent.FirmInfoChangePushEvent) {
                        // This banner variant sets "movement" to "2", so a tap requests user info
                        // instead of downloading contacts.
                        LogUtil.d("集团信息更改推送");
                        Movement(true);
                    }
                }));
    }

    /**
     * Schedules the inherited AutoScroll runnable 500 ms after resume; any exception from the
     * handler is printed rather than thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 延时执行导航栏自动滚动
        try {
            horizontalScrollControllerHandler.postDelayed(AutoScroll, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the registration made in onStart.
     */
    @Override
    public void onStop() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onStop();
    }

    /**
     * Pull-to-refresh gestures from the list are forwarded to refresh.
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Drops the data lists and unregisters the twinkle receiver registered in initLayout.
     */
    @Override
    protected void onDestroy() {
        contacts = null;
        individuals = null;
        departments = null;
        groups = null;
        departmentTopList = null;
        unregisterReceiver(twinkleReceiver);
        super.onDestroy();
    }

    /**
     * 将部门列表转换成String[]
     *
     * @param list 待转换的部门列表
     * @return 相对应的字符串列表
     */
    private static ArrayList<String> depart2String(ArrayList<BmmcEntity> list) {
        // Builds the bar titles: a fixed root label first, then each department's BMMC in path
        // order. A path of two departments named A and B yields three titles (the label, A, B),
        // and an empty path yields the label alone.
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("集团");
        for (BmmcEntity bmmc : list) {
            titles.add(bmmc.BMMC);
        }

        return titles;
    }

    /**
     * Firm contacts and groups load on the calling thread, personal contacts on a separate thread,
     * which hands them to the UI thread and re-applies the personal tab if it is shown.
     */
    private void initData() {
        // 个人用户不加载集团联系人和群组
        if (!(PreferenceUtils.getPreference(this, "user_type", "setting").equals("GR"))) {
            try {
                // Loads the contacts of the user's own department (BMID), not of the department
                // last browsed. A failure leaves an empty list, so later size checks show the
                // empty prompt.
                contacts = getContactData(CacheData.user.BMID);
            } catch (Exception e1) {
                contacts = new ArrayList<Contact>();
            }
            try {
                groups = getGroupData();
            } catch (Exception e1) {
                groups = new ArrayList<Groups>();
            }
        }

        // individuals is assigned inside runOnUiThread, so it is only written on the main thread;
        // until the worker finishes, it keeps its previous value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Contact> loaded;
                try {
                    loaded = getIndividualData();
                } catch (Exception e) {
                    loaded = new ArrayList<Contact>();
                }
                final ArrayList<Contact> list = loaded;
                runOnUiThread(() -> {
                    individuals = list;
                    // Other tabs see the new list the next time they are chosen.
                    if (CUR_TYPE == TYPE_INDIVIDUALS) {
                        repickShowMode(TYPE_INDIVIDUALS);
                    }
                });
            }
        }).start();
        // Device-contact duplicate grouping runs as an AsyncTask and leaves its result in the
        // contactss field.
        new QueryCountact().execute();
        isSelectMode = false;
        // Firm and department modes re-enter through repickFirmMode, which picks the level from
        // the end of the breadcrumb path; the other tabs go straight to repickShowMode.
        switch (CUR_TYPE) {
            case TYPE_FIRM:
            case TYPE_DEPARTMENT:
                repickFirmMode();
                break;
            default:
                repickShowMode(CUR_TYPE);
                break;
        }
    }

    /**
     * Order matters. The lists are created first so nothing read later is null; initLayout must
     * bind the views before initView attaches listeners and adapters; and initData runs last
     * because it switches modes through those adapters. RefreshReceiver calls this again to
     * rebuild the whole screen.
     */
    private void init() {
        this.mActivity = this;
        this.contacts = new ArrayList<Contact>();
        this.departments = new ArrayList<BmmcEntity>();
        this.groups = new ArrayList<Groups>();
        this.individuals = new ArrayList<Contact>();
        initLayout();
        initView();
        initData();
    }

    /**
     * Wraps the inflated list layout in the inherited horizontal-scroll controller, with titles
     * from the current breadcrumb path. In onCreate the path is still empty, so only the root
     * label appears. A null result ends the activity with a toast.
     */
    private void initLayout() {
        // 创建供HorizontalScrollView控件使用的Layout
        View view = createHorizontalScrollController(
                ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.firm_contacts_list, null),
                depart2String(departmentTopList));

        if (view == null) {
            Toast.makeText(FirmContactsActivity.this, "功能失败！", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // 设置显示View
            setContentView(view);

            ivManager = (ImageView) findViewById(R.id.iv_manager);
            ivAdd = (ImageView) findViewById(R.id.iv_add);
            ivSearch = (ImageView) findViewById(R.id.iv_search);
            rlbar = (RelativeLayout) findViewById(R.id.toolbar);
            tvMovement = (TextView) findViewById(R.id.tv_movement);
            rlMovement = (RelativeLayout) findViewById(R.id.rl_movement);
            // 注册闪烁广播
            twinkleReceiver = new TwinkleReceiver();
            // The twinkle broadcast drives the manager icon animation in TwinkleReceiver.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.firm.contact.TWINKLE");
            registerReceiver(twinkleReceiver, filter);

            loading = (LoadStateView) findViewById(R.id.loading);
            loading.setVisibility(View.GONE);
            listView = (XListView) findViewById(R.id.contacts_list);
            fl_container = (FrameLayout) findViewById(R.id.fl_container);
            fl_container2 = (FrameLayout) findViewById(R.id.fl_container2);
            NullPrompt = (TextView) findViewById(R.id.tv_null);

            rbGroup = (RadioGroup) findViewById(R.id.main_radio);
            frimRepickBtn = (RadioButton) findViewById(R.id.rb_top_firm);
            indiRepickBtn = (RadioButton) findViewById(R.id.rb_top_individual);
            groupRepickBtn = (RadioButton) findViewById(R.id.rb_top_group);

            horizontalView = (HorizontalScrollView) findViewById(R.id.hsview);
        }
    }

    /**
     * Shows the update banner only when the "isSmsPush" preference is true, its default. Firm
     * names longer than 8 characters are cut to their first 6, so a 10-character name shows 6
     * characters and an 8-character name is shown whole; the count is the list size. "movement"
     * becomes "1", so a banner tap downloads contacts. Callers must pass a non-empty list because
     * message.get(0) is read.
     */
    private void Movement(List<AddressBookUpdateBean> message) {
        if (PreferenceUtils.getInstance(getApplicationContext()).getBoolean("isSmsPush", true)) {
            if (message == null) {
                return;
            }
            if (MainBusinessManager.isFirmNull(message.get(0).getJtid()))
                return;

            String groupName = BusinessManager.getToJtmc(message.get(0).getJtid()).JTMC;
            int count = message.size();
            StringBuilder stringBuilder = new StringBuilder();
            if (groupName.length() > 8) {
                stringBuilder.append(groupName.substring(0, 6));
            } else {
                stringBuilder.append(groupName);
            }
            stringBuilder.append("等").append(count).append("个通讯录需要更新,请立即更新");
            tvMovement.setText(stringBuilder);
            rlMovement.setVisibility(View.VISIBLE);
            PreferenceUtils.getInstance(this).putString("movement", "1");
        }
    }

    /**
     * Banner variant for firm-info pushes, under the same "isSmsPush" setting. It writes
     * "movement" as "2", which makes a banner tap request user info with request code 7.
     */
    private void Movement(boolean b) {
        if (PreferenceUtils.getInstance(getApplicationContext()).getBoolean("isSmsPush", true)) {
            tvMovement.setText("通讯录需要更新,请立即更新");
            rlMovement.setVisibility(View.VISIBLE);
            PreferenceUtils.getInstance(this).putString("movement", "2");
        }
    }

    /**
     * Resets the empty prompt and the breadcrumb bar, then shows the bar only for firm and
     * department modes. Firm mode also rebuilds the titles from departmentTopList, while
     * department mode leaves that to its callers, which have already updated them. Fast scroll is
     * turned off in both modes.
     */
    private void setBtnShowMode(int type) {
        NullPrompt.setVisibility(View.GONE);
        horizontalView.setVisibility(View.GONE);
        switch (type) {
            case TYPE_FIRM:
                listView.setFastScrollEnabled(false);
                horizontalView.setVisibility(View.VISIBLE);
                updateAllTitles(depart2String(departmentTopList));
                break;
            case TYPE_INDIVIDUALS:
                break;
            case TYPE_GROUP:
                break;
            case TYPE_DEPARTMENT:
                listView.setFastScrollEnabled(false);
                horizontalView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Central mode switch. It applies the mode's adapter or fragment, pull-to-refresh setting and
     * visibility, shows a mode-specific empty prompt, and records the mode in CUR_TYPE as its
     * final step.
     */
    private void repickShowMode(int type) {
        setBtnShowMode(type);
        switch (type) {
            case TYPE_FIRM:
                listView.setPullRefreshEnable(true);
                fl_container.setVisibility(View.GONE);
                // Without status 2, or with isJttxl set, the firm list is refused: LoginManager
                // runs its check and the personal tab is shown instead. The early return skips the
                // final assignment, so CUR_TYPE keeps the TYPE_INDIVIDUALS value written by the
                // nested call.
                if (Config.getStatus() != 2) {
                    LoginManager.loginCheck(this);
                    repickShowMode(TYPE_INDIVIDUALS);
                    return;
                }
                if (Config.isJttxl) {
                    LoginManager.jttxlCheck(this);
                    repickShowMode(TYPE_INDIVIDUALS);
                    return;
                }

                // The adapter is set again on each entry because department mode puts
                // departAdapter on the same list view.
                if (contactAdapter != null) {
                    contactAdapter.setList(contacts);
                    listView.setAdapter(contactAdapter);
                }
                if (contacts == null || contacts.size() <= 0) {
                    // Chooses the empty prompt. No user, or a JTID of 0 or less, gives the
                    // non-firm message. An isZJT result of 0 while viewing the user's own firm, or
                    // one with JTID 0, gives the service-closed message. Anything else means the
                    // department has no contacts. firmEntity is non-null here whenever
                    // CacheData.user is, as initView ensures.
                    if (CacheData.user == null || CacheData.user.JTID <= 0) {
                        NullPrompt.setText("非集团用户，不能访问通讯录");
                    } else {
                        int jtstatus = ServerAgent.isZJT(this);
                        if (jtstatus == 0
                                && (this.firmEntity.JTID == 0 || this.firmEntity.JTID == CacheData.user.JTID)) {
                            NullPrompt.setText("集团通讯录业务已关闭！");
                        } else {
                            NullPrompt.setText("该部门没有联系人");
                        }
                    }
                    NullPrompt.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            // The list view is hidden, and the fragment container is shown only when there are
            // personal contacts; otherwise the prompt takes its place.
            case TYPE_INDIVIDUALS:
                listView.setPullRefreshEnable(false);
                listView.setVisibility(View.GONE);
                switchFragment(TYPE_INDIVIDUALS);
                if (individuals == null || individuals.size() <= 0) {
                    NullPrompt.setText("个人通讯录还没有联系人");
                    NullPrompt.setVisibility(View.VISIBLE);
                    fl_container.setVisibility(View.GONE);
                } else {
                    fl_container.setVisibility(View.VISIBLE);
                }
                break;
            // Emptiness is judged from the application's group map, not from the groups field.
            case TYPE_GROUP:
                listView.setPullRefreshEnable(false);
                fl_container.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                switchFragment(TYPE_GROUP);
                if (TApplication.getInstance().getGroupMap().isEmpty()) {
                    NullPrompt.setText("还未加入任何群组，请点击新建群组");
                    NullPrompt.setVisibility(View.VISIBLE);
                } else {
                    NullPrompt.setVisibility(View.GONE);
                }
                fl_container.setVisibility(View.VISIBLE);
                break;
            // Same pattern as firm mode, but with departAdapter and the departments list; the
            // closed-service check uses isZJT in the same way.
            case TYPE_DEPARTMENT:
                listView.setPullRefreshEnable(false);
                fl_container.setVisibility(View.GONE);
                if (departAdapter != null) {
                    departAdapter.setList(departments);
                    listView.setAdapter(departAdapter);
                }
                if (departments == null || departments.size() <= 0) {
                    int jtid = ServerAgent.isZJT(this);
                    if (jtid == 0 && (this.firmEntity.JTID == 0 || this.firmEntity.JTID == CacheData.user.JTID)) {
                        NullPrompt.setText("集团通讯录业务已关闭！");
                    } else {
                        NullPrompt.setText("部门信息为空");
                    }
                    NullPrompt.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Any mode change leaves select mode.
        isSelectMode = false;
        CUR_TYPE = type;
    }

    /**
     * Creates each fragment on first use and adds it to fl_container, hiding the other fragment if
     * it exists; later calls just hide one and show the other. When only the requested fragment
     * exists it is already visible, so no transaction is committed. Each tab change also records a
     * click event through PicHeadUtil.
     */
    public void switchFragment(int type) {
        FragmentTransaction transaction = manager.beginTransaction();
        switch (type) {
            case TYPE_INDIVIDUALS:
                PicHeadUtil.setUmengClick(this, "firm_personalAddressBook");
                fl_container2.setVisibility(View.GONE);
                if (personnelFragment == null) {
                    personnelFragment = new PersonnelFragment();
                    if (groupsFragment == null) {
                        transaction.add(R.id.fl_container, personnelFragment).commit();
                    } else {
                        transaction.hide(groupsFragment).add(R.id.fl_container, personnelFragment).commit();
                    }
                } else {
                    if (groupsFragment != null) {
                        transaction.hide(groupsFragment).show(personnelFragment).commit();
                    }
                }

                break;
            case TYPE_GROUP:
                PicHeadUtil.setUmengClick(this, "firm_myGroup");
                fl_container2.setVisibility(View.GONE);
                if (groupsFragment == null) {
                    groupsFragment = new GroupsFragment();
                    if (personnelFragment == null) {
                        transaction.add(R.id.fl_container, groupsFragment).commit();
                    } else {
                        transaction.hide(personnelFragment).add(R.id.fl_container, groupsFragment).commit();
                    }
                } else {
                    if (personnelFragment != null) {
                        transaction.hide(personnelFragment).show(groupsFragment).commit();
                    }
                }

                break;
        }
    }

    /**
     * Rebuilds the breadcrumb path for bmmc: its ancestors are loaded, a root entry named after
     * JTMC is appended, and the reverse moves that root to index 0. It then loads bmmc's contacts
     * and shows the firm tab, or the personal tab when the status is not 2 and isJttxl is false. A
     * null bmmc changes nothing.
     */
    private void initByBmmc(JtmcEntity jtmc, BmmcEntity bmmc) {
        if (bmmc == null)
            return;
        try {
            departmentTopList.clear();
            BusinessManager.getBmmcParentsArrayListByChildId(bmmc.ID, departmentTopList);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        BmmcEntity bm = new BmmcEntity();
        bm.BMMC = jtmc.JTMC;
        departmentTopList.add(bm);
        Collections.reverse(departmentTopList);
        updateAllTitles(depart2String(departmentTopList));
        try {
            contacts = BusinessManager.getContactByBm(bmmc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contacts == null) {
            contacts = new ArrayList<Contact>();
        }
        // initListener has already attached onCheckedChanged, so checking a radio button that was
        // not checked also runs that handler before the explicit repickShowMode call.
        if (Config.getStatus() != 2 && !Config.isJttxl) {
            indiRepickBtn.setChecked(true);
            repickShowMode(TYPE_INDIVIDUALS);
            return;
        }

        frimRepickBtn.setChecked(true);
        PicHeadUtil.setUmengClick(this, "firm_groupAddressBook");
        repickShowMode(TYPE_FIRM);
    }

    /**
     * Loads the firm's top-level departments into the departments field and returns it. A failure
     * or a null result gives an empty list, so callers can read size() directly.
     */
    private ArrayList<BmmcEntity> getDepartByJtmc(JtmcEntity firmEntity) {
        try {
            departments = BusinessManager.getBmmcTopArrayListByParentId(firmEntity.JTID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (departments == null) {
            departments = new ArrayList<BmmcEntity>();
        }
        return departments;
    }

    /**
     * Same as getDepartByJtmc, but for the children of bmmc.ID.
     */
    private ArrayList<BmmcEntity> getDepartByBmmc(BmmcEntity bmmc) {
        try {
            departments = BusinessManager.getBmmcArrayListByParentId(bmmc.ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (departments == null) {
            departments = new ArrayList<BmmcEntity>();
        }
        return departments;
    }

    /**
     * Entities with an ID of 0 or less, such as the placeholders created elsewhere in this class,
     * are looked up by the entity itself; others are looked up by ID. The contacts field is
     * updated as a side effect: after an exception it keeps its previous list, and only a null is
     * replaced by an empty one.
     */
    private ArrayList<Contact> getContactByBmmc(BmmcEntity bmmc) {
        try {
            if (bmmc.ID <= 0) {
                contacts = com.solnedex.workbench.business.BusinessManager.getContactByBm(bmmc);
            } else {
                contacts = com.solnedex.workbench.business.BusinessManager.getContactByBmId(bmmc.ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contacts == null) {
            contacts = new ArrayList<Contact>();
        }

        return contacts;
    }

    /**
     * Removes every path entry after index, working from the end backwards so the remaining
     * indexes stay valid. With four entries and index 1, entries 3 and 2 are removed; an index at
     * or past the last entry removes nothing.
     */
    private void syncBmmcData(int index) {
        for (int i = (departmentTopList.size() - 1); i > index; i--) {
            departmentTopList.remove(i);
        }
        updateAllTitles(depart2String(departmentTopList));
    }

    /**
     * Handles a breadcrumb tap. Index is clamped to at least 0, and an out-of-range index falls
     * back to a placeholder entity. A PARENTID of -99 shows that entry's contacts without trimming
     * the path. Otherwise, index 0 loads the firm's top departments and deeper indexes load the
     * tapped entry's children, falling back to its contacts when there are none; the path is then
     * trimmed to the tapped level.
     */
    private void initFirmByNavigationBar(int index) {
        if (index <= 0) {
            index = 0;
        }
        BmmcEntity bmmc = null;
        try {
            bmmc = departmentTopList.get(index);
        } catch (Exception e) {
        }
        if (bmmc == null) {
            bmmc = new BmmcEntity();
        }
        if (bmmc.PARENTID == -99) {
            contacts = getContactByBmmc(bmmc);
            repickShowMode(TYPE_FIRM);
        } else {
            if (index <= 0) {
                departments = getDepartByJtmc(firmEntity);
            } else {
                departments = getDepartByBmmc(bmmc);
            }
            if (departments.size() > 0) {
                repickShowMode(TYPE_DEPARTMENT);
            } else {
                contacts = getContactByBmmc(bmmc);
                repickShowMode(TYPE_FIRM);
            }
            syncBmmcData(index);
        }
    }

    /**
     * Needs the views bound by initLayout. Both adapters are created before initByBmmc because the
     * modes it switches to put them on the list view. The user's department and firm are looked up
     * from CacheData.user, with placeholders when the lookups fail.
     */
    private void initView() {
        initListener();
        initClick();

        backManger = new IndividualManager();

        contactAdapter = new MyContactAdapter(this, options);
        departAdapter = new MyDepartmentAdapter(this);
        BmmcEntity bmmc = null;
        if (CacheData.user != null) {
            try {
                bmmc = BusinessManager.getBmmcArrayList(CacheData.user.BMID);
                firmEntity = BusinessManager.getToJtmc(CacheData.user.JTID);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bmmc == null) {
            bmmc = new BmmcEntity();
        }
        // When the firm lookup returned nothing, a firm entity is built from the user's own JTID
        // and JTIDMC, and the cached firm list is reloaded.
        if (firmEntity == null & CacheData.user != null) {
            firmEntity = new JtmcEntity();
            firmEntity.JTMC = CacheData.user.JTIDMC;
            firmEntity.JTID = CacheData.user.JTID;
            CacheData.firm = BusinessManager.getJtmcList(CacheData.user.ID);
        }
        initByBmmc(firmEntity, bmmc);

    }

    private void initClick() {

        rlMovement.setOnClickListener(this);

        // When KHJL and KHJLDH are both set, the dialog shows them, adding LXR and LXDH only if
        // both of those are set too. Otherwise it falls back to LXR and LXDH, and it shows a toast
        // when neither pair is complete.
        ivManager.setOnClickListener(v -> {
            JtmcEntity toJtmc = com.solnedex.workbench.business.BusinessManager.getToJtmc(CacheData.user.JTID);
            if (TextUtils.isEmpty(toJtmc.KHJLDH) || TextUtils.isEmpty(toJtmc.KHJL)) {
                if (TextUtils.isEmpty(toJtmc.LXDH) || TextUtils.isEmpty(toJtmc.LXR)) {
                    Toast.makeText(this, "暂无客户经理信息", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtil.showMgDialog(this, "", "", "" + toJtmc.LXR, "" + toJtmc.LXDH);
                }
            } else if (!TextUtils.isEmpty(toJtmc.LXDH) && !TextUtils.isEmpty(toJtmc.LXR)) {
                DialogUtil.showMgDialog(this, "" + toJtmc.KHJL, "" + toJtmc.KHJLDH, "" + toJtmc.LXR, "" + toJtmc.LXDH);
            } else {
                DialogUtil.showMgDialog(this, "" + toJtmc.KHJL, "" + toJtmc.KHJLDH, "", "");
            }
        });

        ivAdd.setOnClickListener(v -> {

            // Toggles the popup. The menu list is placed with margins inside the full-screen
            // popup: 50 dp plus the status bar from the top, and metrix[0] minus 130 dp from the
            // left. If metrix[0] is 1080 and 130 dp converts to 390 px, the left margin is 690.
            if (!mPopupWindow.isShowing()) {
                // 适配多种手机尺寸
                int metrix[] = PicHeadUtil.getMetrics(mActivity);
                LinearLayout pop_list = (LinearLayout) mView.findViewById(R.id.popwindow_firmcontact_activity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = PicHeadUtil.Dp2Px(mActivity, 50)
                        + PicHeadUtil.getStatusBarHeight(mActivity);
                layoutParams.rightMargin = 1;
                layoutParams.leftMargin = metrix[0] - PicHeadUtil.Dp2Px(mActivity, 130);
                pop_list.setLayoutParams(layoutParams);

                int[] location = new int[2];
                rlbar.getLocationOnScreen(location);

                // Shown at 0,0 because the popup fills the screen and the margins set above do the
                // positioning.
                mPopupWindow.showAtLocation(rlbar, Gravity.NO_GRAVITY, 0, 0);
            } else {
                mPopupWindow.dismiss();
            }
        });

        ivSearch.setOnClickListener(v -> {
            Intent intent = new Intent(FirmContactsActivity.this, SearchActivity.class);
            startActivity(intent);
        });

        // The list reports positions shifted by one, so position - 1 indexes the adapter data.
        // Firm rows open the contact's details, and department rows descend into that department.
        // Errors such as an out-of-range row are printed and ignored.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent DetailIntent;
            try {
                switch (CUR_TYPE) {
                    case TYPE_INDIVIDUALS:
                        break;
                    case TYPE_GROUP:
                        break;
                    case TYPE_FIRM:
                        DetailIntent = new Intent(FirmContactsActivity.this, ContactDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CONTACT",
                                (Serializable) contactAdapter.getList().get(position - 1));
                        DetailIntent.putExtras(bundle);
                        startActivity(DetailIntent);

                        break;
                    case TYPE_DEPARTMENT:
                        departmentOnClick(position - 1);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Only firm rows open the contact dialog. Returning true consumes the long press, so no
        // click follows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (CUR_TYPE == TYPE_FIRM) {
                    showFirmDialog(contactAdapter.getList().get(position - 1));
                }
                return true;
            }
        });
    }

    private void initListener() {
        listView.setXListViewListener(this);// 通讯录
        rbGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Stores the time of the last successful refresh as formatted text under "last_refresh_time".
     */
    public void saveRefreshTime() {
        PreferenceUtils.getInstance(this).putString("last_refresh_time",
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
    }

    /**
     * With no network the refresh ends at once with an error. Otherwise the local cache folder is
     * deleted and page 0 of the firm contacts is requested, for the firm chosen in
     * RepickFirmFragment when one is set, else for the user's own firm. The result comes back
     * through onResponse.
     */
    @Override
    public void refresh() {
        if (NetUtils.checkNetStatus(this).equals("close")) {
            onRefreshError("刷新失败，请检查网络");
        } else {
            try {
                LocalCacheUtils.deleteDir(new File(LocalCacheUtils.CACHE_PATH));
            } catch (NullPointerException n) {
                n.printStackTrace();
            }
            if (fragment != null && fragment.getJtmc() != null) {
                MainBusinessManager.getPagingFirmContacts(0, fragment.getJtmc().JTID, this, false);
            } else {
                MainBusinessManager.getPagingFirmContacts(0, CacheData.user.JTID, this, false);
            }
        }
    }

    /**
     * Network results may arrive off the main thread, so all handling is posted to it. For the
     * contact download, 2451 ends the refresh with an error, 2452 reloads all data, hides the
     * banner and ends the refresh, and 2457 only shows a token message. Request 7 is the user-info
     * request sent from the banner tap.
     */
    @Override
    public void onResponse(final int requestCode, final int responseCode, final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                switch (requestCode) {
                    case REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS:
                        switch (responseCode) {
                            case 2451:
                                onRefreshError("刷新失败");
                                break;
                            case 2452:
                                FirmContactsActivity.this.initData();
                                FirmContactsActivity.this.contactAdapter.notifyDataSetChanged();
                                if (rlMovement.getVisibility() == View.VISIBLE) {
                                    rlMovement.setVisibility(View.GONE);
                                }
                                onRefreshFinish();
                                break;
                            case 2457:
                                ToastUtils.showCenter(FirmContactsActivity.this, "token过期，请重新登入");
                                break;
                        }
                        break;
                    case 7:
                        switch (responseCode) {
                            // Reloads the cached firm list and the current firm, and updates the
                            // firm-picker fragment's list if that fragment exists.
                            case 2452:
                                rlMovement.setVisibility(View.GONE);
                                ToastUtil.showToast(FirmContactsActivity.this, "更新成功");
                                CacheData.firm = com.solnedex.workbench.business.BusinessManager.getUserJtmc(CacheData.user.ID);
                                if (fragment != null) {
                                    fragment.adapter.setList(CacheData.firm);
                                }
                                firmEntity = com.solnedex.workbench.business.BusinessManager.getToJtmc(CacheData.user.JTID);
                                break;
                            case 2451:
                                rlMovement.setVisibility(View.GONE);
                                ToastUtil.showToast(FirmContactsActivity.this, "更新失败");

                                break;
                        }
                        break;
                }
            }
        });

    }

    /**
     * Saves the refresh time and stops the list's refresh header before the success toast.
     */
    private void onRefreshFinish() {
        saveRefreshTime();
        listView.stopRefresh();
        ToastUtils.showCenter(this, "刷新成功");
    }

    /**
     * Puts the error text into the refresh header, stops refreshing and shows the same text as a
     * toast.
     */
    private void onRefreshError(String error) {
        listView.setHeaderViewContent(error);
        listView.stopRefresh();
        ToastUtils.showCenter(this, error);
    }

    /**
     * Groups device contacts that look like duplicates. The key is the phones array's JSON text
     * with '-' and spaces removed and the outer brackets cut off; for a single string 12-34 5, the
     * text ["12-34 5"] gives the key "12345" with its quotes. The first entry per key is kept in
     * contact. A later entry joins contactss[key], an array starting with that first entry, only
     * if its first, middle and last name concatenation matches.
     */
    private HashMap<String, JSONArray> autoMerger(JSONArray json, Context context) {

        for (int m = 0; m < json.length(); m++) {
            phone = json.optJSONObject(m);
            String LastName = phone.optString("lastName");
            String MiddleName = phone.optString("middleName");
            String FirstName = phone.optString("firstName");
            String name = FirstName + MiddleName + LastName;
            phones = phone.optJSONArray("phones");

            String phone_str = null;
            if (phones != null) {
                phone_str = phones.toString().replace("-", "");
                phone_str = phone_str.replace(" ", "");
                phone_str = phone_str.substring(1, phone_str.length() - 1);
            }

            // Entries without phones are keyed by their whole JSON text, so only an identical
            // object counts as a duplicate.
            if (phone_str == null) {
                if (contact_set.add(phone.toString())) {
                    contact.put(phone.toString(), phone);
                } else {
                    JSONArray ps = contactss.get(phone.toString());
                    if (ps == null) {
                        array = new JSONArray();
                        array.put(contact.get(phone.toString()));
                        array.put(phone);
                        contactss.put(phone.toString(), array);

                    } else {
                        ps.put(phone);
                    }
                }

            } else {

                if (contact_set.add(phone_str)) {
                    contact.put(phone_str, phone);
                } else {
                    JSONObject jsonObject = contact.get(phone_str);

                    String LastName1 = jsonObject.optString("lastName");
                    String MiddleName1 = jsonObject.optString("middleName");
                    String FirstName1 = jsonObject.optString("firstName");
                    String name1 = FirstName1 + MiddleName1 + LastName1;

                    // A later entry with the same numbers but a different name is not recorded
                    // anywhere.
                    if (name1.equals(name)) {

                        JSONArray ps = contactss.get(phone_str);
                        if (ps == null) {
                            array = new JSONArray();
                            array.put(contact.get(phone_str));
                            array.put(phone);
                            contactss.put(phone_str, array);

                        } else {
                            ps.put(phone);
                        }

                    }
                }
            }

        }
        // Clears the scratch state so the next run starts empty. contactss is kept and returned,
        // so callers clear it first, as QueryCountact does.
        name_set.clear();
        phone_set.clear();
        contact.clear();
        name_phone.clear();
        contact_set.clear();
        phones = null;
        phone = null;
        array = null;
        return contactss;
    }

    /**
     * Ignored in select mode. The clicked department is appended to the breadcrumb before its data
     * loads. A PARENTID of -99 goes straight to its contacts; otherwise its children are shown in
     * department mode, or its contacts when it has none. Errors are printed and ignored.
     */
    private void departmentOnClick(int position) {
        try {
            if (!isSelectMode) {
                BmmcEntity bmmc = null;
                if (departAdapter.getList() != null) {
                    bmmc = departAdapter.getList().get(position);
                }
                if (bmmc == null) {
                    bmmc = new BmmcEntity();
                }
                departmentTopList.add(bmmc);
                updateAllTitles(depart2String(departmentTopList));
                if (bmmc.PARENTID == -99) {
                    contacts = getContactByBmmc(bmmc);
                    repickShowMode(TYPE_FIRM);
                } else {
                    try {
                        departments = BusinessManager.getBmmcArrayListByParentId(bmmc.ID);
                    } catch (Exception e) {
                        departments = new ArrayList<BmmcEntity>();
                    }

                    if (departments != null && departments.size() > 0) {
                        repickShowMode(TYPE_DEPARTMENT);
                    } else {
                        contacts = getContactByBmmc(bmmc);
                        repickShowMode(TYPE_FIRM);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the department's contacts into a new list. A failure, including a null result from
     * the lookup, leaves the list empty.
     */
    private ArrayList<Contact> getContactData(int BMID) {
        ArrayList<Contact> list = new ArrayList<Contact>();
        try {
            list.addAll(BusinessManager.getContactByBmId(BMID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same as getContactData, but for personal contacts. initData calls it from a worker thread,
     * and onActivityResult calls it from the main thread.
     */
    private ArrayList<Contact> getIndividualData() {
        ArrayList<Contact> incontacts = new ArrayList<Contact>();
        try {
            incontacts.addAll(BusinessManager.getIndividualContactList(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return incontacts;
    }

    /**
     * Unlike the other loaders this one can return null, which is why callers check for null as
     * well as size.
     */
    private ArrayList<Groups> getGroupData() {
        ArrayList<Groups> groups = null;
        try {
            groups = BusinessManager.getGroups(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * 进入客户经理
     */
    public void accountManage(View view) {

        // Chooses from the phone fields alone. With KHJLDH set, both pairs are shown; otherwise
        // LXR and LXDH are shown when LXDH is set; otherwise a toast appears.
        if (firmEntity.KHJLDH == null || firmEntity.KHJLDH.equals("")) {
            if (firmEntity.LXDH == null || firmEntity.LXDH.equals("")) {
                Toast.makeText(this, "暂无客户经理信息", Toast.LENGTH_SHORT).show();
            } else {
                DialogUtil.showMgDialog(this, "", "", "" + firmEntity.LXR, "" + firmEntity.LXDH);
            }
        } else {
            DialogUtil.showMgDialog(this, "" + firmEntity.KHJL, "" + firmEntity.KHJLDH, "" + firmEntity.LXR,
                    "" + firmEntity.LXDH);
        }
    }

    /**
     * Dispatches on resultCode, not requestCode. 0 returns a firm under the FIRM extra and
     * switches to it; 2 reloads groups; 1 reloads personal contacts. Each reload toggles the list
     * and the empty prompt. A null data Intent in the firm branch raises a NullPointerException
     * that is caught and printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS) { // 集团标识
            try {
                firmEntity = (JtmcEntity) data.getSerializableExtra(FIRM);
                if (firmEntity != null) {
                    repickFirm(firmEntity);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 2) {// 群组标识
            try {
                try {
                    groups = getGroupData();
                } catch (Exception e) {
                    groups = new ArrayList<Groups>();
                }
                if (groups == null || groups.size() <= 0) {
                    NullPrompt.setText("还未加入任何群组，请点击新建群组");
                    NullPrompt.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    NullPrompt.setVisibility(View.GONE);
                }
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        } else if (resultCode == 1) {// 个人联系人标识
            try {
                try {
                    individuals = getIndividualData();
                } catch (Exception e) {
                    individuals = new ArrayList<Contact>();
                }
                if (individuals == null || individuals.size() <= 0) {
                    NullPrompt.setText("个人通讯录还没有联系人");
                    NullPrompt.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    NullPrompt.setVisibility(View.GONE);
                }
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Switches to firm jtmc. The user's department in it comes from isContainContact, or, when
     * that is negative, from the firm's BMID text; for example, -1 and a BMID of "12" give
     * department 12, which initByBmmc then shows. With no department above 0, the firm's top
     * departments are shown and the path is reset to the root entry alone; for the user's own
     * firm, initByBmmc first runs on the user's department.
     */
    private void repickFirm(JtmcEntity jtmc) {
        if (jtmc == null) {
            Toast.makeText(getApplicationContext(), "集团信息异常", Toast.LENGTH_SHORT).show();
            return;
        } else {
            this.firmEntity = jtmc;
            int bmid = -1;
            try {
                bmid = BusinessManager.isContainContact(firmEntity.JTID, TokenResponseEntity.getUserName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bmid < 0 && firmEntity.BMID != null && !"".equals(firmEntity.BMID)) {
                try {
                    bmid = Integer.parseInt(firmEntity.BMID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bmid <= 0 || CacheData.user == null) {
                if (firmEntity.JTID == CacheData.user.JTID) {
                    BmmcEntity bmmc = null;
                    try {
                        bmmc = BusinessManager.getBmmcArrayList(CacheData.user.BMID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bmmc == null) {
                        bmmc = new BmmcEntity();
                    }
                    initByBmmc(jtmc, bmmc);
                }
                ArrayList<BmmcEntity> bmmcs = null;
                try {
                    bmmcs = BusinessManager.getBmmcTopArrayListByParentId(jtmc.JTID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bmmcs == null) {
                    bmmcs = new ArrayList<BmmcEntity>();
                }
                departments = bmmcs;
                departmentTopList.clear();
                BmmcEntity bmmc = new BmmcEntity();
                bmmc.BMMC = jtmc.JTMC;
                departmentTopList.add(0, bmmc);
                updateAllTitles(depart2String(departmentTopList));
                repickShowMode(TYPE_DEPARTMENT);
            } else {
                BmmcEntity bmmc = null;
                try {
                    bmmc = BusinessManager.getBmmcArrayList(bmid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bmmc == null) {
                    bmmc = new BmmcEntity();
                }
                initByBmmc(jtmc, bmmc);
            }
        }
    }

    /**
     * Opens contact selection with CREATE_GROUP set, a count of 499, and flags that the selection
     * screen reads.
     */
    public void addGroup(View v) {
        Intent intent = new Intent(this, SelectFirmContactActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("count", 499);
        intent.putExtra("IS_ADD_APPROVAL", true);
        intent.putExtra("IS_SHOW_SELF", false);
        intent.putExtra("CREATE_GROUP", true);
        startActivity(intent);
    }

    /**
     * Returns the index letter for a name: the first character after trimming, upper-cased if it
     * is an ASCII letter, otherwise "#". For example, " bob" gives "B", a name starting with a
     * digit or a Chinese character gives "#", and null, empty or blank input gives "#".
     */
    public static String getAlpha(String str) {
        if (str == null || "".equals(str)) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * Re-enters firm browsing at the deepest breadcrumb level; an empty path uses index 0.
     */
    private void repickFirmMode() {
        int index = departmentTopList.size() - 1;
        if (index < 0) {
            index = 0;
        }
        initFirmByNavigationBar(index);
    }

    /**
     * Reads the buttons' checked state instead of checkedId. When the firm or group tab is
     * refused, checking the personal button re-enters this handler, which then shows the personal
     * tab. MainActivity.curMenuSelect gets 740 for the personal tab and 0 otherwise.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MainActivity.curMenuSelect = 0;
        if (indiRepickBtn.isChecked()) {
            MainActivity.curMenuSelect = 740;
            repickShowMode(TYPE_INDIVIDUALS);
        } else if (frimRepickBtn.isChecked()) {
            if (Config.getStatus() != 2) {
                LoginManager.loginCheck(this);
                indiRepickBtn.setChecked(true);
            } else if (Config.isJttxl) {
                LoginManager.jttxlCheck(this);
                indiRepickBtn.setChecked(true);
            } else {
                repickFirmMode();
            }
        } else if (groupRepickBtn.isChecked()) {
            toGroup = true;
            if (Config.getStatus() != 2) {
                LoginManager.loginCheck(this);
                indiRepickBtn.setChecked(true);
            } else {
                repickShowMode(TYPE_GROUP);
            }
        } else {
            repickShowMode(TYPE_FIRM);
        }
    }

    /**
     * Breadcrumb taps from the inherited controller are handled here.
     */
    @Override
    protected void onClickItem(int index) {
        initFirmByNavigationBar(index);
    }

    /**
     * After the same status and isJttxl checks as the firm tab, a RepickFirmFragment is added over
     * the screen in fl_container2, with the current firm under "repick". The fragment is kept in
     * the fragment field for refresh and onResponse. If building the arguments fails, the fragment
     * is added without them.
     */
    @Override
    protected void qiehuanqiye() {
        Bundle bundle = null;
        try {
            if (Config.getStatus() != 2) {
                LoginManager.loginCheck(this);
                return;
            } else if (Config.isJttxl) {
                LoginManager.jttxlCheck(this);
                repickShowMode(TYPE_INDIVIDUALS);
                return;
            }
            bundle = new Bundle();
            bundle.putSerializable("repick", firmEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fl_container2.setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        fragment = new RepickFirmFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.add(R.id.fl_container2, fragment);
        transaction.commit();
    }

    @Override
    protected void onUpdateFinish(int result) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null until qiehuanqiye runs; refresh and onResponse check it before use.
     */
    private RepickFirmFragment fragment;

    public void toolBox(View v) {
        Intent intent = new Intent(this, ToolBoxActivity.class);
        startActivity(intent);
    }

    /**
     * Switches to the given firm and hides the picker container.
     */
    public void xyfirm(JtmcEntity jtmc) {
        repickFirm(jtmc);
        fl_container2.setVisibility(View.GONE);
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        // Inflates the menu that the ivAdd button shows.
        mView = getLayoutInflater().inflate(R.layout.dialog_contact_window, null, true);

        RelativeLayout contact_popup = (RelativeLayout) mView.findViewById(R.id.contact_popup);

        // The popup fills the screen, and with clipping turned off it may extend past the screen
        // edges. The background drawable is set together with outside-touch dismissal.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.public_bg_light_nm));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(false);

        // Tapping the backdrop closes the popup.
        contact_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // 设置弹窗点击事件
        mView.findViewById(R.id.ll_contact_backup).setOnClickListener(this);
        // Both menu items are handled in onClick.
        mView.findViewById(R.id.ll_start_chat).setOnClickListener(this);
    }

    /**
     * Banner taps act on the "movement" preference. "1" downloads contacts for the pushed firms,
     * "2" sends user-info request 7 whose answer reaches onResponse, and any other value,
     * including the default "3", does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Same choice of manager details as accountManage.
                if (firmEntity.KHJLDH == null || firmEntity.KHJLDH.equals("")) {
                    if (firmEntity.LXDH == null || firmEntity.LXDH.equals("")) {
                        Toast.makeText(this, "暂无客户经理信息", Toast.LENGTH_SHORT).show();
                    } else {
                        DialogUtil.showMgDialog(this, "", "", "" + firmEntity.LXR, "" + firmEntity.LXDH);
                    }
                } else {
                    DialogUtil.showMgDialog(this, "" + firmEntity.KHJL, "" + firmEntity.KHJLDH, "" + firmEntity.LXR,
                            "" + firmEntity.LXDH);
                }
                break;
            case R.id.ll_contact_backup:
                // Each menu item closes the popup before navigating.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                toolBox(mView);

                break;
            case R.id.ll_start_chat:
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                PicHeadUtil.setUmengClick(this, "firm_menu_groupChat");
                addGroup(mView);
                break;
            case R.id.rl_movement:
                switch (PreferenceUtils.getInstance(this).getString("movement", "3")) {
                    case "1":
                            // Several firms are fetched in one batch HTTP call, and a single firm
                            // through the paging download; both paths show a progress dialog
                            // first.
                            if (message != null) {
                                DialogUtil.showProgressDialog(this);
                                if (message.size() > 1) {
                                    // okhttp calls these methods on a background thread, so UI
                                    // changes are posted to the main thread. The response is
                                    // stored under the first entry's JTID, and "movement" is reset
                                    // to "3", so further banner taps do nothing until the next
                                    // push.
                                    HttpUtils.batchAddress(message, new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.DOWNLOADFAIL);
                                            LogUtil.d("error");
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            DataUtil.BatchData(response.body().string(),message.get(0).getJtid());
                                            PreferenceUtils.getInstance(FirmContactsActivity.this).putString("movement","3");
                                            ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.PROGRESSFINISH);
                                            FirmContactsActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    rlMovement.setVisibility(View.GONE);
                                                    initData();
                                                    contactAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // Only codes 2451 and 2452 are handled; on 2452 the same reset
                                    // and reload happen as in the batch branch.
                                    MainBusinessManager.getPagingFirmContacts(0, message.get(0).getJtid(), new NetRequest.NetRequestCallBack() {
                                        @Override
                                        public void onResponse(int requestCode, int responseCode, String msg) {
                                            switch (responseCode){
                                                case 2451:
                                                    ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.DOWNLOADFAIL);
                                                    break;
                                                case 2452:
                                                    PreferenceUtils.getInstance(FirmContactsActivity.this).putString("movement","3");
                                                    ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.PROGRESSFINISH);
                                                    FirmContactsActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            rlMovement.setVisibility(View.GONE);
                                                            initData();
                                                            contactAdapter.notifyDataSetChanged();
                                                        }
                                                    });
                                                    break;
                                            }
                                        }
                                    },false);
                                }
                        }
                        break;
                    case "2":
                        MainBusinessManager.getLoginUserInfo(7, TokenResponseEntity.getTokenInstance().getUser_id(),
                                CacheData.user.CHM, this,false);
                        break;
                }
                break;
        }
    }

    /**
     * DialogUtil reports the chosen action back to onDialogClick, because this activity is passed
     * as the listener.
     */
    private void showFirmDialog(Contact contact) {
        DialogUtil.showContactDialog(this, this, contact);
    }

    /**
     * Dispatches dialog actions by type. Types 0, 2, 6 and 7 first require SIM_STATE_READY and
     * otherwise show a toast. Type 0 passes true to PhoneUtil.callPhone except on the personal
     * tab. Type 1 opens SMS compose when the personal button is checked and the in-app chat when
     * the firm button is checked. Types 3 and 5 act only in firm, personal or department mode. Any
     * exception is printed.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDialogClick(int type, Contact contact) {
        TelephonyManager mTelephonyManager = (TelephonyManager) getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mTelephonyManager.getSimState();
        try {
            switch (type) {
                case 0:
                    if (simState == TelephonyManager.SIM_STATE_READY) {
                        if (CUR_TYPE != TYPE_INDIVIDUALS) {
                            PhoneUtil.callPhone(this, contact, true);
                        } else {
                            PhoneUtil.callPhone(this, contact, false);
                        }
                    } else {
                        Toast.makeText(this, "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (indiRepickBtn.isChecked()) {
                        Intent smsIntent = new Intent(this, ComposeMessageActivity.class);
                        smsIntent.putExtra("address", contact.CHM);
                        smsIntent.putExtra("xm", contact.XM);
                        startActivity(smsIntent);
                    }
                    if (frimRepickBtn.isChecked()) {
                        Intent smsIntent = new Intent(this, MessageActivity.class);
                        smsIntent.putExtra("address", contact.CHM);
                        smsIntent.putExtra("message_title", contact.XM);
                        smsIntent.putExtra("chat_type", 0);
                        smsIntent.putExtra("user_type", 2);
                        smsIntent.putExtra("company", contact.JTID);
                        startActivity(smsIntent);
                    }
                    break;
                case 2:
                    if (simState == TelephonyManager.SIM_STATE_READY) {
                        CallUtils.callFirmContact(this, contact);
                    } else {
                        Toast.makeText(this, "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    Intent intent = new Intent();
                    if (CUR_TYPE == TYPE_FIRM) {
                        intent.setClass(FirmContactsActivity.this, ContactDetailActivity.class);
                    } else if (CUR_TYPE == TYPE_INDIVIDUALS) {
                        intent.setClass(FirmContactsActivity.this, ContactDetailActivity.class);
                    } else if (CUR_TYPE == TYPE_DEPARTMENT) {
                        intent.setClass(FirmContactsActivity.this, ContactDetailActivity.class);
                    } else {
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CONTACT", contact);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 5:
                    Intent sentIntent = new Intent();
                    if (CUR_TYPE == TYPE_FIRM) {
                        sentIntent.setClass(this, ComposeMessageActivity.class);
                    } else if (CUR_TYPE == TYPE_INDIVIDUALS) {
                        sentIntent.setClass(this, ComposeMessageActivity.class);
                    } else if (CUR_TYPE == TYPE_DEPARTMENT) {
                        sentIntent.setClass(this, ComposeMessageActivity.class);
                    } else {
                        break;
                    }
                    sentIntent.putExtra("sms_body", "姓名：" + contact.XM + ";电话：" + contact.CHM + ";");
                    startActivity(sentIntent);
                    break;
                case 6:
                    if (simState == TelephonyManager.SIM_STATE_READY) {
                        String phoneNumber = "";
                        // Prefers DHM when it is non-blank, the user's own DHM is non-empty and
                        // the contact is in the user's firm; otherwise it uses CHM if that is
                        // non-blank, else an empty number. Type 6 passes 0 to SimUtil.call, and
                        // type 7 passes 1.
                        if (contact.DHM != null && !"".equals(contact.DHM.trim())
                                && !CacheData.user.DHM.equals("") && contact.JTID == CacheData.user.JTID) {
                            phoneNumber = contact.DHM;
                        } else if (contact.CHM != null && !"".equals(contact.CHM.trim())) {
                            phoneNumber = contact.CHM;
                        }
                        SimUtil.call(this, phoneNumber, 0);
                    } else {
                        Toast.makeText(this, "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    if (simState == TelephonyManager.SIM_STATE_READY) {
                        String phone = "";
                        if (contact.DHM != null && !"".equals(contact.DHM.trim())
                                && !CacheData.user.DHM.equals("") && contact.JTID == CacheData.user.JTID) {
                            phone = contact.DHM;
                        } else if (contact.CHM != null && !"".equals(contact.CHM.trim())) {
                            phone = contact.CHM;
                        }
                        SimUtil.call(this, phone, 1);
                    } else {
                        Toast.makeText(this, "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears contactss and refills it on a background thread with the merged groups from
     * autoMerger.
     */
    class QueryCountact extends AsyncTask<String, String, HashMap<String, JSONArray>> {
        @Override
        protected HashMap<String, JSONArray> doInBackground(String... params) {
            contactss.clear();
            contact_j = IndividualContactUtil.getContact(FirmContactsActivity.this);
            autoMerger(contact_j, FirmContactsActivity.this);
            return contactss;
        }
    }

    /**
     * Registered in initLayout. It picks the light or gray animated icon by TimeUtils.isLightTime
     * and starts the animation. A receiver registered without a handler runs onReceive on the main
     * thread, so the views can be changed here.
     */
    public class TwinkleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TimeUtils.isLightTime()) {
                ivManager.setImageResource(R.drawable.manager_animation_light);
                animationDrawable = (AnimationDrawable) ivManager.getDrawable();
                animationDrawable.start();
            } else {
                ivManager.setImageResource(R.drawable.manager_animation_gray);
                animationDrawable = (AnimationDrawable) ivManager.getDrawable();
                animationDrawable.start();
            }
        }
    }

    /**
     * Created in onStart and unregistered in onStop.
     */
    RefreshReceiver receiver;

    /**
     * Any update broadcast reruns init, rebuilding the layout, views and data.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            init();
        }
    }
}
