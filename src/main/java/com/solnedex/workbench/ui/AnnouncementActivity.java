/*
 * Shows a pull-to-refresh list of pushed items for one conversation, picked by the push type
 * passed in the launching intent. afterViews wires up the toolbar, swipe layout and
 * AnnouncementCursorAdapter, then fetches the list from the network using the pull type derived
 * from the push type. Each onResume looks up the conversation id from the push type, marks it
 * read, refreshes the adapter and registers a refresh receiver that onPause removes again. The
 * adapter's load callbacks drive the swipe spinner, and finish clears the unread count and posts
 * an event on RxBus.
 */
package com.solnedex.workbench.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.adapter.AnnouncementCursorAdapter;
import com.solnedex.workbench.ui.littlec.utils.ConversationInfoUpdateUtils;
import com.solnedex.workbenck.data.rx.event.AnnouncementEvent;
import com.solnedex.workbenck.data.utils.RxBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 公告页面
 *
 */
@EActivity(R.layout.a_announcement)
public class AnnouncementActivity extends BaseAppCompatActivity implements AnnouncementCursorAdapter.OnLoadListener {

    public static final String TAG = AnnouncementActivity.class.getSimpleName();

    public static final String TITLE_ANNOUNCEMENT_DETAIL = "公告详情";
    public static final String ACTION_NEW_ANNOUNCEMENT = "ACTION_NEW_ANNOUNCEMENT";
    public static final String TITLE_ANNOUNCEMENT = "TITLE_ANNOUNCEMENT";
    public static final String CONVERSATION_ID = "conversation_id";

    @Bean
    AnnouncementCursorAdapter announcementCursorAdapter;

    @ViewById(R.id.toolBar)
    Toolbar toolBar;

