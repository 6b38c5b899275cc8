/*
 * Shows the work home screen in one of two forms: a personal page with the user's avatar and a
 * banner when EnterpriseManager reports no enterprise, or a pull-to-refresh list of cards built by
 * WorkMapper from a WorkVo. Before each list load the work mode is read from AppOrderManager,
 * stored in currentType and passed to the adapter. WorkPresenter loads the data and answers
 * through the WorkListView methods here, while the cards call back through the DataAreaListener
 * and CardTaskListener methods, most of which forward to the presenter. EventBus events, activity
 * results and presenter callbacks all find rows in mainList by their type value and then notify
 * the adapter at that index. The fragment registers with EventBus in onCreateView and unregisters
 * in onDestroy.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.UriUtils;
import com.belrebex.component.widget.recyclerview.layoutmanager.FastScrollLinearLayoutManager;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.core.utils.ImageCropUtils;
import com.belrebex.core.utils.MessageUtils;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.eventbus.CreateTeamEvent;
import com.belrebex.core.eventbus.EventCardDataChanged;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.core.eventbus.EventNetworkChanged;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.eventbus.EventTrailRecord;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.pullrv.PullListener;
import com.belrebex.core.widget.pullrv.PullRecycleView;
import com.belrebex.pedometer.event.StepCountEvent;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.im.ImCheckNetHelpActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.WebLoginoutDialog;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.open.EnterpriseManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.util.PersonAvatarHelper;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;
import com.belrebex.qoffice.biz.work.data.AppOrderManager;
import com.belrebex.qoffice.biz.work.adapter.MainListAdapter;
import com.belrebex.qoffice.biz.work.presenter.WorkListView;
import com.belrebex.qoffice.biz.work.presenter.WorkPresenter;
import com.belrebex.qoffice.biz.work.model.MainListVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.ui.LoadingViewHelper;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the list state (mainList, workVo, currentType) and is the target of the
 * presenter, of the card adapter's callbacks and of EventBus events.
 */
