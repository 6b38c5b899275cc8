/*
 * Shows the signed-in user's conversation list by querying the conversation content provider
 * through an AsyncQueryHandler and handing each resulting cursor to ConversationCursorAdapter
 * inside a pull-to-refresh recycler. Many sources trigger a re-query, and all of them go through
 * queryConversationList: a broadcast receiver registered in onResume and unregistered in onPause,
 * RxBus events subscribed in onStart, adapter callbacks, and network responses. The same screen
 * runs an image banner, a popup menu for creating chats, and a scrolling notice strip. The strip
 * is filled from a network request, and notices the user closes are stored through
 * HorseRaceLampUtil. Queries run only while the activity is visible, and each new query first
 * cancels the previous token.
 */
package com.solnedex.workbench.ui.littlec.activity;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.CommonBusinessManager;
import com.solnedex.workbench.service.MailService;
import com.solnedex.workbench.ui.SearchActivity;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.NotificationController;
import com.solnedex.workbench.ui.littlec.adapter.ConversationCursorAdapter;
import com.solnedex.workbench.ui.littlec.adapter.ConversationSearchAdapter;
import com.solnedex.workbench.ui.littlec.bean.ResultBean;
import com.solnedex.workbench.ui.littlec.utils.CheckHasNewMailUtils;
import com.solnedex.workbench.ui.littlec.utils.HorseRaceLampUtil;
import com.solnedex.workbench.ui.littlec.utils.MainBannerUtil;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.view.MarqueeText;
import com.solnedex.workbench.ui.xxbd.activity.XxbdCreate_;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.AddressBookEvent;
import com.solnedex.workbenck.data.rx.event.AnnouncementEvent;
import com.solnedex.workbenck.data.rx.event.CertainReachMsgEvent;
import com.solnedex.workbenck.data.rx.event.ConversationEvent;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.solnedex.workbenck.data.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*
 * 会话列表
 */
