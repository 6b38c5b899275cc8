/*
 * Shows the conversation list: a cursor-backed RecyclerView filled by asynchronous queries on the
 * conversation content provider, plus an image banner, a scrolling notice bar and a toolbar popup
 * menu. onResume registers a broadcast receiver, fetches notices and starts a query. New-message
 * broadcasts, contact-load broadcasts and adapter callbacks all re-query through
 * queryConversationList, which cancels the previous query by its saved token. A finished query's
 * cursor goes to the adapter, and a non-null cursor also starts a per-conversation phone lookup
 * whose reply, like the notice fetch, comes back through onResponse. Connectivity broadcasts
 * toggle the offline bar and may broadcast a login request.
 */
package com.solnedex.workbench.ui.main.fragment;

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
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.NotificationController;
import com.solnedex.workbench.ui.littlec.activity.ConversationActivity;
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
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 *
 * 会话列表
 */
@EFragment(R.layout.a_conversation)
public class ConversationFragment extends MainBaseFragment implements View.OnClickListener,
        ConversationCursorAdapter.OnDeleteItemListener, ConversationCursorAdapter.ContentChangeListener, NetRequest.NetRequestCallBack {
    /**
     * Uses ConversationActivity's simple name, so log lines tagged with it carry that name rather
     * than this fragment's.
     */
    protected static final String TAG = ConversationActivity.class.getSimpleName();
    //Item的数量
    private final static int ADAPTER_ITEM_COUNT = 4;
    /**
     * ACTION_NEW_MESSAGE is both listened for by receiverService and sent from onResponse, so a
     * reply there leads back to a re-query while the receiver is registered.
     */
    public static final String ACTION_NEW_MESSAGE = "ACTION_NEW_MESSAGE";
    public static final String ACTION_LOGIN = "ACTION_LOGIN";
    /**
     * 当前token为查询普通会话信息
     */
    public static final int TOKEN_QUERY_CONVERSATION_LIST = 100;
    /**
     *   当前token为查询是否有公告信息
     */
    public static final int TOKEN_QUERY_ANNOUNCEMENT = 101;
    /**
     * 当前token为查询必达消息
     */
    public static final int TOKEN_QUERY_MESSAGE_MUST_REACH = 102;
    /**
     * The only token that passes the loading guard in queryConversationList; onQueryComplete does
     * not branch on tokens and only reuses them for its retry.
     */
    public static final int TOKEN_QUERY_INIT_SECRETARY = 103;
    @Bean
    protected ConversationSearchAdapter conversationSearchAdapter;
    /**
     * Injected by AndroidAnnotations; its first ADAPTER_ITEM_COUNT positions are headers, so
     * conversation rows start at position 4.
     */
    @Bean
    protected ConversationCursorAdapter conversationCursorAdapter;
    /**
     * 是否有新消息
     */
    public static final String HAS_NEW_MESSAGE = "HAS_NEW_MESSAGE";
    /**
     * 是否有新公告
     */
    public static final String HAS_NEW_ANNOUNCEMENT = "HAS_NEW_ANNOUNCEMENT";
    /**
     * 最新公告的标题
     */
    public static final String NEW_ANNOUNCEMENT_TITLE = "NEW_ANNOUNCEMENT_TITLE";
    /**
     * 收到最后一条新消息的时间
     */
    public static final String NEW_MESSAGE_TIME = "NEW_MESSAGE_TIME";
    public static final String HAS_NEW_MAIL_MESSAGE = "HAS_NEW_MAIL_MESSAGE";
    @ViewById(R.id.a_conversation_recycler)
    PtrRecyclerView a_conversation_recycler;
    @ViewById(R.id.network_notification)
    RelativeLayout network_notification;
    @ViewById(R.id.toolBar)
    BaseToolbar toolBar;
    @ViewById(R.id.no_conversation_tv)
    TextView no_conversation_tv;
    @ViewById(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Created at the end of afterViews; queryConversationList does nothing while it is still null.
     */
    private ConversationQueryHandler mQueryHandler;
    private static final int MENU_ID_DELETE_GROUP = 1000;
    private static final int MENU_ID_MARK_TOP = 1001;
    // 页面首次打开,查询会话信息
    private int token = TOKEN_QUERY_INIT_SECRETARY;
    /**
     * Token of the last started query, kept so the next query can cancel it; it starts equal to
     * the initial token.
     */
    private int tokenSaved = token;
    /**
     * True only between onResume and onPause; queries requested outside that window are dropped.
     */
    private boolean isVisible = false;
    /**
     * False until the first onResume or a 2453 reply to the secretary request, after which queries
     * use the must-reach token.
     */
    private boolean isSecretaryInit = false;

    // 查询失败后只重试一次，设置此标记位可停止重查
    private boolean mStopRetryOfQuery = false;
    /**
     * Milliseconds to wait before the single retry of a query that returned a null cursor.
     */
    private static final int RETRY_DELAY = 500;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private Handler mMainHandler = new Handler();
    // 滚动消息模块
    @ViewById(R.id.mt_horse_race_lamp)
    MarqueeText mtHorseRaceLamp;
    @ViewById(R.id.rl_horse_race_lamp)
    RelativeLayout rl_horse_race_lamp;
    @ViewById(R.id.close_horse_race_lamp)
    ImageView ivCloserunningMsg;
    // 获取更新消息
    public final static int REQUEST_CODE_PULL_HORSE_RACE_LAMP = 0;
    // 获取秘书消息
    public final static int REQUEST_CODE_LOAD_SECRETARY = 1;
    /**
     * notices holds the texts now in the scrolling bar and is replaced on each fetch;
     * deletedNotices holds texts the user closed, persisted through HorseRaceLampUtil under
     * DELMSG.
     */
    private List<String> notices = new ArrayList<>();
    private List<String> deletedNotices = new ArrayList<>();

    /**
     * Inflates m_xxbd_access into the given menu with the activity's inflater and returns true.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.m_xxbd_access, menu);
        return true;
    }

    /**
     * 获取滚动消息列表
     */
    private void refreshNotices() {
        // Requests the notice list for the current user's JTID with this fragment as callback, so
        // the reply arrives in onResponse under REQUEST_CODE_PULL_HORSE_RACE_LAMP.
        CommonBusinessManager.getHorseRaceLampList(REQUEST_CODE_PULL_HORSE_RACE_LAMP, CacheData.user.JTID + "", "0", "3", this);
    }

    @AfterViews
    public void afterViews() {
        // Sets up the banner in its connected mode; the receiver calls init again with false when
        // both networks drop and with true when one returns.
        MainBannerUtil.init(getActivity(), convenientBanner, true, null);
        //滚动消息的删除list
        ivCloserunningMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the bar drops only the text currently on screen, not the whole list.
                addDeletedMsg();
            }
        });
        //顶部栏目
        toolBar.showRightRes(R.id.i_xxbd_access, R.id.search_icon);
        Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.search_icon:
                        Intent intent = new Intent(getActivity(), SearchActivity.class);

                        startActivity(intent);

                        break;
                    case R.id.i_xxbd_access:
                        // Toggles the popup. When hidden, the list is placed under the toolbar
                        // near the right edge: if getMetrics returns 1080 as width and Dp2Px gives
                        // 375 for 125 and 150 for 50, leftMargin is 1080 - 375 = 705 and topMargin
                        // is 150 plus the status bar height.
                        if (!mPopupWindow.isShowing()) {
                            int[] metrics = PicHeadUtil.getMetrics(getActivity());
                            LinearLayout pop_list = (LinearLayout) menuView.findViewById(R.id.popwindow_list);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = PicHeadUtil.Dp2Px(getActivity(), 50) + PicHeadUtil.getStatusBarHeight(getActivity());
                            params.rightMargin = 1;
                            params.leftMargin = metrics[0] - PicHeadUtil.Dp2Px(getActivity(), 125);
                            pop_list.setLayoutParams(params);
                            int[] location = new int[2];
                            toolBar.getLocationOnScreen(location);
                            mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                            mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                            // The window is full screen, so taps on its backdrop reach
                            // l_xxbd_popup, whose click listener dismisses it.
                            mPopupWindow.showAtLocation(toolBar, Gravity.NO_GRAVITY, 0, 0);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;

                }
                return true;
            }
        };
        toolBar.setOnMenuItemClickListener(onMenuItemClick);
        // Must run before any toolbar click, since the listener above dereferences mPopupWindow
        // and menuView.
        initPopupWindow();

        // With four headers, cursor row 0 is shown at adapter position 4; the mail broadcast
        // relies on this offset.
        conversationCursorAdapter.setHeaderCount(ADAPTER_ITEM_COUNT);
        //是否为会话页面
        conversationCursorAdapter.setConversationFlag(true);
        //消息删除监听
        conversationCursorAdapter.setOnDeleteItemListener(this);
        // The adapter reports results to onResponse; the delete listener and content-change
        // listener are this fragment too.
        conversationCursorAdapter.setNetRequestCallBack(this);
        a_conversation_recycler.setAdapter(conversationCursorAdapter);
        ConversationCursorAdapter.initAnnouncement();
        //首先显示默认秘书
        ConversationCursorAdapter.initSecretary(false);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        a_conversation_recycler.setLayoutManager(linearLayoutManager);
        a_conversation_recycler.setNestedScrollingEnabled(false);

        // Created after the adapter is attached, so the first query result always has an adapter
        // to receive it.
        mQueryHandler = new ConversationQueryHandler(getActivity().getContentResolver());
        // Auto-turns the banner every 3001 ms until onDestroy stops it.
        convenientBanner.startTurning(3001);
    }

    @Click({R.id.no_conversation_tv})
    public void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.no_conversation_tv:
                // Tapping the empty-list text starts BackGroundService.
                getActivity().startService(new Intent(TApplication.getInstance(), BackGroundService.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // Refetched on every resume, since onStop hides the notice bar.
        refreshNotices();
        super.onResume();
        isVisible = true;
        // Registered on each resume and unregistered in onPause; the two calls must stay paired,
        // as unregistering a receiver that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter("load_contact_fail");
        intentFilter.addAction("load_contact_success");
        intentFilter.addAction(ACTION_NEW_MESSAGE);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(CheckHasNewMailUtils.HASNEWMAIL);
        getActivity().registerReceiver(receiverService, intentFilter);

        // The first resume uses the init token, which runs even while groups or firm contacts are
        // loading; later resumes use the must-reach token and are skipped during loading.
        if (!isSecretaryInit) {
            queryConversationList(TOKEN_QUERY_INIT_SECRETARY);

            isSecretaryInit = true;
        } else {
            queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
        }
        // Cancels notification 0 through NotificationController while the list is on screen.
        NotificationController.getInstance().cancelNotification(0);
        final Intent mailService = new Intent(getActivity(), MailService.class);
        // Starts MailService on every resume; a service that is already running just receives
        // another start request.
        getActivity().startService(mailService);
    }

    /**
     * 获取每个会话下的人员电话列表
     *
     * @param myCursor
     */
    public void getMembersInfoByConversationCursor(Cursor myCursor) {
        // Request code 1 equals REQUEST_CODE_LOAD_SECRETARY, so the reply is handled in onResponse
        // under that case.
        BusinessManager.getConversationTelsByAccount(1, myCursor, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        getActivity().unregisterReceiver(receiverService);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner turning started in afterViews.
        convenientBanner.stopTurning();
    }

    private View menuView;
    private PopupWindow mPopupWindow;
    /**
     * Receives only the actions added to the filter in onResume.
     */
    private BroadcastReceiver receiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 成功加载联系人
            if ("load_contact_success".equals(action)) {
                // Contacts finished loading, so the list is queried again and the pending
                // notification cleared.
                queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
                NotificationController.getInstance().cancelNotification(0);

                // 登录失败
            } else if ("login_fail".equals(action)) {

                // 收到新的消息,刷新会话列表
            } else if (ACTION_NEW_MESSAGE.equals(action)) {
                queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
            } else if (CheckHasNewMailUtils.HASNEWMAIL.equals(action)) {
                // Rebinds rows starting after the four header positions, so headers are not
                // redrawn when mail arrives.
                conversationCursorAdapter.notifyItemRangeChanged(ADAPTER_ITEM_COUNT, conversationCursorAdapter.getItemCount());
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 网络状态发生变化
                ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // 设备可能不支持某种网络类型，此时返回null
                boolean mobileConnected = info != null && info.isConnected();
                boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
                // With neither mobile nor Wi-Fi connected, the banner switches to offline mode,
                // the offline bar appears and the notice bar is hidden.
                if (!mobileConnected && !wifiConnected) {
                    MainBannerUtil.init(getContext(), convenientBanner, false, null);
                    network_notification.setVisibility(View.VISIBLE);
                    rl_horse_race_lamp.setVisibility(View.GONE);
                } else if (wifiConnected || mobileConnected) {
                    MainBannerUtil.init(getContext(), convenientBanner, true, null);
                    network_notification.setVisibility(View.GONE);
                    // Only when BackGroundService.isLoad is false, a login broadcast carrying the
                    // user name and the IM_PWD property is sent; setPackage limits delivery to
                    // this app's package.
                    if (!BackGroundService.isLoad) {
                        Intent login = new Intent(ACTION_LOGIN);
                        login.setPackage(context.getPackageName());
                        login.putExtra("userName", TokenResponseEntity.getUserName());
                        login.putExtra("passWord", PropertiesUtil.getProperties("IM_PWD"));
                        // 发送广播
                        getContext().sendBroadcast(login);
                    }

                }
            }
        }
    };

    /**
     * Builds the popup once; it fills the screen with a background drawable, closes on outside
     * touches, and with clipping disabled it may extend past the screen edges.
     */
    private void initPopupWindow() {
        menuView = getActivity().getLayoutInflater().inflate(R.layout.p_xxbd_menu, null, true);
        mPopupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout xxbdPopup = (RelativeLayout) menuView.findViewById(R.id.l_xxbd_popup);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.public_bg_light_nm));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(false);
        // Tapping the popup's backdrop layout closes it.
        xxbdPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Both menu entries route to this fragment's onClick.
        menuView.findViewById(R.id.p_create_conversation).setOnClickListener(this);
        menuView.findViewById(R.id.p_xxbd_access).setOnClickListener(this);
    }

    /**
     * AsyncQueryHandler runs queries on a worker thread and calls onQueryComplete on the thread
     * that created it, here the one running afterViews.
     */
    private class ConversationQueryHandler extends AsyncQueryHandler {
        public ConversationQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            //将拿到的cursor设置到adapter上

            conversationCursorAdapter.changeCursor(cursor);

            //处理查询到的cursor队列为空的情况，重新发送此次查询请求
            if (cursor == null && !mStopRetryOfQuery) {
                // The token is copied so the delayed retry repeats the same kind of query.
                final int retryToken = token;
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 重新查询，重试之前使用的token
                        queryConversationList(retryToken);
                    }
                }, RETRY_DELAY);

                // 此时重试任务已经安排，结束此后的系列查询重试请求
                mStopRetryOfQuery = true;
            } else if (cursor != null && !Config.isGroupLoading) {
                // A result that arrives while groups are not loading also triggers the phone
                // lookup for the listed conversations.
                getMembersInfoByConversationCursor(cursor);
            }
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            // Delete results need no handling here.
            super.onDeleteComplete(token, cookie, result);

        }
    }

    /**
     * 查询会话数据表
     *
     * @param token
     */
    public void queryConversationList(int token) {
        // Refreshes are blocked while groups or firm contacts are loading, except the initial
        // query, which always passes.
        if (token == TOKEN_QUERY_INIT_SECRETARY || (!Config.isGroupLoading && !Config.isFirmContactsLoading)) {//禁止加载中刷新个人的会话列表
            // Requires the handler from afterViews and a resumed fragment; otherwise the request
            // is silently dropped.
            if (mQueryHandler != null && isVisible) {
                // 取消上一次的查询操作
                mQueryHandler.cancelOperation(tokenSaved);
                // Selects conversations whose _push_type is above 2, with pinned ones first, then
                // newest date, then lower push type, then higher type.
                mQueryHandler.startQuery(token, null, CMContract.Conversation.CONTENT_URI,
                        Conversation.sCMConversationColumns, "_push_type > 2 ", null, "_top DESC , _date DESC , _push_type ASC , _type DESC ");
                // Saved so the next call can cancel this query if it has not finished.
                tokenSaved = token;
            }
        }
    }

    /**
     * Called by the adapter after an item is deleted; re-queries and clears notification 0.
     */
    @Override
    public void manageItemFinish() {
        queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
        NotificationController.getInstance().cancelNotification(0);
    }

    /**
     * The adapter signals a data change, which leads to a full re-query.
     */
    @Override
    public void onContentChange() {
        queryConversationList(TOKEN_QUERY_MESSAGE_MUST_REACH);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hidden on stop; the notice fetch in onResume shows it again if texts remain.
        rl_horse_race_lamp.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Both entries check the network first; when offline they show a toast and close the popup
        // instead of opening a screen.
        switch (view.getId()) {
            case R.id.p_create_conversation:
                if (!CommonUtils.isNetWork(getActivity())) {
                    ToastUtils.showCenter(getActivity(), "当前网络不可用，请检查网络设置");
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    //初始创建会话列表
                    Intent intent = new Intent(getActivity(), SelectFirmContactActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    // Opens contact selection to create a group, with the self entry hidden and a
                    // count of 499.
                    intent.putExtra("IS_ADD_APPROVAL", true);
                    intent.putExtra("IS_SHOW_SELF", false);
                    intent.putExtra("CREATE_GROUP", true);
                    intent.putExtra("count", 499);
                    startActivity(intent);
                    // Records the click under the event name message_menu_talk.
                    PicHeadUtil.setUmengClick(getActivity(), "message_menu_talk");
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.p_xxbd_access:
                if (!CommonUtils.isNetWork(getActivity())) {
                    ToastUtils.showCenter(getActivity(), "当前网络不可用，请检查网络设置");
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    PicHeadUtil.setUmengClick(getActivity(), "message_menu_ding");
                    startActivity(new Intent(getActivity(), XxbdCreate_.class));

                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;

        }
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String msg) {
        // Request codes come from refreshNotices (0) and the phone lookup (1); other codes are
        // ignored.
        switch (requestCode) {
            //获取滚动消息列表
            case REQUEST_CODE_PULL_HORSE_RACE_LAMP:
                switch (responseCode) {
                    // Only response 2452 is parsed; other notice responses leave the bar as it is.
                    case 2452:
                        try {
                            Gson gson = new Gson();
                            ResultBean resultBean = gson.fromJson(msg, ResultBean.class);
                            int count = resultBean.getModel().size();
                            //单独赋值，不然会叠加
                            notices = new ArrayList<>();
                            for (int i = 0; i < count; i++) {
                                notices.add(resultBean.getModel().get(i).getContent());
                            }
                            if (notices == null || notices.size() == 0) {
                                rl_horse_race_lamp.setVisibility(View.GONE);
                            } else {
                                // Closed texts are reloaded and passed to updateMsg with the new
                                // list, and notices is checked again afterwards to decide
                                // visibility.
                                deletedNotices = HorseRaceLampUtil.getDeletedMsgFromSP(getActivity(), HorseRaceLampUtil.DELMSG);
                                HorseRaceLampUtil.updateMsg(deletedNotices, notices, getActivity());
                                if (notices.size() == 0) {
                                    rl_horse_race_lamp.setVisibility(View.GONE);
                                } else {
                                    rl_horse_race_lamp.setVisibility(View.VISIBLE);
                                    mtHorseRaceLamp.init(getActivity().getWindowManager(), notices);
                                    mtHorseRaceLamp.startScroll();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                break;

            case REQUEST_CODE_LOAD_SECRETARY:
                switch (responseCode) {
                    case 2452:
                        // Response 2452 broadcasts ACTION_NEW_MESSAGE, which the receiver turns
                        // into a re-query.
                        getActivity().sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
                        break;
                    case 2453:
                        // Response 2453 broadcasts only once, before the secretary flag is set, so
                        // later 2453 replies do nothing.
                        if (!isSecretaryInit) {
                            isSecretaryInit = true;
                            getActivity().sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
                        }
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
     * 移除滚动消息
     */
    public void addDeletedMsg() {
        // remove(Object) deletes only the first equal text, so duplicates of the closed notice
        // stay in the list.
        String deletemsg = mtHorseRaceLamp.getIMsg();
        notices.remove(deletemsg);
        if (notices.size() == 0) {
            rl_horse_race_lamp.setVisibility(View.GONE);
        } else {
            //移除页面当前显示的消息
            mtHorseRaceLamp.init(getActivity().getWindowManager(), notices);
            mtHorseRaceLamp.startScroll();
        }
        // Persisted so the next fetch can filter this text through updateMsg.
        deletedNotices.add(deletemsg);
        HorseRaceLampUtil.updateAtSP(deletedNotices, getActivity(), HorseRaceLampUtil.DELMSG);
    }
}