public class MainFragment extends BaseFragment implements AppBaseActivity.ActivityResultListener,
        PullListener,
        WorkListView,
        DataAreaListener,
        CardTaskListener {
    /**
     * Drives the loading image and pull-to-refresh; it is also the list's PullListener, and
     * finishRefresh stops it.
     */
    private LoadingViewHelper loadingHelper;

    private MainListAdapter adapter;
    /**
     * Last non-null WorkVo from the presenter; a later response of type 3 is merged into it
     * instead of replacing it.
     */
    private WorkVo          workVo;
    /**
     * Rows last given to the adapter. The update methods below change rows in place and pass the
     * row's index in this list to notifyItemChanged.
     */
    private List<MainListVo> mainList;
    /**
     * Work mode from AppOrderManager, passed to the adapter, to WorkMapper and to attendance
     * updates.
     */
    private int currentType;
    /**
     * Index and card saved by selectDepartment, read back in onSelectDepartResult when the
     * department picker returns.
     */
    private int                   pendingIndex = 0;
    private BaseCardData<CardAttendance> pendingCard  = null;
    /**
     * Target file of the avatar crop, set between the picker result (request 123) and the crop
     * result, then cleared.
     */
    private Uri                   photoUri;
    /**
     * Last org seen, compared in the EventOrgLoaded handler to tell an org change from a name
     * update.
     */
    private long                  currentOrgId = 0;
    private String                currentOrgName = "";

    /**
     * Notice header inflated once in initViews and handed to the adapter; refreshNetNotice toggles
     * it and its three children.
     */
    private View netChangeView;
    private View netChangeText;
    private View webNoticeView;
    private View trailStatusView;

    @BindView(R.id.sv_personal_container)
    View mPersonalView;
    @BindView(R.id.banner_view)
    RollPagerView mRollPagerView;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.rl_loading_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.prv_work_list)
    PullRecycleView mRecycleView;
    @BindView(R.id.iv_demo)
    ImageView mIvDemo;
    @BindView(R.id.aiv_header)
    AvatarImageView mAivHeader;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.title)
    TextView mTvTitle;

    /**
     * Goes through newPresenter. Every presenter call in this class casts to WorkPresenter, so an
     * override of newPresenter must return a WorkPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_main;
    }

    public WorkPresenter newPresenter() {
        return new WorkPresenter();
    }

    /**
     * The org id and name are captured before the list is built so EventOrgLoaded can detect a
     * change. initViews must run before refreshContent because loading the list calls
     * adapter.setMode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // recreated view from registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        currentOrgId = LoginDataManager.getInstance().getCurrentOrgId();
        currentOrgName = LoginDataManager.getInstance().getCurrentOrgName();

        initViews();
        refreshContent();

        return view;
    }

    /**
     * Each resume refreshes the type 1 row through refreshCardsByType.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOrgCard();
    }

    /**
     * Builds the notice header, the adapter and the list. refreshNetNotice runs once here because
     * later it runs only on network, web-login or trail events.
     */
    private void initViews() {
        loadingHelper = new LoadingViewHelper(getContext(), mIvLoading, mRlContainer);
        loadingHelper.setCallback(this);

        netChangeView = LayoutInflater.from(getContext()).inflate(R.layout.net_change, null, false);
        // The 15dp bottom padding spaces the notice header from the first card.
        netChangeView.setPadding(0,0,0,DensityUtils.dp2px(15));
        netChangeText = netChangeView.findViewById(R.id.net_change_text);
        webNoticeView = netChangeView.findViewById(R.id.web_notice);
        trailStatusView = netChangeView.findViewById(R.id.ll_trail_status);

        netChangeText.setOnClickListener(view -> ImCheckNetHelpActivity.startActivity(getContext()));
        webNoticeView.setOnClickListener(v -> WebLoginoutDialog.show(getContext()));
        trailStatusView.setOnClickListener(view -> {
            Analytics.onEvent(AnalyticsEvents.CLICK_TRAIL_STATUS);
            TrailActivity.startActivity(getContext());
        });
        refreshNetNotice();

        // The adapter gets the notice header and this fragment as both listener and action
        // handler, so card clicks come back to the methods below.
        adapter = new MainListAdapter(getActivity(), new ArrayList<>(), this, netChangeView);
        adapter.setActionHandler(this);

        FastScrollLinearLayoutManager layoutManager = new FastScrollLinearLayoutManager(getContext());
        layoutManager.setInitialPrefetchItemCount(2);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.init();
        mRecycleView.setAdapter(adapter);
        // The loading helper, not this fragment, receives the pull gestures, even though the
        // fragment implements PullListener.
        mRecycleView.setPullListener(loadingHelper);
        mRecycleView.addOnScrollListener(scrollListener);
        // A zero change duration makes the frequent notifyItemChanged calls redraw rows without
        // the change animation.
        mRecycleView.getItemAnimator().setChangeDuration(0);
    }

    /**
     * Chooses the personal page or the card list each time the content is built, including after
     * an org change in EventOrgLoaded.
     */
    private void refreshContent() {
        if (EnterpriseManager.getInstance().isNoEnterprise()) {
            showNoEnterpriseView();
        } else {
            showWorkList();
        }
    }

    /**
     * Shows the title with the current org name once the list is scrolled more than 200 pixels and
     * hides it below 200; an offset of exactly 200 changes nothing. Example: at offset 250 with
     * the title gone it becomes visible; back at 150 it is hidden again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int height = mRecycleView.computeVerticalScrollOffset();

            if (height > 200 && mTvTitle.getVisibility() == View.GONE) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(LoginDataManager.getInstance().getCurrentOrgName());
            } else if (height < 200 && mTvTitle.getVisibility() == View.VISIBLE) {
                mTvTitle.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Personal page for a user with no enterprise: hides the list, sizes the demo image, loads the
     * avatar and fills the banner.
     */
    private void showNoEnterpriseView() {
        mPersonalView.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mIvDemo.setImageDrawable(getResources().getDrawable(R.drawable.home_noenterprise));
        // The demo image is 1.1 times the screen width tall, for example 1080 pixels wide gives
        // 1188.
        int height = (int) (DensityUtils.getScreenWidth(getActivity()) * 1.1);
        mIvDemo.getLayoutParams().height = height;
        mIvDemo.requestLayout();

        final String userName = LoginDataManager.getInstance().getUserName();
        mTvName.setText(LoginDataManager.getInstance().getUserName());
        mAivHeader.setOnImgLoadListener(new AvatarImageView.OnImgLoadListener() {
            @Override
            public void onImgLoad(boolean success) {
                // Any exception from the helper, such as Long.valueOf on a non-numeric user id, is
                // dropped so a failed load step leaves the page as it is.
                if (success) {
                    try {
                        PersonAvatarHelper.onAvatarLoaded(getContext(), mAivHeader, firstAvatarLoad, 0, userName, Long.valueOf(LoginDataManager.getInstance().getUserId()));
                    } catch (Exception ignored) {

                    }
                }
                // Cleared after the first load callback, success or not, so only the first load is
                // passed to the helper as the first one.
                firstAvatarLoad = false;
            }
        });

        mAivHeader.setAvatar(userName, LoginDataManager.getInstance().getUserId());

        //广告条
        BannerLoopPagerAdapter mAdapter = new BannerLoopPagerAdapter(mRollPagerView, getContext(), 1, new BannerLoopPagerAdapter.BannerCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }
        });
        mRollPagerView.setAdapter(mAdapter);
        // The banner adapter and the banner list both use slot 1.
        mAdapter.setData(ServiceLocator.getInstance().getBannerManager().getBanners(1));
    }

    /**
     * Passed to PersonAvatarHelper so it can tell the first avatar load from later ones.
     */
    boolean firstAvatarLoad = true;

    /**
     * Shows the list and starts a load. It is also used after a team is created, when the page had
     * been the personal one.
     */
    private void showWorkList() {
        mPersonalView.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        requestWorkData();
    }

    @OnClick(R.id.tv_btn_header_menu)
    void onCreateTeam() {
        CreateTeamActivity.startActivity(getContext());
    }

    /**
     * The team row, the title and the tip open a confirm dialog that leads to team creation.
     */
    @OnClick({R.id.ll_team, R.id.tv_title, R.id.tv_tip})
    void onCreateTeamDialog() {
        ConfirmDialogUtil.showConfirmDialog(getContext(), getString(R.string.work_create_team_tips), getString(com.belrebex.base.R.string.create_team), () -> CreateTeamActivity.startActivity(getContext()));
    }

    @OnClick(R.id.sv_personal_container)
    void goPersonalDetail() {
        MycenterActivity.startActivity(getContext());
    }

    /**
     * With an avatar URL for the current org, or an avatar shown without one, the picture opens in
     * the viewer. Otherwise the picture selector opens with request 123, handled in
     * onActivityResult.
     */
    @OnClick(R.id.aiv_header)
    void changeHeader() {
        String avatar = LoginDataManager.getInstance().getAvatarUrl(LoginDataManager.getInstance().getCurrentOrgId());
        if (StringUtils.isEmpty(avatar)) {
            if (mAivHeader.hasAvatar()) {
                String uid = LoginDataManager.getInstance().getUserId();
                // With no stored URL but a shown avatar, the URL is built from AppConfig.BASE_URL
                // and the user id.
                avatar = AppConfig.BASE_URL + "sfs/avatar?uid=" + uid;
            } else {
                avatar = "";
            }
        }
        if (!TextUtils.isEmpty(avatar)) {
            ArrayList<PictureVo> data = new ArrayList<>();
            PictureVo picture = new PictureVo();
            picture.setPath(avatar);
            picture.setUrl(avatar);
            // The viewer gets one picture with a fixed 600 by 800 size.
            picture.setWidth(600);
            picture.setHeight(800);
            data.add(picture);
            ShowImageActivity.startActivity(getContext(), data, mAivHeader.hasAvatar());
        } else {
            MultiPictureSelectorActivity.startActivity(getActivity(), 123);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback for the work mode read by subscribeIntResult.
     */
    public interface IntCallback {
        void onResult(int type);
    }

    /**
     * Reads the work mode on an io thread and delivers it on the main thread. A mode of 0 is
     * dropped and the callback is not called; an error calls it with 3.
     */
    public void subscribeIntResult(IntCallback func) {
        Disposable tagSub = AppOrderManager.getInstance().getWorkMode()
                .compose(RxSchedulers.<Integer>ioToMain())
                .subscribe(integer -> {
                    if (integer != 0) {
                        func.onResult(integer);
                    }
                }, throwable -> func.onResult(3));
        // Kept with the fragment's other subscriptions in mCompositeSubscription.
        mCompositeSubscription.add(tagSub);
    }

    /**
     * Reads the mode and then starts a list load through applyWorkType.
     */
    private void requestWorkData() {
        subscribeIntResult(type -> {
            applyWorkType(type);
        });
    }

    /**
     * Sets the mode on the adapter before the load so the rows built in showWorkData use the new
     * mode.
     */
    private void applyWorkType(int type) {
        currentType = type;
        adapter.setMode(currentType);
        ((WorkPresenter) getPresenter()).loadWorkData();
    }

    /**
     * Search opens with 0 and an empty string; scan also sends an analytics event.
     */
    @OnClick({R.id.fi_search, R.id.fi_scan})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.fi_search:
                SearchActivity.startActivity(getActivity(), 0, "");
                break;
            case R.id.fi_scan:
                QrcodeActivity.startActivity(getActivity());
                Analytics.onEvent(AnalyticsEvents.CLICK_SCAN);
                break;
        }
    }

    /**
     * Builds the rows from the presenter's WorkVo. A null WorkVo shows only a user row for
     * currentType and a row of type 14, leaving mainList and workVo as they were.
     */
    @Override
    public void showWorkData(WorkVo workVo) {
        if (workVo == null) {
            List<MainListVo> list = new ArrayList<>();
            list.add(WorkMapper.INSTANCE.getWorkUser(currentType));
            list.add(new MainListVo(14));

            adapter.setItems(list);
        } else {
            // A type 3 response with an earlier WorkVo keeps the earlier data, asks the presenter
            // for its numbers, marks it type 3 and rebuilds the rows. Without an earlier WorkVo it
            // is stored like any other response.
            if (workVo.getType() == 3 && this.workVo != null) {
                ((WorkPresenter) getPresenter()).loadWorkNumbers(this.workVo.getDatas());
                this.workVo.setType(3);
                mainList = WorkMapper.INSTANCE.generateMainListVo(this.workVo, currentType);
                adapter.setItems(mainList);
                return;
            }
            this.workVo = workVo;
            mainList = WorkMapper.INSTANCE.generateMainListVo(this.workVo, currentType);

            adapter.setItems(mainList);
            List<WorkData> data = this.workVo.getDatas();
            // For a type 2 response the numbers are loaded after the rows are shown;
            // updateWorkDatas or updateWorkNumber later fills them in.
            if (this.workVo.getType() == 2) {
                ((WorkPresenter) mPresenter).loadWorkNumbers(data);
            }
        }
    }

    /**
     * Puts the list into the first type 3 row after index 0 and redraws only that row; with no
     * rows nothing happens.
     */
    @Override
    public void updateWorkDatas(List<WorkData> list) {
        if (CollectionUtils.isEmpty(mainList)) {
            return;
        }

        for (int i = 1; i < mainList.size(); i ++) {
            MainListVo listVo = mainList.get(i);
            if (listVo.getType() == 3) {
                listVo.setData(list);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Finds rows of cardType and reacts to the first one: 11 reloads the schedule, 8 the tasks and
     * 6 the approvals through the presenter, while 3 and 1 are redrawn only. Type 5 does not
     * return, so every type 5 row is redrawn. Other types return at the first match with no
     * action. Example: type 8 at index 4 calls onTaskAction(4, data), which asks the presenter to
     * loadTasks(4, data).
     */
    private void refreshCardsByType(int cardType) {
        if (CollectionUtils.isEmpty(mainList)) {
            return;
        }

        for (int i = 0; i < mainList.size(); i++) {
            MainListVo vo = mainList.get(i);
            if (vo.getType() == cardType) {
                if (cardType == 11) {
                    onScheduleAction(i, (BaseCardData<CardSchedule>) vo.getData());
                    return;
                }

                if (cardType == 8) {
                    onTaskAction(i, (BaseCardData<CardTask>) vo.getData());
                    return;
                }

                if (cardType == 6) {
                    onApproveHandle(i, (BaseCardData<CardApproveHandle>) vo.getData());
                    return;
                }

                if (cardType == 3 || cardType == 1) {
                    refreshItem(i);
                    return;
                }

                if (cardType != 5) {
                    if (cardType == 1) {
                        refreshItem(i);
                    }
                    return;
                }

                refreshItem(i);
            }
        }
    }

    /**
     * Request code for the department picker opened by selectDepartment.
     */
    private static final int CODE_RC_SELECT_DEPART = 2004;
    /**
     * Results with this code reload the task card (type 8).
     */
    public static final int CODE_RC_CREATE_TASK = 2005;

    /**
     * Only RESULT_OK results are handled; each branch returns once it has matched its request
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // For the org selection the work mode is read again before the org switch is applied.
            if (requestCode == SelectOrgActivity.REQUEST_SELECT_ORG) {
                subscribeIntResult(type -> {
                    onOrgSwitched(type);
                });
                return;
            }

            // Each of these request codes reloads the schedule card (type 11).
            if (requestCode == 10007 || requestCode == 10005
                    || requestCode == 10003 || requestCode == 10006
                    || requestCode == 10002 || requestCode == 10020
                    || requestCode == 10022 || requestCode == 10021) {
                    refreshCardsByType(11);
                return;
            }

            if (requestCode == CODE_RC_SELECT_DEPART) {
                // The picker returns its selection in the userList extra.
                ArrayList<BranchVo> selectList = (ArrayList<BranchVo>) IntentExtras.getExtra(data, "userList");
                onSelectDepartResult(selectList);
                return;
            }

            if (requestCode == CODE_RC_CREATE_TASK) {
                refreshCardsByType(8);
                return;
            }

            // Request 123 comes from the picture selector opened in changeHeader. Only the first
            // returned path is cropped. The crop writes into a new temp file whose Uri is held in
            // photoUri until the crop's result.
            if (requestCode == 123) {
                // Only the first of the returned paths is used.
                String[] listPath = data.getStringArrayExtra("bitmapUrls");
                Uri imgUri = Uri.fromFile(new File(listPath[0]));
                photoUri = Uri.fromFile(FileUtils.createTempImageFile(getActivity()));
                ImageCropUtils.startCrop(getActivity(), imgUri, photoUri);
                return;
            }
            // The crop result uploads the file held in photoUri. photoUri is cleared even when no
            // path can be resolved, so a later crop result with no new file does nothing.
            if (requestCode == ImageCropUtils.REQUEST_CROP) {
                if (photoUri != null) {
                    String path = UriUtils.getPath(getActivity(), photoUri);
                    if (path != null) {
                        MessageUtils.uploadAvatar(getActivity(), path, null);
                    }
                    photoUri = null;
                }
                return;
            }
        }
    }

    /**
     * Redraws the first type 1 row, used when the avatar changes while the list is shown.
     */
    private void refreshHeaderItem() {
        if (CollectionUtils.isEmpty(mainList)) {
            return;
        }
        int len = mainList.size();
        for (int i = 0; i < len; i ++) {
            if (mainList.get(i).getType() == 1) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Applies a new org with the freshly read mode. workVo is cleared first so the next type 3
     * response is not merged into the old org's data, and the org cache is reset.
     */
    private void onOrgSwitched(int type) {
        currentType = type;
        if (adapter != null) {
            adapter.setMode(type);
        }
        workVo = null;
        if (getPresenter() != null) {
            ((WorkPresenter) getPresenter()).loadWorkData();
        }
        ServiceLocator.getInstance().getOrgCacheManager().reset();

        currentOrgId = LoginDataManager.getInstance().getCurrentOrgId();
        currentOrgName = LoginDataManager.getInstance().getCurrentOrgName();

        // The title text is updated even while hidden, so it is current when scrolling shows it.
        mTvTitle.setText(currentOrgName);
    }

    @Override
    public void finishRefresh() {
        loadingHelper.stopRefresh();
    }

    /**
     * The adapter may be null if the presenter calls back before initViews has run.
     */
    @Override
    public void refreshItem(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void showToast2(int message) {
        ToastUtils.show(getContext(), message);
    }

    /**
     * Updates the number in every type 3 row whose data list holds dataId.
     */
    @Override
    public void updateWorkNumber(int dataId, int number) {
        if (CollectionUtils.isEmpty(mainList)) {
            return;
        }
        int len = mainList.size();
        for (int i = 0; i < len; i++) {
            MainListVo listVo = mainList.get(i);

            if (listVo.getType() == 3) {
                updateDataNumber((List<WorkData>) listVo.getData(), dataId, number);
            }
        }
    }

    /**
     * For each WorkData with the matching id the number is set and the type 3 row redrawn. Id 42
     * also reloads the type 6 card through refreshCardsByType.
     */
    private void updateDataNumber(List<WorkData> list, int dataId, int number) {
        if (list == null) {
            return;
        }

        for (WorkData w : list) {
            if (w.getDataId() == dataId) {
                w.setNumber(number);
                refreshCardsByType(3);

                if (w.getDataId() == 42) {
                    refreshCardsByType(6);
                }
            }
        }
    }

    /**
     * Same as applyWorkType but calls reloadWorkData on the presenter, with the mode read again
     * first.
     */
    @Override
    public void reloadWorkData() {
        subscribeIntResult(type -> {
            currentType = type;
            if (adapter != null) {
                adapter.setMode(type);
            }
            ((WorkPresenter) getPresenter()).reloadWorkData();
        });
    }

    @Override
    public void loadCardData(int cardType) {
        ((WorkPresenter) getPresenter()).loadCardData(cardType);
    }

    /**
     * Attendance changes from a card go to the presenter with the position, mode, department id,
     * time and department name.
     */
    @Override
    public void onCardAction(int position, BaseCardData<CardAttendance> dataCard, int mode, long deptId, String time, String deptName) {
        ((WorkPresenter) getPresenter()).updateAttendance(position, dataCard, mode, deptId, time, deptName);
    }

    /**
     * Generic card actions go to the presenter with the card's position and id.
     */
    @Override
    public void onCardAction(int position, long cardId, BaseCardData card) {
        ((WorkPresenter) getPresenter()).handleCardAction(position, cardId, card);
    }

    @Override
    public void onApproveHandle(int position, BaseCardData<CardApproveHandle> data) {
        ((WorkPresenter) getPresenter()).loadApproveHandle(position, data);
    }

    @Override
    public void onApproveAction(int action, CardApproveHandle.ApproveHandle data, int position) {
        ((WorkPresenter) getPresenter()).handleApprove(action, data, position);
    }

    @Override
    public void onApproveStart(int position, BaseCardData<CardApproveStart> data) {
        ((WorkPresenter) getPresenter()).loadApproveStart(position, data);
    }

    @Override
    public void openUrl(String url) {
        ((WorkPresenter) getPresenter()).openUrl(url);
    }

    @Override
    public void onTaskAction(int index, BaseCardData<CardTask> data) {
        ((WorkPresenter) getPresenter()).loadTasks(index, data);
    }

    @Override
    public void onTaskVoAction(int action, CardTask.CardTaskVo cardTaskVo, BaseCardData<CardTask> cardTask) {
        ((WorkPresenter) getPresenter()).handleTask(action, cardTaskVo, cardTask);
    }

    @Override
    public void onOrgStatusAction(int action, BaseCardData<CardOrgStatus> card) {
        ((WorkPresenter) getPresenter()).handleOrgStatus(action, card);
    }

    @Override
    public void onScheduleAction(int index, BaseCardData<CardSchedule> data) {
        ((WorkPresenter) getPresenter()).loadSchedule(index, data);
    }

    /**
     * The action value is not used; the org picker is opened the same way for every action.
     */
    @Override
    public void openSelectOrg(int action) {
        SelectOrgActivity.startActivity(getActivity());
    }

    /**
     * The index and card are saved before the null check, so a null card still replaces the
     * pending pair. Admin type 2 opens the picker with the card's departments and the true flag;
     * other types open it with just the org id.
     */
    @Override
    public void selectDepartment(int action, BaseCardData<CardAttendance> card) {
        pendingIndex = action;
        pendingCard = card;
        if (card == null || card.getCardData() == null) {
            return;
        }

        CardAttendance cardAttendance = card.getCardData();

        if (cardAttendance.getAdminType() == 2) {
            SelectDepartActivity.startActivity(getActivity(), cardAttendance.getParamsOrgId(), cardAttendance.getDepartments(),
                    true, 1, CODE_RC_SELECT_DEPART);
        } else {
            SelectDepartActivity.startActivity(getActivity(), cardAttendance.getParamsOrgId(), 1, CODE_RC_SELECT_DEPART);
        }
    }

    /**
     * Redraws every type 5 row, unlike the card lookups that stop at the first match.
     */
    @Override
    public void refreshToolsItem() {
        if (CollectionUtils.isEmpty(mainList)) {
            return;
        }

        for (int i = 0; i < mainList.size(); i++) {
            MainListVo vo = mainList.get(i);
            if (vo.getType() == 5) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Acts only when exactly one branch is picked and a card is pending. A department id of 0 uses
     * the fixed label instead of the branch name. The presenter gets the saved index, the card's
     * time, currentType and the chosen department.
     */
    private void onSelectDepartResult(ArrayList<BranchVo> list) {
        if (list == null) {
            return;
        }

        if (list.size() == 1 && pendingCard != null) {
            CardAttendance cardAttendance = pendingCard.getCardData();
            BranchVo vo = list.get(0);
            String orgName = vo.name;
            if (vo.departmentId == 0) {
                orgName = "全体人员";
            }

            ((WorkPresenter) getPresenter()).updateAttendance(pendingIndex, pendingCard, currentType, vo.departmentId, cardAttendance.getParamsTime(), orgName);
            return;
        }
    }

    /**
     * Type 1 rows are only redrawn, never reloaded.
     */
    private void refreshOrgCard() {
        refreshCardsByType(1);
    }

    /**
     * Gives the first type 4 row after index 0 fresh message box data and redraws it.
     */
    public void onEventMainThread(EventConversationChange event) {
        if (CollectionUtils.isEmpty(mainList)) {
            return;
        }
        for (int i = 1; i < mainList.size(); i++) {
            MainListVo listVo = mainList.get(i);
            if (listVo.getType() == 4) {
                listVo.setData(WorkMapper.INSTANCE.getMessageBox());
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }
    /**
     * A different org id rebuilds the whole content. The same org with no saved name only passes
     * the newly loaded name to the adapter.
     */
    public void onEventMainThread(EventOrgLoaded orgLoaded) {
        long orgId = LoginDataManager.getInstance().getCurrentOrgId();
        Log.d("tag", "#### EventOrgLoaded  currentOrgName : " + LoginDataManager.getInstance().getCurrentOrgName());
        if (orgId != currentOrgId) {
            Log.d("tag", "#### EventOrgLoaded orgId:"+orgId);
            currentOrgId = orgId;
            currentOrgName = LoginDataManager.getInstance().getCurrentOrgName();
            refreshContent();
        } else if (TextUtils.isEmpty(currentOrgName)){
            Log.d("tag", "#### EventOrgLoaded mCurrentOrgName isEmpty");
            currentOrgName = LoginDataManager.getInstance().getCurrentOrgName();
            adapter.updateCurrentOrg(currentOrgName);
        }
    }

    public void onEventMainThread(EventOrgUpdated orgUpdated) {
        refreshOrgCard();
    }

    /**
     * Reads the mode again and reloads the whole list.
     */
    public void onEventMainThread(EventUpdateWork event) {
        requestWorkData();
    }

    /**
     * Redraws every type 5 row through refreshCardsByType.
     */
    public void onEventMainThread(EventUpdateTools event) {
        refreshCardsByType(5);
    }

    /**
     * Redraws the first type 4 row after index 0 without new data.
     */
    public void onEventMainThread(EventCustomize event) {
        if (CollectionUtils.isEmpty(mainList)) {
            return;
        }
        for (int i = 1; i < mainList.size(); i++) {
            MainListVo listVo = mainList.get(i);
            if (listVo.getType() == 4) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void onEventMainThread(EventUpdateSchedule event) {
        refreshCardsByType(11);
    }

    /**
     * The personal page shows the avatar directly; the list redraws its type 1 row instead.
     */
    public void onEventMainThread(EventHeadChange event) {
        if (EnterpriseManager.getInstance().isNoEnterprise()) {
            mAivHeader.setAvatar(LoginDataManager.getInstance().getUserName(), LoginDataManager.getInstance().getUserId());
        } else {
            refreshHeaderItem();
        }
    }

    /**
     * After a team is created the list replaces the personal page and is loaded.
     */
    public void onEventMainThread(CreateTeamEvent event) {
        showWorkList();
    }

    public void onEventMainThread(EventCardDataChanged event) {
       refreshCardsByType(event.getCardType());
    }

    /**
     * A step count is handled as a change of data id 43, synchronously on the main thread.
     */
    public void onEventMainThread(StepCountEvent event) {
        onEventMainThread(new EventWorkDataChanged(43, event.getStepCount()));
    }

    /**
     * For each type 3 row the first WorkData with the event's id is either reloaded by the
     * presenter or given the event's number and redrawn. A type 3 row with no data list ends the
     * method, skipping the id 42 check below.
     */
    public void onEventMainThread(EventWorkDataChanged event) {
        if (!CollectionUtils.isEmpty(mainList)) {
            for (int i = 0; i < mainList.size(); i++) {
                MainListVo vo = mainList.get(i);
                if (vo.getType() == 3) {
                    List<WorkData> workDatas = (List<WorkData>) vo.getData();
                    if (workDatas == null) {
                        return;
                    }
                    for (WorkData data : workDatas) {
                        if (data.getDataId() == event.getDataId()) {
                            if (event.isRequestNet()) {
                                ((WorkPresenter) mPresenter).loadCardData(data.getDataId());
                            } else {
                                data.setNumber(event.getNumber());
                                refreshCardsByType(3);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Id 42 reloads the type 6 card even when no row held that id.
        if (event.getDataId() == 42) {
            refreshCardsByType(6);
        }
    }

    /**
     * Network, web-login and trail events all recompute the notice header.
     */
    public void onEventMainThread(EventNetworkChanged event) {
        refreshNetNotice();
    }

    public void onEventMainThread(EventWebLogin event) {
        refreshNetNotice();
    }

    public void onEventMainThread(EventTrailRecord event) {
        refreshNetNotice();
    }

    /**
     * The network text shows when offline, the web notice when logged in on the web, and the trail
     * status while TrailService runs. The header is hidden only when all three are off; for
     * example online, not web-logged-in and trail running shows the header with only the trail
     * row.
     */
    private void refreshNetNotice() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(getContext());
        boolean isLogin = ServiceLocator.getInstance().getWebLoginManager().isLoggedIn();
        boolean trailLocate = DensityUtils.isServiceRunning(getContext(), TrailService.class.getName());


        netChangeText.setVisibility(networkAvailable ? View.GONE : View.VISIBLE);
        webNoticeView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        trailStatusView.setVisibility(trailLocate ? View.VISIBLE : View.GONE);

        if (networkAvailable && !isLogin && !trailLocate) {
            netChangeView.setVisibility(View.GONE);
        } else {
            netChangeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Smooth-scrolls the list back to its first row; public so it can be triggered from outside
     * the fragment.
     */
    public void scrollToTop() {
        mRecycleView.smoothScrollToPosition(0);
    }
}
