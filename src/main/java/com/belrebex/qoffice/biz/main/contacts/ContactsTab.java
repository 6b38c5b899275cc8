/*
 * Builds the contacts tab: a ViewPager of contact pages with a tab strip, an optional banner icon,
 * a collapsible horizontal row of frequent contacts and a search bar. onCreateView does all view
 * setup. The EventBus registration lasts from onCreate to onDestroy, and over that span the two
 * onEventMainThread handlers refresh the unread dot and the frequent list. Frequent-contact
 * actions come back through the adapter's listener methods. Adding opens a person picker. Managing
 * opens a search screen whose selection, returned with request code 9999, becomes a list of uids
 * sent to the frequent manager.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.component.util.CollectionUtils;
import android.support.v7.widget.LinearLayoutManager;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.core.utils.ErrorCodeUtil;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.FrequentContactsAdapter;
import com.belrebex.qoffice.biz.contacts.data.impl.SearchHintProvider;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.AddFriendsActivity;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.main.contacts.adapter.ContactsTabAdapter;
import com.belrebex.qoffice.biz.main.frequent.FrequentListActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.CommonSearchActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContactsTab extends MBaseFragment implements AppBaseActivity.ActivityResultListener, FrequentContactsAdapter.OnFrequentActionListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vhl_viewpager)
    ViewPager viewPager;
    private ContactsTabAdapter tabAdapter;
    @BindView(R.id.banner_view)
    RollPagerView bannerView;
    @BindView(R.id.gif_banner_tv)
    TextView gifBannerTv;
    @BindView(R.id.title_icon)
    SimpleDraweeView titleIcon;
    @BindView(R.id.icon_layout)
    View iconLayout;
    @BindView(R.id.user_recycler_view)
    RecyclerView userRecyclerView;
    @BindView(R.id.all_btn)
    TextView allBtn;
    @BindView(R.id.collapse_btn)
    TextView collapseBtn;
    @BindView(R.id.arrow)
    FontIcon arrowBtn;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.tv_search_hint)
    TextView mTvSearchHint;
    /**
     * Read only in onCreateView, so it must be set before the view is created. When true, a back
     * button appears that finishes the hosting activity.
     */
    private boolean showBack;

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    /**
     * The same list object goes to frequentAdapter. EventFrequentRefresh only notifies the adapter
     * and does not reload this list, so new data appears only if this list object itself changes.
     */
    private List<FrequentUserVo> frequentUsers;
    private FrequentContactsAdapter frequentAdapter;
    /**
     * Set in onCreateView and used in onDestroyView. After unbind the bound view fields are null,
     * which is what refresh and the event handler check for.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to the fragment's whole life, not to its view, so events can arrive
        // while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_tab_contacts, container, false);
        // Binding must come first, because every setup call below reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        if(showBack){
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this::onBackClick);
        }

        // Order matters: setupViewPager creates tabAdapter, and updateUnreadBadge uses it right
        // after.
        setupViewPager();
        setupBanner();
        updateUnreadBadge();
        setupFrequentList();

        mTvSearchHint.setText(SearchHintProvider.getSearchHint(getContext()));
        return view;
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void setupViewPager() {

        tabAdapter = new ContactsTabAdapter(getActivity(), getActivity().getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs one analytics event for each tab type from 1 to 5; any other type logs
                // nothing.
                switch (tabAdapter.getTabType(position)) {
                    case 1:
                        Analytics.onEvent(AnalyticsEvents.SELECT_TEAM_TAB);
                        break;
                    case 2:
                        Analytics.onEvent(AnalyticsEvents.SELECT_FRIEND_TAB);
                        break;
                    case 3:
                        Analytics.onEvent(AnalyticsEvents.SELECT_ORG_TAB);
                        break;
                    case 4:
                        Analytics.onEvent(AnalyticsEvents.SELECT_GROUP_TAB);
                        break;
                    case 5:
                        Analytics.onEvent(AnalyticsEvents.SELECT_CLOUD_TEAM_TAB);
                        break;
                    default:
                        break;

                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateUnreadBadge() {
        // Reads the conversation with id "6". The red dot is on only when that conversation exists
        // and has at least one unread message.
        ConversationInfo conversation = (ConversationInfo) ServiceLocator.getInstance().getConversationManager().getConversation("6" ) ;
        if (conversation != null && conversation.getUnreadCount() > 0) {
            tabAdapter.setShowRedDot(true);
        } else {
            tabAdapter.setShowRedDot(false);
        }
    }

    private void setupBanner() {
        // Only the first entry returned for 5 is used. With no entries, iconLayout keeps the
        // visibility its layout gives it; with an empty image URL it is hidden.
        ArrayList<Customize> bannerCustomize = ServiceLocator.getInstance().getAdvertManager().getCustomizeList(5);
        if (CollectionUtils.isNotEmpty(bannerCustomize)) {
            final Customize customize = bannerCustomize.get(0);
            if (!TextUtils.isEmpty(customize.getImgUrl())) {
                iconLayout.setVisibility(View.VISIBLE);
                // Auto-play starts an animated image as soon as it loads; refresh restarts it
                // later through the controller's Animatable.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(customize.getImgUrl())
                        .setAutoPlayAnimations(true).build();
                titleIcon.setController(draweeController);

                String gifText = customize.getName();
                // Names longer than four characters are cut to three plus an ellipsis. A
                // six-character name keeps only its first three characters, while a name of
                // exactly four characters stays whole.
                if (!TextUtils.isEmpty(gifText) && gifText.length() > 4) {
                    gifText = gifText.substring(0, 3) + "…";
                }
                gifBannerTv.setText(gifText);
                // Debounced so a double tap redirects once. customize is final so the listener can
                // capture the entry.
                iconLayout.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        CommonRedirectActivity.start(getActivity(), customize.getAction());
                    }
                });
            } else {
                iconLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * May be called while no view exists, before onCreateView or after unbind. The null checks
     * cover both cases. It restarts the banner animation, puts the current organisation's page
     * first and reloads the search hint.
     */
    public void refresh() {
        if (titleIcon != null && titleIcon.getController() != null) {
            Animatable animatable = titleIcon.getController().getAnimatable();
            if (animatable != null) {
                animatable.start();
            }
        }
        // A non-null viewPager means setupViewPager has run, so tabAdapter is set here. The jump
        // to page 0 is made without animation.
        if (viewPager != null) {
            tabAdapter.putCurrentOrgFirst();
            viewPager.setCurrentItem(0, false);
        }
        if(mTvSearchHint != null) {
            mTvSearchHint.setText(SearchHintProvider.getSearchHint(getContext()));
        }
    }

    private void setupFrequentList() {
        // The collapse state is kept under the contacts_tab_collapse preference, so it survives
        // new views and restarts. false, the default, means expanded.
        if (!PreferenceUtil.getInstance().getBoolean("contacts_tab_collapse", false)) {
            userRecyclerView.setVisibility(View.VISIBLE);
            collapseBtn.setText(R.string.contacts_shrink);
            arrowBtn.setText(R.string.icon_font_shang);
        } else {
            userRecyclerView.setVisibility(View.GONE);
            collapseBtn.setText(R.string.contacts_expand);
            arrowBtn.setText(R.string.icon_font_xia);
        }
        frequentUsers = ServiceLocator.getInstance().getFrequentManager().getFrequentUsers();
        frequentAdapter = new FrequentContactsAdapter(getActivity(), frequentUsers, this);
        // Orientation 0 is LinearLayoutManager's horizontal, so the frequent contacts scroll
        // sideways in one row.
        userRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        userRecyclerView.setAdapter(frequentAdapter);
    }

    public void onEventMainThread(EventConversationChange event) {
        // Reacts only to the conversation id that updateUnreadBadge reads; changes to any other
        // conversation leave the dot alone.
        if (event.cid.equals("6")) {
            updateUnreadBadge();
        }
    }

    public void onEventMainThread(EventFrequentRefresh event) {
        // The adapter is null until onCreateView has built the frequent list.
        if (frequentAdapter != null) {
            frequentAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.collapse_layout, R.id.add_friends, R.id.search_layout,R.id.all_btn,R.id.title_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_btn:
                Analytics.onEvent(AnalyticsEvents.CLICK_FREQUENT_ALL);
                FrequentListActivity.start(getActivity());
                break;
            case R.id.collapse_layout:
            case R.id.title_layout:
                // The list's current visibility is the state being toggled. The opposite value is
                // written to the preference so that setupFrequentList restores it the next time
                // the view is created.
                if (userRecyclerView.getVisibility() == View.VISIBLE) {
                    Analytics.onEvent(AnalyticsEvents.COLLAPSE_FREQUENT);
                    PreferenceUtil.getInstance().putBoolean("contacts_tab_collapse", true);
                    userRecyclerView.setVisibility(View.GONE);
                    collapseBtn.setText(R.string.contacts_expand);
                    arrowBtn.setText(R.string.icon_font_xia);
                } else {
                    Analytics.onEvent(AnalyticsEvents.EXPAND_FREQUENT);
                    PreferenceUtil.getInstance().putBoolean("contacts_tab_collapse", false);
                    userRecyclerView.setVisibility(View.VISIBLE);
                    collapseBtn.setText(R.string.contacts_shrink);
                    arrowBtn.setText(R.string.icon_font_shang);
                }
                break;
            case R.id.search_layout:
                // Passes the hint currently shown, so the search screen opens with the same hint
                // text.
                SearchActivity.start(getContext(), 0, "", mTvSearchHint.getText().toString());
                Analytics.onEvent(AnalyticsEvents.CLICK_CONTACTS_SEARCH);
                break;
            case R.id.add_friends:
                AddFriendsActivity.start(getActivity(), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddClick() {
        Analytics.onEvent(AnalyticsEvents.ADD_FREQUENT_CONTACTS);
        ArrayList<UserVo> userVos = new ArrayList<>();
        // The picker gets one UserVo per current frequent user, carrying only the uid. With no
        // frequent users it gets an empty list.
        if (frequentUsers.size() > 0) {
            for (FrequentUserVo vo : frequentUsers) {
                final UserVo userVo = new UserVo();
                userVo.uid = Long.valueOf(vo.uid);
                userVos.add(userVo);
            }
        }
        SelectPersonActivity.start(getActivity(), 4, 1, 50, 1, 19, userVos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 9999 is the request code that onManageClick passes. The returned selection is reduced to
        // uids and added as frequent users; an empty or missing selection does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            ArrayList<PinyinMemberAble> selectList = (ArrayList<PinyinMemberAble>) IntentExtras.getExtra(intent, "selectList");
            if (CollectionUtils.isNotEmpty(selectList)) {
                ArrayList<String> uids = new ArrayList<>();
                for (PinyinMemberAble memberAble : selectList) {
                    uids.add(memberAble.getUid());
                }
                addSelectedMembers(uids);
            }
        }
        // Another organisation picked on the work tab: the pages and the hint follow it.
        if (resultCode == Activity.RESULT_OK && requestCode == SelectOrgActivity.REQUEST_SELECT_ORG) {
            refresh();
        }
    }

    private void addSelectedMembers(ArrayList<String> uids) {
        // The progress dialog is hidden on completion and on error alike, so it closes once the
        // request ends either way.
        showProgressDialog();
        // Added to mCompositeSubscription so the request is held with the fragment's other
        // subscriptions.
        mCompositeSubscription.add(ServiceLocator.getInstance().getFrequentManager().addFrequentUsers(uids)
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        // The error is turned into a code and a message, and only the message is
                        // shown as a toast.
                        ErrorCodeUtil.handleError(throwable, new io.reactivex.functions.BiConsumer<Integer, String>() {
                            @Override
                            public void accept(Integer code, String res) {
                                showToast(res);
                            }
                        });
                    }
                }));
    }

    @Override
    public void onManageClick() {
        // With no frequent users nothing opens. Otherwise a new list holding them becomes the
        // candidates, with an empty second list, and 9999 lets onActivityResult pick up the
        // result.
        if (CollectionUtils.isEmpty(frequentUsers)) {
            return;
        }
        List<PinyinMemberAble> friends = new ArrayList<>();
        friends.addAll(frequentUsers);
        CommonSearchActivity.start(getActivity(), friends, new ArrayList<>(), 9999);
    }
}
