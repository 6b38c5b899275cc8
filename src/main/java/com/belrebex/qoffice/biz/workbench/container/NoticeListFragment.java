/*
 * Shows a list of ScheduleListVo items from a NoticeListPresenter with pull-to-refresh, and also
 * acts as the adapter's DateRangeListener so that a picked range triggers a ranged load.
 * loadNotices runs on creation, on a swipe, on an OK result for request 10006, and on update
 * events targeted at 2. Replies come back through showNotices, updateNotices, showFilteredNotices
 * or showError. pendingId links these paths: showFilteredNotices sets it, showNotices resets it,
 * and the update handler uses it to choose reloadNotices over loadNotices.
 */
package com.belrebex.qoffice.biz.workbench.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.workbench.adapter.NoticeListAdapter;
import com.belrebex.qoffice.biz.workbench.container.presenter.NoticeListPresenter;
import com.belrebex.qoffice.biz.workbench.container.presenter.NoticeListView;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NoticeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NoticeListView, DateRangeListener {

    @BindView(R.id.rv_notice_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_notice)
    SwipeRefreshLayout mRefreshLayout;

    private NoticeListAdapter  adapter;
    /**
     * -1 means no filtered id is pending; any other value is the id from the last
     * showFilteredNotices call.
     */
    private long pendingId = -1;

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        return createNoticePresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_notice_list;
    }

    public NoticeListPresenter createNoticePresenter() {
        return new NoticeListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);

        // Starts empty and is then filled only through setItems, addItem and appendItems.
        adapter = new NoticeListAdapter(getActivity(), new ArrayList<>());
        // Routes the adapter's range picks to onDateRangeSelected.
        adapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.c_brand, com.belrebex.base.R.color.c_brand1);

        ((NoticeListPresenter) getPresenter()).loadNotices();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showNotices(List<ScheduleListVo> vos) {
        // A full list ends the filtered state, so later update events go back to a plain
        // loadNotices.
        pendingId = -1;
        stopRefreshing();
        adapter.setItems(vos);
    }

    /**
     * Replaces the items just as showNotices does, but leaves pendingId unchanged, so a filtered
     * state survives this update.
     */
    @Override
    public void updateNotices(List<ScheduleListVo> vos) {
        stopRefreshing();
        adapter.setItems(vos);
    }

    @Override
    public void showFilteredNotices(List<ScheduleListVo> vos, long id) {
        // Stored before the empty check, so the update handler reloads with this id in both
        // branches.
        pendingId = id;
        if (CollectionUtils.isEmpty(vos)) {
            // Nothing found: add a type 4 item carrying the value
            ScheduleListVo vo = new ScheduleListVo();
            vo.setType(4);
            vo.setData(id);
            adapter.addItem(vo);
        } else {
            // Non-empty results are appended to the current items instead of replacing them.
            adapter.appendItems(vos);
        }
    }

    /**
     * Start and end are passed to the presenter unchanged, and the analytics event is logged after
     * the load is requested.
     */
    @Override
    public void onDateRangeSelected(long start, long end) {
        ((NoticeListPresenter) getPresenter()).loadNoticesInRange(start, end);
        Analytics.onEvent(AnalyticsEvents.NOTICE_DATE_RANGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 10006 reloads; every other result is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 10006)) {
            ((NoticeListPresenter) getPresenter()).loadNotices();
        }
    }

    public void onEventMainThread(EventUpdateSchedule eventUpdateSchedule) {
        if (eventUpdateSchedule.isTarget(2)) {
            // Example: after showFilteredNotices(list, 42), an update targeted at 2 calls
            // reloadNotices(42); after showNotices, it calls loadNotices instead.
            if (pendingId != -1) {
                ((NoticeListPresenter) getPresenter()).reloadNotices(pendingId);
            } else {
                ((NoticeListPresenter) getPresenter()).loadNotices();
            }
        }
    }

    /**
     * A swipe always does a full load even while pendingId is set; pendingId is cleared only when
     * showNotices arrives.
     */
    @Override
    public void onRefresh() {
        ((NoticeListPresenter) getPresenter()).loadNotices();
    }


    /**
     * Clears the spinner only when it is showing, so results that no swipe started leave it alone.
     */
    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        stopRefreshing();
    }

    /**
     * The read id goes to the adapter directly, without any reload.
     */
    public void onEventMainThread(EventWorkbenchRead eventWorkbenchRead) {
        adapter.markAsRead(eventWorkbenchRead.getId());
    }
}
