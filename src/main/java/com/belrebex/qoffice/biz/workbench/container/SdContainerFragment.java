/*
 * Hosts the schedule workbench and three list pages (meetings, reminders, notices) in a four-page
 * pager and runs the shared header above them: title, view-mode popup, calendar-type menu, today
 * icon, add button and weather text. The workbench page talks back through the
 * ScheduleContainerView methods here, reading viewMode, the selected member and team data and
 * pushing title, schedule type and today-icon changes. Team data from the team schedule manager
 * decides between personal mode (1) and team/member modes (2/3) and shapes the popup. Weather is
 * loaded once per view from location-based forecasts and shown for the workbench's selected day.
 * EventBus events and activity results are fanned out to the child pages.
 */
package com.belrebex.qoffice.biz.workbench.container;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BaseFragment;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.eventbus.EventGetTeamDetail;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.widget.ActionPopupWindow;
import com.belrebex.core.widget.IconPopupMenu;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.open.EnterpriseManager;
import com.belrebex.qoffice.biz.trail.TrailManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.adapter.SdContainerAdapter;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamScheduleActivity;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.qoffice.widget.NoScrollViewPager;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.uban.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SdContainerFragment extends BaseFragment implements View.OnClickListener, ScheduleContainerView, AppBaseActivity.ActivityResultListener {

    @BindView(R.id.view_switch)
    View mSwitch;
    @BindView(R.id.view_divider)
    View mDivider;
    @BindView(R.id.vp_container)
    NoScrollViewPager mViewPager;
    @BindView(R.id.fi_today)
    FontIcon fiToday;
    @BindView(R.id.tab_layout_schedule)
    TabLayout mTabLayout;
    @BindView(R.id.txt_wb_title)
    TextView mTxtWbTitle;
    @BindView(R.id.fab_add)
    FloatingActionButton mFabAdd;
    @BindView(R.id.fi_expand)
    FontIcon fiExpand;
    @BindView(R.id.txt_create_team)
    TextView txtCreateTeam;
    @BindView(R.id.back)
    View mBack;

    /**
     * Index of the pager page in view, 0 to 3; 0 is the workbench, and several header updates
     * apply only while it is 0.
     */
    private int pageIndex = 0;
    private SdContainerAdapter pageAdapter;
    private FragmentManager fragmentManager;
    private ActionPopupWindow popupWindow;
    private LinearLayout teamLayout;

    private FontIcon teamIcon;
    private TextView teamText;
    private TextView selectedMemberText;
    private IconPopupMenu calendarPopup;

    @BindView(R.id.tv_switch_type)
    TextView mTvSwitchType;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;

    /**
     * Read only in onCreateView, so it must be set before the view is created to have any effect.
     */
    private boolean showBack;


    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public static SdContainerFragment newInstance() {
        return new SdContainerFragment();
    }


    /**
     * Child pages are kept in fields so the header, events and activity results can reach them;
     * after a restore they are re-bound in onCreateView.
     */
    private WorkbenchFragment workbenchFragment = null;
    private MeetingListFragment meetingFragment = null;
    private RemindListFragment remindFragment = null;
    private NoticeListFragment noticeFragment = null;


    // 当前视图模式, 1个人，2团队，3成员
    private int viewMode = 1;

    private FontIcon allScheduleIcon;
    private TextView allScheduleText;
    /**
     * Null means the user has no team; it drives personal versus team mode, the popup layout and
     * which create button shows.
     */
    private TeamMemberDetailVo teamDetail;

    /**
     * Set only when a member row is picked in mode 3 and never cleared, so it keeps the last
     * member after leaving that mode.
     */
    private String selectedUid;


    // 1日视图，2周视图，3月视图，4小助手
    private int scheduleType = 1;

    /**
     * Forecasts keyed by the start-of-day millis of the day they cover, filled by textWeather and
     * read by updateWeatherText.
     */
    private LongSparseArray<LocalDayWeatherForecast> weatherForecasts = new LongSparseArray<>();

    @Override
    public int provideLayout() {
        return R.layout.fragment_container;
    }

    /**
     * Registration here is paired with unregister in onDestroy; team detail is read now so
     * initPopup in onCreateView can see it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        teamDetail = ServiceLocator.getInstance().getTeamScheduleManager().getTeamDetail();
    }


    /**
     * Order matters: initPopup sets viewMode from teamDetail, restored child pages are bound
     * before initViewPager checks for null fields, and loadWeather comes last.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (showBack) {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(v -> {
                getActivity().finish();
            });
        }
        initPopup();
        // After a restore the FragmentManager already holds the child pages, so they are picked up
        // here and initViewPager reuses them rather than making duplicates; the workbench also
        // gets its container link back.
        if (savedInstanceState != null) {
            for (Fragment frg : getFragmentManager().getFragments()) {
                if (frg instanceof WorkbenchFragment) {
                    workbenchFragment = (WorkbenchFragment) frg;
                    workbenchFragment.setContainerView(this);
                } else if (frg instanceof MeetingListFragment) {
                    meetingFragment = (MeetingListFragment) frg;
                } else if (frg instanceof RemindListFragment) {
                    remindFragment = (RemindListFragment) frg;
                } else if (frg instanceof NoticeListFragment) {
                    noticeFragment = (NoticeListFragment) frg;
                }
            }
        }
        initViewPager();
        loadWeather();
        return view;
    }

    /**
     * Both popups are closed so neither stays on screen while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (calendarPopup != null && calendarPopup.isShowing()) {
            calendarPopup.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the pages in fixed order workbench, meeting, remind, notice, which is the index order
     * onPageChanged and onAddAction rely on.
     */
    private void initViewPager() {
        // With four pages, a limit of 4 keeps every page alive when switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        List<Fragment> list = new ArrayList<>();
        if (workbenchFragment == null) {
            workbenchFragment = WorkbenchFragment.newInstance();
            workbenchFragment.setContainerView(this);
        }
        list.add(workbenchFragment);


        if (meetingFragment == null) {
            meetingFragment = MeetingListFragment.newInstance();
        }
        list.add(meetingFragment);

        if (remindFragment == null) {
            remindFragment = RemindListFragment.newInstance();
        }
        list.add(remindFragment);

        if (noticeFragment == null) {
            noticeFragment = NoticeListFragment.newInstance();
        }
        list.add(noticeFragment);

        fragmentManager = getFragmentManager();
        pageAdapter = new SdContainerAdapter(fragmentManager, list);
        mViewPager.setAdapter(pageAdapter);
        // Only selection matters; the new index is stored before onPageChanged reads it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                onPageChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }


        });
    }

    /**
     * On the workbench page the header controls come back and reflect the workbench state; on any
     * other page they are hidden and the title and analytics event follow the index.
     */
    private void onPageChanged() {
        if (pageIndex == 0) {
            workbenchFragment.onShow();
            mSwitch.setVisibility(View.VISIBLE);
            // Weather is hidden while the workbench is in its type 4 view.
            mTvWeather.setVisibility(workbenchFragment.getScheduleType() != 4 ? View.VISIBLE : View.GONE);
            //根据fragment是否今天位置显示today
            setTodayIconVisibility(workbenchFragment.getTodayIconVisibility());

            updateCreateButtons();
        } else {

            fiToday.setVisibility(View.GONE);
            mSwitch.setVisibility(View.GONE);
            txtCreateTeam.setVisibility(View.GONE);

            mTvWeather.setVisibility(View.GONE);
            if (pageIndex == 1) {
                mTxtWbTitle.setText(com.belrebex.base.R.string.schedule_meeting);
                Analytics.onEvent(AnalyticsEvents.CLICK_MEETING_TAB);
            } else if (pageIndex == 2) {
                mTxtWbTitle.setText(com.belrebex.base.R.string.schedule_remind);
                Analytics.onEvent(AnalyticsEvents.CLICK_REMIND_TAB);
            } else if (pageIndex == 3) {
                mTxtWbTitle.setText(com.belrebex.base.R.string.schedule_notice);
                Analytics.onEvent(AnalyticsEvents.CLICK_NOTICE_TAB);
            }
        }
    }


    /**
     * Rebuilds the team popup from scratch, so each call makes a new window and fresh member rows
     * with no duplicates; refreshTeam and the team event call it again when team data arrives.
     */
    private void initPopup() {
        View popView = View.inflate(getContext(), com.belrebex.base.R.layout.pop_team_list, null);

        LinearLayout llContainer = (LinearLayout) popView.findViewById(com.belrebex.base.R.id.ll_pop_container);
        View teamView = popView.findViewById(com.belrebex.base.R.id.ll_all_schedule);
        teamView.setOnClickListener(this);
        allScheduleIcon = (FontIcon) popView.findViewById(com.belrebex.base.R.id.fi_all_schedule);
        allScheduleText = (TextView) popView.findViewById(com.belrebex.base.R.id.txt_all_schedule);
        teamLayout = (LinearLayout) popView.findViewById(com.belrebex.base.R.id.ll_team);

        popupWindow = new ActionPopupWindow(getActivity(), popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touch so a tap outside closes the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // Without a team only the all-schedule row is shown, mode falls back to personal and the
        // expand icon is hidden.
        if (teamDetail == null) {
            teamLayout.setVisibility(View.GONE);
            popView.findViewById(com.belrebex.base.R.id.view_pop_divider).setVisibility(View.GONE);
            viewMode = 1;
            fiExpand.setVisibility(View.GONE);
        } else {
            // With a team the starting mode is team mode, and one row is added per member.
            viewMode = 2;
            popView.findViewById(com.belrebex.base.R.id.view_pop_divider).setVisibility(View.VISIBLE);
            teamLayout.setOnClickListener(this);
            teamIcon = (FontIcon) popView.findViewById(com.belrebex.base.R.id.fi_team);
            teamText = (TextView) popView.findViewById(com.belrebex.base.R.id.txt_team);
            teamText.setText(teamDetail.getTeamName());
            List<MemberVo> members = teamDetail.getMembers();
            for (MemberVo member : members) {
                // The signed-in user is left out of the member rows.
                if (member.getUid().equals(LoginDataManager.getInstance().getUserId())) {
                    continue;
                }
                View memberView = View.inflate(getContext(), com.belrebex.base.R.layout.pop_team_member_item, null);
                AvatarImageView aiHeader = (AvatarImageView) memberView.findViewById(com.belrebex.base.R.id.ai_header);
                aiHeader.setAvatar(member.getName(), member.getUid());
                aiHeader.setRadius(0);

                TextView textName = (TextView) memberView.findViewById(com.belrebex.base.R.id.txt_name);
                textName.setText(member.getName());

                llContainer.addView(memberView);

                // Picking a member switches to member mode with that member's name as title and
                // their uid kept for getSelectedUid.
                memberView.setOnClickListener(v -> {
                    dismissPopup();
                    viewMode = 3;
                    // The previous member text is reset here because updateTextColors only touches
                    // the current selectedMemberText, so the old row would otherwise stay
                    // highlighted.
                    if (selectedMemberText != null) {
                        selectedMemberText.setTextColor(getResources().getColor(R.color.c_black));
                    }
                    selectedMemberText = textName;
                    updateTextColors();
                    selectedUid = member.getUid();
                    mTxtWbTitle.setText(member.getName());

                    workbenchFragment.switchMode(true, viewMode);
                    Analytics.onEvent(AnalyticsEvents.CLICK_TEAM_MEMBER);
                });
            }
            updateTextColors();
            // The count includes the signed-in user, so seven members, one of them the user,
            // already cap the popup height at the max dimension.
            if (members.size() > 6) {
                popupWindow.setHeight(getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.workbench_popup_max_height));
            }
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * Handles the all-schedule and team rows of the team popup; both switch the workbench with
     * false, unlike the member rows which pass true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.base.R.id.ll_all_schedule:
                viewMode = 1;
                updateTitle();
                updateTextColors();
                workbenchFragment.switchMode(false, viewMode);
                dismissPopup();
                Analytics.onEvent(AnalyticsEvents.CLICK_ALL_SCHEDULE);
                break;
            case com.belrebex.base.R.id.ll_team:
                viewMode = 2;
                updateTextColors();
                updateTitle();
                workbenchFragment.switchMode(false, viewMode);
                dismissPopup();
                Analytics.onEvent(AnalyticsEvents.CLICK_TEAM_SCHEDULE);
                break;
            default:
                break;


        }

    }

    /**
     * The divider is shown and hidden together with the tab layout.
     */
    private void setTabVisibility(int visible) {
        mTabLayout.setVisibility(visible);
        mDivider.setVisibility(visible);
    }

    @Override
    public void setScheduleType(int type) {
        this.scheduleType = type;
    }


    /**
     * enable is passed straight to setNoScroll; a text of -1 keeps the current switch label.
     */
    @Override
    public void setViewSwitchState(boolean enable, int text) {
        mViewPager.setNoScroll(enable);
        if (text != -1) {
            mTvSwitchType.setText(text);
        }
    }


    /**
     * Mode 1 shows the assistant title when there is no team and the all-schedule title otherwise;
     * mode 3 keeps the old title if no member text is selected.
     */
    private void updateTitle() {
        if (viewMode == 1) {

            if (teamDetail == null) {
                mTxtWbTitle.setText(getString(com.belrebex.base.R.string.wb_view_assistant));
                fiExpand.setVisibility(View.GONE);
            } else {
                mTxtWbTitle.setText(getString(com.belrebex.base.R.string.wb_all_schedule));
                fiExpand.setVisibility(View.VISIBLE);
            }
        } else if (viewMode == 2) {
            mTxtWbTitle.setText(teamDetail.getTeamName());
            fiExpand.setVisibility(View.VISIBLE);
        } else {
            if (selectedMemberText != null) {
                mTxtWbTitle.setText(selectedMemberText.getText().toString());
                fiExpand.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Highlights the row for the current mode in the caution colour and paints the others black;
     * team and member views are null-checked because they exist only once a team was loaded or a
     * member picked.
     */
    private void updateTextColors() {
        if (viewMode == 1) {
            allScheduleIcon.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_caution));
            allScheduleText.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_caution));
            if (teamIcon != null) {
                teamIcon.setTextColor(getResources().getColor(R.color.c_black));
            }
            if (teamText != null) {
                teamText.setTextColor(getResources().getColor(R.color.c_black));
            }
            if (selectedMemberText != null) {
                selectedMemberText.setTextColor(getResources().getColor(R.color.c_black));
            }
        } else if (viewMode == 2) {
            allScheduleIcon.setTextColor(getResources().getColor(R.color.c_black));
            allScheduleText.setTextColor(getResources().getColor(R.color.c_black));
            if (teamIcon != null) {
                teamIcon.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_caution));
            }
            if (teamText != null) {
                teamText.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_caution));
            }
            if (selectedMemberText != null) {
                selectedMemberText.setTextColor(getResources().getColor(R.color.c_black));
            }
        } else if (viewMode == 3) {
            allScheduleIcon.setTextColor(getResources().getColor(R.color.c_black));
            allScheduleText.setTextColor(getResources().getColor(R.color.c_black));
            if (teamIcon != null) {
                teamIcon.setTextColor(getResources().getColor(R.color.c_black));
            }
            if (teamText != null) {
                teamText.setTextColor(getResources().getColor(R.color.c_black));
            }
            if (selectedMemberText != null) {
                selectedMemberText.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_caution));
            }
        }


    }

    @Override
    public TeamMemberDetailVo getTeamDetail() {
        return teamDetail;
    }

    @Override
    public boolean isPersonal() {
        return teamDetail == null;
    }

    /**
     * Returns 0 when there is no team.
     */
    @Override
    public long getTeamId() {
        return teamDetail != null ? teamDetail.getTeamId() : 0;
    }

    /**
     * Called when the workbench changes its title; the weather text is refreshed too, since the
     * selected day may have changed with it.
     */
    @Override
    public void setTitle(String s) {
        mTxtWbTitle.setText(s);
        fiExpand.setVisibility(View.GONE);
        updateWeatherText();
    }

    @Override
    public int getMode() {
        return viewMode;
    }

    /**
     * Every child page receives each result, so each must ignore request codes it did not start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        workbenchFragment.onActivityResult(requestCode, resultCode, data);

        meetingFragment.onActivityResult(requestCode, resultCode, data);
        remindFragment.onActivityResult(requestCode, resultCode, data);
        noticeFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads team data and forces team mode, then rebuilds the popup with the new members before
     * the workbench is switched.
     */
    @Override
    public void refreshTeam() {
        teamDetail = ServiceLocator.getInstance().getTeamScheduleManager().getTeamDetail();
        viewMode = 2;
        updateCreateButtons();
        updateTitle();
        initPopup();

        workbenchFragment.switchMode(false, viewMode);

    }

    @Override
    public String getSelectedUid() {
        return selectedUid;
    }

    /**
     * Ignored off the workbench page, so calls from the workbench cannot show the icon over the
     * list pages.
     */
    @Override
    public void setTodayIconVisibility(int visibility) {
        if (pageIndex == 0) {
            fiToday.setVisibility(visibility);
        }
    }

    /**
     * Falls back to team mode when a team exists, else personal, and hides the tabs.
     */
    @Override
    public void onModeReset() {
        if (teamDetail != null) {
            viewMode = 2;
        } else {
            viewMode = 1;
        }
        updateTextColors();
        updateTitle();
        updateCreateButtons();
        setTabVisibility(View.GONE);
    }

    /**
     * Only in the workbench's type 4 view without a team is the create-team text shown instead of
     * the add button; every other case shows the add button.
     */
    private void updateCreateButtons() {

        if (workbenchFragment.getScheduleType() == 4) {
            if (teamDetail == null) {
                txtCreateTeam.setVisibility(View.VISIBLE);
                mFabAdd.setVisibility(View.GONE);
            } else {
                txtCreateTeam.setVisibility(View.GONE);
                mFabAdd.setVisibility(View.VISIBLE);
            }
        } else {
            txtCreateTeam.setVisibility(View.GONE);
            mFabAdd.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.fi_today)
    public void setBackToToday() {
        workbenchFragment.backToToday();
    }

    /**
     * The team popup opens only in the workbench's type 4 view and only when a team exists.
     */
    @OnClick(R.id.ll_title)
    void showTeamPop() {
        if (workbenchFragment.getScheduleType() == 4) {
            if (teamDetail != null) {
                // The y offset is 48dp in pixels, e.g. 48 × density 3.0 = 144 px from the top.
                popupWindow.showAtLocation(getView(), Gravity.TOP | Gravity.LEFT, 0, (int)(48 * getResources().getDisplayMetrics().density));
            }
        }
    }

    /**
     * The result for this request code reaches the child pages through onActivityResult.
     */
    @OnClick(R.id.txt_create_team)
    void createTeam() {
        CreateTeamActivity.startForResult(getActivity(), 10008);
        Analytics.onEvent(AnalyticsEvents.CLICK_CREATE_TEAM);

    }

    /**
     * Acts only while no team is known yet, so repeat events after a team has loaded change
     * nothing.
     */
    public void onEventMainThread(EventGetTeamDetail eventGetTeamDetail) {
        if (teamDetail == null) {
            teamDetail = ServiceLocator.getInstance().getTeamScheduleManager().getTeamDetail();
            initPopup();
            if (workbenchFragment.getScheduleType() == 4) {
                refreshTeam();
            }
        }
    }

    /**
     * Only events with data id 41 refresh the workbench (if loaded) and the meeting list.
     */
    public void onEventMainThread(EventWorkDataChanged event) {
        if (event != null && event.getDataId() == 41) {
            if (workbenchFragment != null && workbenchFragment.isLoaded()) {
                workbenchFragment.onRefresh();
            }
            if (meetingFragment != null) {
                meetingFragment.onRefresh();
            }
        }
    }

    @OnClick(R.id.fi_expand)
    void switchCalendarType(View v) {
        toggleCalendarPopup(v);
        Analytics.onEvent(AnalyticsEvents.CLICK_SWITCH_VIEW);
    }

    /**
     * The activity and attach checks keep the menu from being shown once the fragment has lost its
     * activity.
     */
    private void toggleCalendarPopup(View v) {
        if (getActivity() != null && !isDetached()) {

            if (calendarPopup != null && calendarPopup.isShowing()) {
                calendarPopup.dismiss();
            } else {
                showCalendarPopup(v);
            }
        }
    }


    /**
     * The menu is built once and reused, so its item list reflects isAssistantHidden as it was on
     * first open.
     */
    private void showCalendarPopup(View v) {
        if (calendarPopup == null) {
            final List<IconPopupMenu.MenuItem> list = new ArrayList<>();
            // The assistant item is optional, which shifts day, week and month down by one index.
            if (!EnterpriseManager.getInstance().isAssistantHidden()) {
                list.add(new IconPopupMenu.MenuItem(getString(com.belrebex.base.R.string.icon_font_liebiaoshitu), getString(com.belrebex.base.R.string.wb_view_assistant)));
            }


            list.add(new IconPopupMenu.MenuItem(getString(com.belrebex.base.R.string.icon_font_tongjishitu), getString(com.belrebex.base.R.string.wb_view_day)));
            list.add(new IconPopupMenu.MenuItem(getString(com.belrebex.base.R.string.icon_font_zhoushitu), getString(com.belrebex.base.R.string.wb_view_week)));
            list.add(new IconPopupMenu.MenuItem(getString(com.belrebex.base.R.string.icon_font_yueshitu), getString(com.belrebex.base.R.string.wb_view_month)));
            // The tapped item is found by its tag index and then matched by label text, so the
            // same handler works whether the assistant item is present or not.
            calendarPopup = new IconPopupMenu(getActivity(), list, v1 -> {
                int type = workbenchFragment.getScheduleType();
                mTvWeather.setVisibility(View.VISIBLE);
                int visibility = workbenchFragment.getTodayButtonVisibility();
                // Each branch acts only if the workbench is not already in that type, though the
                // menu is closed and weather visibility reset every time.
                String text = list.get((int) v1.getTag()).label;
                dismissCalendarPopup();
                if (text.equals(getString(com.belrebex.base.R.string.wb_view_assistant))) {
                    if (type != 4) {
                        workbenchFragment.showAssistantView();
                        setScheduleType(4);

                        Analytics.onEvent(AnalyticsEvents.SWITCH_ASSISTANT_VIEW);
                    }
                    mTvWeather.setVisibility(View.GONE);
                } else if (text.equals(getString(com.belrebex.base.R.string.wb_view_day))) {
                    if (type != 1) {
                        setTabVisibility(View.VISIBLE);
                        workbenchFragment.showDayView(true);
                        // 根据fragment是否今天位置显示today
                        setTodayIconVisibility(workbenchFragment.getTodayIconVisibility());
                        updateCreateButtons();
                        // This later call wins, so the today icon ends with the visibility read
                        // from the workbench before the switch.
                        setTodayIconVisibility(visibility);
                        setScheduleType(1);

                        Analytics.onEvent(AnalyticsEvents.SWITCH_DAY_VIEW);
                    }
                } else if (text.equals(getString(com.belrebex.base.R.string.wb_view_week))) {
                    if (type != 2) {
                        setTabVisibility(View.VISIBLE);
                        workbenchFragment.showWeekView();
                        updateCreateButtons();
                        setScheduleType(2);

                        Analytics.onEvent(AnalyticsEvents.SWITCH_WEEK_VIEW);
                    }
                } else if (text.equals(getString(com.belrebex.base.R.string.wb_view_month))) {
                    if (type != 3) {
                        setTabVisibility(View.VISIBLE);
                        workbenchFragment.showMonthView(true);
                        setTodayIconVisibility(workbenchFragment.getTodayIconVisibility());
                        updateCreateButtons();
                        setTodayIconVisibility(visibility);
                        setScheduleType(3);

                        Analytics.onEvent(AnalyticsEvents.SWITCH_MONTH_VIEW);

                    }
                }

            });
        }

        // 小助手选项隐藏时，其余选项下标前移一位
        int type = workbenchFragment.getScheduleType();
        // Maps the workbench type to the menu index: with the assistant item, types 1, 2, 3 sit at
        // 1, 2, 3; without it at 0, 1, 2, e.g. week view with the assistant hidden selects index
        // 1.
        if (type == 4) {
            calendarPopup.setSelectedIndex(0);
        } else if (type == 1) {
            if (!EnterpriseManager.getInstance().isAssistantHidden()) {
                calendarPopup.setSelectedIndex(1);
            } else {
                calendarPopup.setSelectedIndex(0);
            }
        } else if (type == 2) {
            if (!EnterpriseManager.getInstance().isAssistantHidden()) {
                calendarPopup.setSelectedIndex(2);
            } else {
                calendarPopup.setSelectedIndex(1);
            }
        } else if (type == 3) {
            if (!EnterpriseManager.getInstance().isAssistantHidden()) {
                calendarPopup.setSelectedIndex(3);
            } else {
                calendarPopup.setSelectedIndex(2);
            }
        }
        calendarPopup.show(v, (AppBaseActivity) getActivity());
    }


    /**
     * No null check is needed here as it is only called from the menu's own click handler, after
     * calendarPopup was created.
     */
    private void dismissCalendarPopup() {
        if (calendarPopup.isShowing()) {
            calendarPopup.dismiss();
        }
    }

    /**
     * Reloads only when the workbench has loaded; a value of 0 or more moves to that position,
     * -99999 jumps back to today, and any other negative value just reloads.
     */
    public void refreshPage(int millis) {

        if (workbenchFragment != null && workbenchFragment.isLoaded()) {
            workbenchFragment.reload();
            if (millis > -1) {
                workbenchFragment.moveTo(millis);
            } else if (millis == -99999) {
                workbenchFragment.backToToday();
            }
        }


    }

    @OnClick(R.id.fab_add)
    public void add() {
        onAddAction();
    }

    /**
     * Uses the scheduleType field set through setScheduleType, not the workbench's own value; only
     * the workbench page in type 4 opens team schedule creation, all else opens the add menu.
     */
    private void onAddAction() {
        if (pageIndex == 0) {
            if (scheduleType == 4) {
                CreateTeamScheduleActivity.startForResult(getActivity(), 10009);
                Analytics.onEvent(AnalyticsEvents.CLICK_CREATE_TEAM_SCHEDULE);
            } else {
                showAddMenu();
            }
        } else {
            showAddMenu();
        }
    }

    /**
     * Positions 0, 1 and 2 map to meeting, memo and team remind; any other position falls through
     * to calendar, and the chosen string resource id is handed to the workbench as the action
     * type.
     */
    @Override
    public void showAddMenu() {
        String[] labels = getResources().getStringArray(com.belrebex.base.R.array.add_schedules);
        ListDialog dialog = new ListDialog(getContext(), labels);
        dialog.setOnItemClickListener((adapterView, view, pos, l) -> {
            dialog.dismiss();
            final int type;
            if (pos == 0) {
                type = com.belrebex.base.R.string.add_meeting;
                Analytics.onEvent(AnalyticsEvents.ADD_MEETING);
            } else if (pos == 1) {
                type = com.belrebex.base.R.string.add_memo;
                Analytics.onEvent(AnalyticsEvents.ADD_MEMO);
            } else if (pos == 2) {
                type = com.belrebex.base.R.string.add_team_remind;
                Analytics.onEvent(AnalyticsEvents.ADD_TEAM_REMIND);
            } else {
                type = com.belrebex.base.R.string.add_calendar;
                Analytics.onEvent(AnalyticsEvents.ADD_CALENDAR);
            }
            workbenchFragment.handleAddAction(type);

        });

        dialog.show();


    }


    /**
     * Shows any cached forecast first, then asks for location permissions and loads new forecasts;
     * the subscription is kept in mCompositeSubscription with the fragment's other work.
     */
    public void loadWeather() {
        updateWeatherText();
        // The chain goes on only on a true permission result: location, then forecasts for it, and
        // errors are swallowed, leaving the old text.
        mCompositeSubscription.add(new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .filter((Predicate<Boolean>) aBoolean -> aBoolean)
                .flatMap((Function<Boolean, ObservableSource<AMapLocation>>) aBoolean -> TrailManager.requestLocation(getContext()))
                .flatMap((Function<AMapLocation, ObservableSource<List<LocalDayWeatherForecast>>>) aMapLocation -> WorkbenchHelper.loadWeatherForecasts(getContext(), aMapLocation))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(localDayWeatherForecasts -> {
                    textWeather(localDayWeatherForecasts);
                }, throwable -> {
                }));
    }


    /**
     * Forecasts are taken to start today and run one per day: a list of three fills keys for
     * today, tomorrow and the day after; an empty or null list leaves the cache as it was.
     */
    private void textWeather(List<LocalDayWeatherForecast> weatherForecasts) {
        if (!CollectionUtils.isEmpty(weatherForecasts)) {
            this.weatherForecasts.clear();
            Calendar c = CalendarUtils.getTodayStart();
            for (LocalDayWeatherForecast forecast : weatherForecasts) {
                this.weatherForecasts.put(c.getTimeInMillis(), forecast);
                c.add(Calendar.DATE, 1);
            }
            updateWeatherText();
        }
    }


    /**
     * Looks up the forecast for the workbench's selected day, or today if none is selected, by its
     * start-of-day millis.
     */
    private void updateWeatherText() {
        Calendar c = workbenchFragment.getSelectedDay();
        if (c == null) {
            c = CalendarUtils.getCurrentCalendar();
        }
        LocalDayWeatherForecast forecast = weatherForecasts.get(CalendarUtils.getDayStartMillis(c));
        if (forecast != null) {
            StringBuilder sb = new StringBuilder();
            // Builds e.g. weather "Sunny", night 18 and day 26 into "Sunny 18/26°"; with no
            // forecast for that day the text is cleared.
            sb.append(forecast.getDayWeather()).append(" ");
            sb.append(forecast.getNightTemp()).append("/");
            sb.append(forecast.getDayTemp()).append("°");
            mTvWeather.setText(sb.toString());
        } else {
            mTvWeather.setText("");
        }
        // Visibility is reset every time, visible only on the workbench page outside its type 4
        // view.
        if (pageIndex == 0 && workbenchFragment.getScheduleType() != 4)
            mTvWeather.setVisibility(View.VISIBLE);
        else mTvWeather.setVisibility(View.GONE);
    }
}
