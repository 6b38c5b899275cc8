/*
 * Lists video meetings and offers two actions: start an instant meeting after picking people, or
 * book one through the create screen. The MeetingDeleter presenter loads the list and hands it to
 * showMeetList, which refills the meetList that the adapter also holds. The same presenter is also
 * given to the adapter. The list reloads on creation, on onMeetingUpdated, and on each
 * EventYsxVideoListUpdate, such as the one the detail screen posts after a deletion. Bus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.belrebex.qoffice.biz.ysx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.eventbus.EventYsxVideoListUpdate;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.ysx.adapter.VideoMeetListAdapter;
import com.belrebex.qoffice.biz.ysx.presenter.MeetingDeleter;
import com.belrebex.qoffice.biz.ysx.presenter.VideoMeetListView;
import com.belrebex.qoffice.biz.ysx.model.MeetListItemVo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoMeetListActivity extends SwipeBackActivity implements VideoMeetListView {
    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.order_meet_tv)
    TextView orderMeetTv;
    @BindView(R.id.start_meet_tv)
    TextView startMeetTv;
    /**
     * The adapter holds this same list instance, so showMeetList edits it in place rather than
     * assigning a new list.
     */
    private List<MeetListItemVo> meetList = new ArrayList<>();
    private VideoMeetListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoMeetListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        adapter = new VideoMeetListAdapter(this, meetList, (MeetingDeleter) mPresenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // INVISIBLE keeps the layout space but hides the empty list until the first showMeetList
        // call makes it visible.
        recyclerView.setVisibility(View.INVISIBLE);

        bindClickListeners();

        ((MeetingDeleter) getPresenter()).loadMeetList();
    }

    @Override
    public MeetingDeleter createPresenter() {
        return new MeetingDeleter();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_video_meet_list;
    }

    private void bindClickListeners() {
        setOnClickListener(backFi, view -> finish());
        setOnClickListener(startMeetTv, view -> {
            // 10000 is the request code that onActivityResult matches to read the picked users.
            SelectPersonActivity.startCommonActivityForResult(this, 1, 8, 2, 115, 10000);
        });
        setOnClickListener(orderMeetTv, view -> {
            CreateVideoMeetActivity.startCreate(this);
        });

    }

    /**
     * The bus calls this by its method name on the main thread, so the reload request starts from
     * the UI thread.
     */
    public void onEventMainThread(EventYsxVideoListUpdate update) {
        ((MeetingDeleter) getPresenter()).loadMeetList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    // The picked users are read untyped from the "userList" extra and passed
                    // straight to startMeeting.
                    List selectPeople = (List) IntentExtras.getExtra(data, "userList");
                    ((MeetingDeleter) getPresenter()).startMeeting(selectPeople);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showMeetList(List<MeetListItemVo> list) {
        recyclerView.setVisibility(View.VISIBLE);
        // Clear first, then add: a null or empty result leaves an empty but visible list rather
        // than stale rows.
        meetList.clear();
        if (!CollectionUtils.isEmpty(list)) {
            meetList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMeetingUpdated(MeetingInfo meetingInfo) {
        ((MeetingDeleter) getPresenter()).loadMeetList();
    }
}
