/*
 * Shows the day items from a RemindListPresenter in a pull-to-refresh RecyclerView and reloads
 * them when asked. onCreateView wires the adapter to the items list, starts the first load and
 * registers on the default EventBus, which stays registered until onDestroyView. Results arrive
 * through showReminds or showError, and both end the refresh spinner. Swipes and update events
 * targeted at 5 request a new load, and read events are passed to the adapter by id.
 */
package com.belrebex.qoffice.biz.workbench.container;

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
import com.belrebex.qoffice.biz.workbench.adapter.RemindListAdapter;
import com.belrebex.qoffice.biz.workbench.container.presenter.RemindListPresenter;
import com.belrebex.qoffice.biz.workbench.container.presenter.RemindListView;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RemindListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RemindListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_remind)
    SwipeRefreshLayout mRefreshLayout;

    private RemindListAdapter adapter;
    /**
     * Owned by the fragment and passed to the adapter, so showReminds refills this same list and
     * then only notifies the adapter.
     */
    private List<WorkBenchDayVO> items = new ArrayList<>();


    public static RemindListFragment newInstance() {
        return new RemindListFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        return createRemindPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_remind_list;
    }

    public RemindListPresenter createRemindPresenter() {
        return new RemindListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView, so events are handled only while the views
        // exist.
        EventBus.getDefault().register(this);

        // The adapter receives the items field itself, which is why refilling items in showReminds
        // changes what is displayed.
        adapter = new RemindListAdapter(getActivity(), items, null, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.c_brand, com.belrebex.base.R.color.c_brand1);

        ((RemindListPresenter) getPresenter()).loadReminds();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showReminds(List<WorkBenchDayVO> list) {
        // The spinner is stopped first, so it ends whether the load came from a swipe or from an
        // event.
        stopRefreshing();
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();

        // Scroll to the end when the last item is of type 0
        if (!CollectionUtils.isEmpty(items) && items.get(items.size() - 1).getType() == 0) {
            // Example: with three items whose last one has type 0, the list scrolls to position 2;
            // an empty list skips this step.
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    public void onRefresh() {
        ((RemindListPresenter) getPresenter()).loadReminds();
    }

    /**
     * Clears the spinner only when it is showing.
     */
    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Delivered on the main thread; only updates for which isTarget(5) is true reload this list,
     * and other targets are ignored.
     */
    public void onEventMainThread(EventUpdateSchedule eventUpdateSchedule) {
        if (eventUpdateSchedule.isTarget(5)) {
            ((RemindListPresenter) getPresenter()).loadReminds();
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        stopRefreshing();
    }

    public void onEventMainThread(EventWorkbenchRead eventWorkbenchRead) {
        // The read id is applied through markReadByBid, not markAsRead as in the other lists, and
        // no reload happens.
        adapter.markReadByBid(eventWorkbenchRead.getId());
    }
}
