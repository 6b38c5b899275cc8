/*
 * Shows the day items from a MeetingListPresenter in a pull-to-refresh RecyclerView and reloads
 * them when asked. onCreateView wires the adapter to the items list, starts the first load and
 * registers on the default EventBus, which stays registered until onDestroyView. Results arrive
 * through showMeetings or showError, and both end the refresh spinner. Swipes and update events
 * targeted at 3 request a new load, while read events go straight to the adapter.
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
import com.belrebex.qoffice.biz.workbench.adapter.MeetingListAdapter;
import com.belrebex.qoffice.biz.workbench.container.presenter.MeetingListPresenter;
import com.belrebex.qoffice.biz.workbench.container.presenter.MeetingListView;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeetingListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MeetingListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_meeting)
    SwipeRefreshLayout mRefreshLayout;

    private MeetingListAdapter adapter;
    /**
     * Owned by the fragment and passed to the adapter, so showMeetings refills this same list and
     * then only notifies the adapter.
     */
    private List<WorkBenchDayVO> items = new ArrayList<>();


    public static MeetingListFragment newInstance() {
        return new MeetingListFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        return createMeetingPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_meeting_list;
    }

    public MeetingListPresenter createMeetingPresenter() {
        return new MeetingListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after super.onCreateView and paired with the unregister in onDestroyView, so
        // events reach this fragment only while its views exist.
        EventBus.getDefault().register(this);

        // The adapter receives the items field itself, which is why clearing and refilling items
        // in showMeetings changes what is displayed.
        adapter = new MeetingListAdapter(getActivity(), items, null, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.c_brand, com.belrebex.base.R.color.c_brand1);

        ((MeetingListPresenter) getPresenter()).loadMeetings();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMeetings(List<WorkBenchDayVO> list) {
        // The spinner is stopped first, so it ends whether the load came from a swipe or from an
        // event.
        stopRefreshing();
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();

        // Scroll to the end when the last item is of type 0
        if (!CollectionUtils.isEmpty(items) && items.get(items.size() - 1).getType() == 0) {
            // Example: with five items whose last one has type 0, the list scrolls to position 4;
            // an empty list or another last type leaves the position alone.
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    public void onRefresh() {
        ((MeetingListPresenter) getPresenter()).loadMeetings();
    }

    /**
     * Clears the spinner only when it is showing, so a load that no swipe started leaves the
     * layout untouched.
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
     * Delivered by EventBus on the main thread; only updates for which isTarget(3) is true reload
     * this list, and all others are ignored.
     */
    public void onEventMainThread(EventUpdateSchedule eventUpdateSchedule) {
        if (eventUpdateSchedule.isTarget(3)) {
            ((MeetingListPresenter) getPresenter()).loadMeetings();
        }
    }

    /**
     * The read id goes to the adapter directly, with no reload.
     */
    public void onEventMainThread(EventWorkbenchRead eventWorkbenchRead) {
        adapter.markAsRead(eventWorkbenchRead.getId());
    }
}