    @ViewById(R.id.rcv_announcement)
    PtrRecyclerView rcv_announcement;

    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.titleTv)
    TextView titleTv;

    /**
     * Starts at -1 and is then read from the intent, but every onResume overwrites it with the id
     * looked up from pushType.
     */
    private int convId = -1;

    /**
     * Used when the intent has no STRING_PUSH_TYPE extra.
     */
    private int pushType = 1002;
    /**
     * Initialised from pushType before the intent is read, so it holds 1002 until getPullType
     * changes it.
     */
    private int pullType = pushType;

    /**
     * Refreshes the adapter with the current convId and pushType when a
     * STRING_CONVERSATION_ANNOUNCEMENT broadcast arrives. It is registered in onResume and
     * unregistered in onPause, so it reacts only while the page is in the foreground.
     */
    private BroadcastReceiver receiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("STRING_CONVERSATION_ANNOUNCEMENT".equals(action)) {
                announcementCursorAdapter.refresh(convId, pushType);
            }
        }
    };

    @AfterViews
    public void afterViews() {
        toolBar.setNavigationIcon(R.drawable.back);
        toolBar.setTitle("");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner's end offset is 24dp, converted to pixels for the current screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes getPullType(pushType), as afterViews does.
                announcementCursorAdapter.pullAnnouncementListFromNet(CacheData.user.JTID + "", "0", getPullType(pushType) + "");
            }
        });

        announcementCursorAdapter.setOnLoadListener(this);
        rcv_announcement.setAdapter(announcementCursorAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv_announcement.setLayoutManager(linearLayoutManager);

        // Extras are read after the adapter is attached. The adapter gets pushType before its
        // query handler is set up and before the first network pull.
        Intent intent = getIntent();
        convId = intent.getIntExtra(CONVERSATION_ID, -1);
        pushType = intent.getIntExtra("STRING_PUSH_TYPE", 1002);
        announcementCursorAdapter.setPushType(pushType);
        announcementCursorAdapter.initMessageQueryHandler(this);
        // JTID is turned into a string by concatenation, and the pull type is also sent as a
        // string.
        announcementCursorAdapter.pullAnnouncementListFromNet(CacheData.user.JTID + "", "0", getPullType(pushType) + "");
    }

    /**
     * 根据推送类型，获取对应拉取类型
     *
     * @param pushType 推送类型
     * @return 拉取类型
     */
    public int getPullType(int pushType) {
        // Maps 1002, 1005, 1004 and 1006 to 1, 5, 4 and 6 and stores the result in the pullType
        // field. Any other type returns the stored value unchanged: for push type 1000 on the
        // first call that is still 1002, and after an earlier call with 1005 it would be 5.
        switch (pushType) {
            case 1002:
                pullType = 1;
                break;
            case 1005:
                pullType = 5;
                break;
            case 1004:
                pullType = 4;
                break;
            case 1006:
                pullType = 6;
                break;
        }
        return pullType;
    }

    @Override
    public void onResume() {
        String conversationName = "";
        // Sets the title and picks the conversation name for each known type. Any other type,
        // including 1010, leaves the layout's title and the initial name in place.
        switch (pushType) {
            case 1002:
                conversationName = "STRING_CONVERSATION_ANNOUNCEMENT";
                titleTv.setText("公告");
                break;
            case 1005:
                conversationName = "STRING_CONVERSATION_DEPARTMENT_REPORT";
                titleTv.setText("部门报表");
                break;
            case 1004:
                conversationName = "STRING_CONVERSATION_CONFERENCE_PLAN";
                titleTv.setText("会议安排");
                break;
            case 1006:
                conversationName = "STRING_CONVERSATION_SCHEDULE_PLAN";
                titleTv.setText("日程安排");
                break;
            case 1000:
                conversationName = "STRING_CONVERSATION_CERTAIN_MSG";
                titleTv.setText("消息必达");
                break;
        }
        // convId is replaced on every resume. The receiver, onPause and finish (for type 1000) use
        // this looked-up id, not the intent extra.
        convId = MsgUtil.getConversationId(4, conversationName, 4);
        MessageHandle.getInstance().doMarkConversationReaded(convId);
        announcementCursorAdapter.setConvId(convId);
        announcementCursorAdapter.refresh(convId, pushType);
        // Registered on each resume and balanced by unregisterReceiver in onPause.
        registerReceiver(receiverService, new IntentFilter("STRING_CONVERSATION_ANNOUNCEMENT"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking the conversation read again on pause also covers messages that arrived while the
        // page was shown.
        MessageHandle.getInstance().doMarkConversationReaded(convId);
        unregisterReceiver(receiverService);
    }

    @Override
    public void onLoadStart() {
        // The isRefreshing checks stop the spinner from being restarted or stopped twice when the
        // swipe gesture has already set its state.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadFinish() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void finish() {
        int conversationId = 0;
        // 1010 is handled as 1002. For 1000 the page's own convId is used. For any other type,
        // conversationId stays 0 and the unread count of conversation 0 is set to 0.
        switch (pushType) {
            case 1002:
            case 1010:
                conversationId = MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_ANNOUNCEMENT", 1002);
                // Each listed type posts an AnnouncementPushEvent carrying its own type code.
                RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent("", 1002, 0));
                break;
            case 1005:
                conversationId = MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_DEPARTMENT_REPORT", 1005);
                RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent("", 1005, 0));
                break;
            case 1004:
                conversationId = MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_CONFERENCE_PLAN", 1004);
                RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent("", 1004, 0));
                break;
            case 1006:
                conversationId = MsgUtil.getSysPushConversationId(4, 4, "STRING_CONVERSATION_SCHEDULE_PLAN", 1006);
                RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent("", 1006, 0));
                break;
            case 1000:
                conversationId = convId;
                break;
        }
        // This runs from every finish call, including the toolbar's back button, so leaving the
        // page always updates the unread count before the activity closes.
        ConversationInfoUpdateUtils.setConversationUnReadCount(this, conversationId, 0);
        super.finish();
    }
}