@EActivity(R.layout.a_conversation)
public class ConversationActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ConversationCursorAdapter.OnDeleteItemListener, ConversationCursorAdapter.ContentChangeListener,
        NetRequest.NetRequestCallBack {
    protected static final String TAG = ConversationActivity.class.getSimpleName();
    /**
     * 页面自身刷新
     */
    public static final String ACTION_NEW_MESSAGE =
            "ACTION_NEW_MESSAGE";
    /** 在线刷新 */
    public static final String ACTION_LOGIN = "ACTION_LOGIN";
    public static final String HAS_NEW_MESSAGE =
            "HAS_NEW_MESSAGE";
    /**
     * 公告
     */
    public static final String HAS_NEW_ANNOUNCEMENT =
            "HAS_NEW_ANNOUNCEMENT";
    public static final String NEW_ANNOUNCEMENT_TITLE =
            "NEW_ANNOUNCEMENT_TITLE";
    public static final String NEW_MESSAGE_TIME =
            "NEW_MESSAGE_TIME";
    public static final String HAS_NEW_MAIL_MESSAGE =
            "HAS_NEW_MAIL_MESSAGE";

    /**
     * Request code for member-info calls. getMembersInfoByConversationCursor passes the literal 1
     * with this activity as callback, so those replies arrive in onResponse under this case.
     */
    public static final int REQUEST_CODE_LOAD_SECRETARY = 1;
    /**
     * Request code used by refreshNotices; onResponse matches it to parse the notice list for the
     * scrolling strip.
     */
    public static final int REQUEST_CODE_PULL_HORSE_RACE_LAMP = 0;
    @ViewById(R.id.a_conversation_recycler)
    PtrRecyclerView a_conversation_recycler;
    @ViewById(R.id.toolBar)
    BaseToolbar toolBar;
    @ViewById(R.id.no_conversation_tv)
    TextView no_conversation_tv;
    @ViewById(R.id.network_notification)
    RelativeLayout network_notification;
    @ViewById(R.id.rl_horse_race_lamp)
    RelativeLayout rl_horse_race_lamp;
    @ViewById(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @ViewById(R.id.mt_horse_race_lamp)
    MarqueeText mtHorseRaceLamp;
    @ViewById(R.id.close_horse_race_lamp)
    ImageView ivCloserunningMsg;
    /**
     * Injected by the annotation framework; configured and attached to the recycler in afterViews.
     */
    @Bean
    protected ConversationCursorAdapter conversationCursorAdapter;
    @Bean
    protected ConversationSearchAdapter conversationSearchAdapter;

    /**
     * 查找所有Token
     */
    public static final int TOKEN_QUERY_CONVERSATION_LIST = 100;                    // 查询会话列表的token
    public static final int TOKEN_QUERY_ANNOUNCEMENT = 101;                       // 查询公告的token
    public static final int TOKEN_QUERY_MESSAGE_MUST_REACH = 102;                 // 查询必达通知的token
    /**
     * Only this token skips the group and firm-contacts loading check in queryConversationList, so
     * the first query after launch runs even while contacts are still loading.
     */
    public static final int TOKEN_QUERY_INIT_SECRETARY = 103;                     // 初始化秘书的token

    /**
     * Stays null until the end of afterViews; queryConversationList checks for null, so earlier
     * calls do nothing.
     */
    private ConversationQueryHandler mQueryHandler;                                  // 会话handler

    /**
     * Never reassigned here, so the one-shot retry in onQueryComplete always re-queries with
     * TOKEN_QUERY_INIT_SECRETARY. It is read as ConversationActivity.this.token because method
     * parameters named token hide it.
     */
    private int token = TOKEN_QUERY_INIT_SECRETARY;
    /**
     * Token of the most recent query started, so the next queryConversationList call can cancel it
     * first; it starts equal to the init token.
     */
    private int tokenSaved = token;

    /**
     * True between onResume and onPause. Queries requested while it is false are dropped, and the
     * next onResume query catches up.
     */
    private boolean isVisible = false;
    /**
     * The first onResume queries with the init token; later resumes use
     * TOKEN_QUERY_MESSAGE_MUST_REACH.
     */
    private boolean isSecretaryInit = false;                                         //是否初始化过秘书
    private boolean isSecretaryRefreshed = false;
    /**
     * Set after the first null cursor and never cleared, so a failed query is retried at most once
     * per activity instance.
     */
    private boolean mStopRetryOfQuery = false;                                       //是否停止重新查询Conversation

    /**
     * Created during construction on the main thread, so the delayed retry runnable also runs on
     * the UI thread.
     */
    private Handler mMainHandler = new Handler();

    /**
     * Passed to the adapter so it offsets no header rows before the cursor data.
     */
    private static final int ADAPTER_HEADER_COUNT = 0;                               // 数据源的头部个数

    /**
     * Inflated in initPopupWindow; the menu click handler looks up popwindow_list in it to set
     * that list's margins.
     */
    private View menuView;                                                           //菜单的view
    private PopupWindow mPopupWindow;                                                //菜单popupWindow
    /**
     * Delay in milliseconds before the single retry after a null cursor.
     */
    private static final int RETRY_DELAY = 500;

    private static final int MENU_ID_DELETE_GROUP = 1000;
    private static final int MENU_ID_MARK_TOP = 1001;

    /**
     * Returning true keeps the inflated menu visible; item clicks are handled by the listener set
     * on the toolbar in afterViews.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.m_xxbd_access, menu);
        return true;
    }

    /**
     * Text of the notices currently scrolling. onResponse replaces it on each successful pull, and
     * addDeletedMsg removes entries from it.
     */
    private List<String> notices = new ArrayList<>();
    /**
     * Notices the user has closed. It is reloaded under key DELMSG on each successful pull and
     * saved back each time one is closed.
     */
    private List<String> deletedNotices = new ArrayList<>();

    private void refreshNotices() {
        // The reply comes back to this activity's onResponse under
        // REQUEST_CODE_PULL_HORSE_RACE_LAMP; a parse failure leaves the strip as it was.
        CommonBusinessManager.getHorseRaceLampList(REQUEST_CODE_PULL_HORSE_RACE_LAMP,
                CacheData.user.JTID + "", "0", "3", this);

    }

    // =========================================================================================================================================================================================
    // 初始化
    // =========================================================================================================================================================================================
    @AfterViews
    public void afterViews() {
        //初始化banner
        MainBannerUtil.init(this, convenientBanner, true, null);


        // The close icon removes the message currently shown in the strip and records it, so it
        // stays out of later pulls.
        ivCloserunningMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDeletedMsg();
            }
        });

        toolBar.showRightRes(R.id.i_xxbd_access, R.id.search_icon);
        Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.search_icon:  //搜索会话
                        Intent intent = new Intent(ConversationActivity.this, SearchActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.i_xxbd_access:

                        // The same menu item toggles the popup. The inner list is placed 50dp plus
                        // the status bar height from the top, with leftMargin equal to metrics[0]
                        // minus 125dp; for example, 1080 minus 375 (125dp at a 3x scale) gives
                        // 705px.
                        if (!mPopupWindow.isShowing()) {
                            int[] metrics = PicHeadUtil.getMetrics(ConversationActivity.this);
                            LinearLayout pop_list = (LinearLayout) menuView.findViewById(R.id.popwindow_list);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.topMargin = PicHeadUtil.Dp2Px(ConversationActivity.this, 50) + PicHeadUtil.getStatusBarHeight(ConversationActivity.this);
                            params.rightMargin = 1;
                            params.leftMargin = metrics[0] - PicHeadUtil.Dp2Px(ConversationActivity.this, 125);
                            pop_list.setLayoutParams(params);
                            int[] location = new int[2];
                            toolBar.getLocationOnScreen(location);
                            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            // The window fills the screen from 0,0, and the list's margins place
                            // it under the toolbar. Tapping the rest of the window hits
                            // l_xxbd_popup, which dismisses it.
                            mPopupWindow.showAtLocation(toolBar, Gravity.NO_GRAVITY, 0, 0);

                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        toolBar.setOnMenuItemClickListener(onMenuItemClick);
        // Must run before any menu click, because the listener above uses mPopupWindow and
        // menuView without a null check.
        initPopupWindow();
        //初始化数据
        conversationCursorAdapter.setHeaderCount(ADAPTER_HEADER_COUNT);
        conversationCursorAdapter.setConversationFlag(true);
        conversationCursorAdapter.setOnDeleteItemListener(this);
        conversationCursorAdapter.setContentChangeListener(this);
        conversationCursorAdapter.setNetRequestCallBack(this);
        a_conversation_recycler.setAdapter(conversationCursorAdapter);
        //初始化秘书列表和公告
        ConversationCursorAdapter.initAnnouncement();
        ConversationCursorAdapter.initSecretary(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        a_conversation_recycler.setLayoutManager(linearLayoutManager);
        a_conversation_recycler.setNestedScrollingEnabled(false);
        // Created last. This still happens before the first onResume query, because @AfterViews
        // runs when the content view is set during creation.
        mQueryHandler = new ConversationQueryHandler(getContentResolver());
        // Auto-turns the banner every 3001 ms; onDestroy stops it.
        convenientBanner.startTurning(3001);
    }

    @Click({R.id.no_conversation_tv})
    public void clickEvents(View v) {
        switch (v.getId()) {
            case R.id.no_conversation_tv:
                // Tapping the empty-list text restarts BackGroundService, presumably so the data
                // behind the list can load again.
                startService(new Intent(TApplication.getInstance(), BackGroundService.class));
                break;
        }
    }

    // =========================================================================================================================================================================================
    // 生命周期
    // =========================================================================================================================================================================================


    @Override
    public void onResume() {
        // 刷新跑马灯通知
        refreshNotices();
        // The notice strip is requested before super.onResume, and the receiver and query follow
        // it.
        super.onResume();
        isVisible = true;
        // The receiver is registered again on each resume and unregistered in onPause, so
        // broadcasts sent while paused are missed. The query below covers that gap.
        IntentFilter filter = new IntentFilter("load_contact_fail");
        filter.addAction("load_contact_success");
        filter.addAction(ACTION_NEW_MESSAGE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(CheckHasNewMailUtils.HASNEWMAIL);
        filter.addAction("db_change");
        filter.addAction(CheckHasNewMailUtils.DOWNLOADFINISH);
        registerReceiver(receiverService, filter);
        if (!isSecretaryInit) {
            queryConversationList(TOKEN_QUERY_INIT_SECRETARY);
            isSecretaryInit = true;
        } else {
            queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
        }
        // Clears notification id 0 each time the list comes to the foreground.
        NotificationController.getInstance().cancelNotification(0);
        // 检查未读快邮
        startService(new Intent(this, MailService.class));

    }


    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered on the main thread, and each of the three handled types triggers a
        // must-reach re-query. Any other event type is ignored.
        compositeDisposable.add(RxBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        if (event instanceof AddressBookEvent.FirmInfoChangePushEvent) {
                            queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
                        } else if (event instanceof AnnouncementEvent.AnnouncementPushEvent) {
                            queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
                        } else if (event instanceof CertainReachMsgEvent.CertainReachMsgConfirmEvent) {
                            queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
                        }
                    }
                }));
    }

    /**
     * Active only between onResume and onPause. Contact-load success, database-change,
     * download-finished and new-message broadcasts all re-query. A new-mail broadcast only redraws
     * the current rows.
     */
    private BroadcastReceiver receiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("load_contact_success".equals(action)) {
                queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
                NotificationController.getInstance().cancelNotification(0);
            } else if ("db_change".equals(action)) {
                queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
            } else if (CheckHasNewMailUtils.DOWNLOADFINISH.equals(action)) {
                queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
            } else if (ACTION_NEW_MESSAGE.equals(action)) {
                queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
            } else if (CheckHasNewMailUtils.HASNEWMAIL.equals(action)) {
                // Redraws every row against the existing cursor without a new query.
                conversationCursorAdapter.notifyItemRangeChanged(0, conversationCursorAdapter.getItemCount());
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // 设备可能没有移动网络或WiFi，对应的NetworkInfo为null
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                    MainBannerUtil.init(ConversationActivity.this, convenientBanner, false, null);
                    network_notification.setVisibility(View.VISIBLE);
                    rl_horse_race_lamp.setVisibility(View.GONE);
                } else if ((wifiNetInfo != null && wifiNetInfo.isConnected()) || (mobNetInfo != null && mobNetInfo.isConnected())) {
                    MainBannerUtil.init(ConversationActivity.this, convenientBanner, true, null);
                    network_notification.setVisibility(View.GONE);
                    // When the connection returns and BackGroundService.isLoad is false, a login
                    // broadcast carrying the stored user name and password is sent.
                    if (BackGroundService.isLoad == false) {
                        Intent loginIntent = new Intent(ACTION_LOGIN);
                        // setPackage limits delivery of the login intent to receivers inside this
                        // app.
                        loginIntent.setPackage(getPackageName());
                        loginIntent.putExtra("userName", TokenResponseEntity.getUserName());
                        loginIntent.putExtra("passWord", PropertiesUtil.getProperties("IM_PWD"));
                        sendBroadcast(loginIntent);
                    }
                }
            }
        }
    };

    /**
     * 获取会话成员的信息
     */
    public void getMembersInfoByConversationCursor(Cursor data) {
        // The literal 1 equals REQUEST_CODE_LOAD_SECRETARY, so onResponse handles the result. A
        // 2452 response there broadcasts ACTION_NEW_MESSAGE, which re-queries the list.
        BusinessManager.getConversationTelsByAccount(1, data, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // Pairs with the registration in onResume; unregistering without a prior registration
        // would throw.
        unregisterReceiver(receiverService);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (convenientBanner != null) {
            // The null check covers a destroy that happens before the views were bound.
            convenientBanner.stopTurning();
        }
    }

    // =========================================================================================================================================================================================
    // //// 菜单相关
    // =========================================================================================================================================================================================

    /**
     * 初始化菜单
     */
    private void initPopupWindow() {
        menuView = getLayoutInflater().inflate(R.layout.p_xxbd_menu, null, true);
        // The popup is full-screen so that a tap anywhere outside the menu list lands on its own
        // backdrop.
        mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout xxbdPopup = (RelativeLayout) menuView.findViewById(R.id.l_xxbd_popup);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.public_bg_light_nm));
        mPopupWindow.setOutsideTouchable(true);
        // Disabling clipping lets the popup extend past the screen bounds, so it can cover the
        // status-bar area when shown at 0,0.
        mPopupWindow.setClippingEnabled(false);
        xxbdPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Both menu entries route to this activity's onClick, which switches on the view id.
        menuView.findViewById(R.id.p_create_conversation).setOnClickListener(this);
        menuView.findViewById(R.id.p_xxbd_access).setOnClickListener(this);

    }


    public void queryConversationList(int token) {
        // && binds tighter than ||, so a query runs for the init token or when neither loading
        // flag is set. For example, token 102 with Config.isGroupLoading true is skipped, while
        // token 103 runs regardless.
        if (token == TOKEN_QUERY_INIT_SECRETARY || !Config.isGroupLoading && !Config.isFirmContactsLoading) {
            if (mQueryHandler != null && isVisible) {
                // cancelOperation stops the previous query only if it has not started yet. A query
                // already running still delivers its result to onQueryComplete.
                mQueryHandler.cancelOperation(tokenSaved);
                // Only rows with _push_type at least 1000 are listed. Pinned rows come first, then
                // newest date, ascending push type, and descending type.
                mQueryHandler.startQuery(token, null, CMContract.Conversation.CONTENT_URI, Conversation.sCMConversationColumns, "_push_type >= 1000", null, "_top DESC , _date DESC , _push_type ASC , _type DESC ");
                tokenSaved = token;
            }
        }
    }

    @Override
    public void manageItemFinish() {
        // Called by the adapter after an item is deleted; the list is re-queried and notification
        // id 0 is cleared.
        queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
        NotificationController.getInstance().cancelNotification(0);
    }

    @Override
    public void onContentChange() {
        // Called by the adapter when its data changes, so the cursor is replaced by a fresh query.
        queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
    }

    // =========================================================================================================================================================================================
    // //// 查询
    // =========================================================================================================================================================================================


    @Override
    public void onStop() {
        super.onStop();
        // Hidden while stopped; onResume requests the notices again, and a successful reply shows
        // the strip.
        rl_horse_race_lamp.setVisibility(View.GONE);
    }


    /**
     * 查询
     */
    private class ConversationQueryHandler extends AsyncQueryHandler {

        public ConversationQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * The token is not inspected, so every query finishes the same way. The cursor, which may
         * be null, replaces the adapter's cursor, and an update event is posted. A null cursor
         * schedules the single retry; a non-null cursor leads to a member-info request unless
         * groups are loading.
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // 添加数据

            conversationCursorAdapter.changeCursor(cursor);
            handleConversationRefresh();
            if (cursor == null && !mStopRetryOfQuery) {
                //重新查询
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryConversationList(ConversationActivity.this.token);
                    }
                }, RETRY_DELAY);
                // The flag is set right after posting, so a second null cursor, including the
                // retry's own result, does not schedule another retry.
                mStopRetryOfQuery = true;
            } else if (cursor != null && !Config.isGroupLoading) {
                // 获取会话成员的信息
                getMembersInfoByConversationCursor(cursor);
            }
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            super.onDeleteComplete(token, cookie, result);
        }
    }


    /*
     * 菜单的点击事件
     */
    @Override
    public void onClick(View v) {
        // Both entries check connectivity first. When offline they show a toast, close the popup
        // and do nothing else.
        switch (v.getId()) {
            case R.id.p_create_conversation://群聊创建
                if (!CommonUtils.isNetWork(ConversationActivity.this)) {
                    ToastUtils.showCenter(ConversationActivity.this, "当前网络不可用，请检查网络设置");
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return;
                } else {
                    Intent intent = new Intent(ConversationActivity.this, SelectFirmContactActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    intent.putExtra("IS_ADD_APPROVAL", true);//判断是否为审批创建群聊
                    intent.putExtra("IS_SHOW_SELF", false);//判断是否显示自己所在的部门
                    intent.putExtra("CREATE_GROUP", true);//创建讨论组
                    intent.putExtra("count", 499); //讨论组最大群人数
                    startActivity(intent);
                    PicHeadUtil.setUmengClick(this, "message_menu_talk");
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.p_xxbd_access:
                if (!CommonUtils.isNetWork(ConversationActivity.this)) {
                    ToastUtils.showCenter(ConversationActivity.this, "当前网络不可用，请检查网络设置");
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return;
                } else {
                    PicHeadUtil.setUmengClick(this, "message_menu_ding");
                    startActivity(new Intent(ConversationActivity.this, XxbdCreate_.class));
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches first on request code, then on response code. Response codes other than those
     * listed are ignored.
     */
    @Override
    public void onResponse(int requestCode, int responseCode, String responseString) {
        switch (requestCode) {
            // Response 2452 always broadcasts ACTION_NEW_MESSAGE. This activity's receiver turns
            // that into a re-query, but only while it is resumed.
            case REQUEST_CODE_LOAD_SECRETARY:
                switch (responseCode) {
                    case 2452:
                        sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
                        break;
                    case 2453:
                        // isSecretaryRefreshed makes this response trigger a refresh at most once.
                        if (!isSecretaryRefreshed) {
                            isSecretaryRefreshed = true;
                            sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
                        }
                }
                break;
            case REQUEST_CODE_PULL_HORSE_RACE_LAMP:
                switch (responseCode) {
                    case 2452:
                        // Any parsing or access failure is caught and printed, which leaves the
                        // strip and notices as they were.
                        try {
                            Gson gson = new Gson();
                            ResultBean resultBean = gson.fromJson(responseString, ResultBean.class);
                            int count = resultBean.getModel().size();
                            notices = new ArrayList<String>();
                            for (int i = 0; i < count; i++) {
                                notices.add(resultBean.getModel().get(i).getContent());
                            }
                            if (notices != null) {
                                if (notices.size() == 0) {
                                    rl_horse_race_lamp.setVisibility(View.GONE);
                                    return;
                                }
                                // The strip is shown only if notices still has entries after
                                // HorseRaceLampUtil.updateMsg has received the stored deleted list
                                // and the fresh list; otherwise it is hidden.
                                deletedNotices = HorseRaceLampUtil.getDeletedMsgFromSP(this, HorseRaceLampUtil.DELMSG);
                                HorseRaceLampUtil.updateMsg(deletedNotices, notices, this);

                                if (notices.size() == 0) {
                                    rl_horse_race_lamp.setVisibility(View.GONE);
                                    return;
                                } else {
                                    rl_horse_race_lamp.setVisibility(View.VISIBLE);
                                    // The strip is set up with the current list before scrolling
                                    // starts; addDeletedMsg repeats this after a removal.
                                    mtHorseRaceLamp.init(getWindowManager(), notices);
                                    mtHorseRaceLamp.startScroll();
                                }
                            } else {
                                rl_horse_race_lamp.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }


    //添加删除的消息
    public void addDeletedMsg() {
        // remove takes out only the first equal string, so a notice listed twice still scrolls
        // once after being closed.
        String deletemsg = mtHorseRaceLamp.getIMsg();
        notices.remove(deletemsg);

        if (notices.size() == 0) {
            rl_horse_race_lamp.setVisibility(View.GONE);
        } else {
            mtHorseRaceLamp.init(getWindowManager(), notices);
            mtHorseRaceLamp.startScroll();
        }
        // The closed text is appended and saved under DELMSG, the same key onResponse reads back
        // on the next pull.
        deletedNotices.add(deletemsg);
        HorseRaceLampUtil.updateAtSP(deletedNotices, this, HorseRaceLampUtil.DELMSG);
    }


    /**
     * Posted after every query completion, including null cursors, so subscribers are told even
     * when no data arrived.
     */
    public void handleConversationRefresh() {
        RxBus.getInstance().post(new ConversationEvent.UpdateEvent());
    }

    @Override
    public void onBackPressed() {
        // Opens the home screen instead of calling super, so this activity stays in the task
        // rather than finishing.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
