/*
 * Shows one video meeting's details, starting from a MeetingInfo passed in the "meetingInfo" extra
 * and then reloaded through the presenter by its id. Every later change replaces the meetingInfo
 * field and calls refreshViews, which recomputes all text and visibility from that field alone.
 * The changes come from the presenter's showMeetingInfo callback or from an edit result in
 * onActivityResult. The header menu offers edit or cancel, and the recall row sends owner and
 * participant ids to the presenter. A deletion callback posts a list-update event before the
 * screen closes.
 */
package com.belrebex.qoffice.biz.ysx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.core.eventbus.EventYsxVideoListUpdate;
import com.belrebex.core.widget.ActionSheet;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;
import com.belrebex.qoffice.biz.ysx.adapter.VideoMeetDetailMemberAdapter;
import com.belrebex.qoffice.biz.ysx.presenter.VideoMeetDetailPresenter;
import com.belrebex.qoffice.biz.ysx.presenter.VideoMeetDetailView;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoMeetDetailActivity extends SwipeBackActivity implements VideoMeetDetailView {
    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.more_fi)
    FontIcon moreFi;
    @BindView(R.id.avatar_view)
    AvatarImageView avatarView;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.avatar_layout)
    LinearLayout avatarLayout;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.open_host_layout)
    LinearLayout openHostLayout;
    @BindView(R.id.order_time_layout)
    LinearLayout orderTimeLayout;
    @BindView(R.id.member_statue_tv)
    TextView memberStatueTv;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;
    @BindView(R.id.body_scroll_view)
    CustomScrollView bodyScrollView;
    @BindView(R.id.recall_fi)
    FontIcon recallFi;
    @BindView(R.id.recall_tv)
    TextView recallTv;
    @BindView(R.id.recall_layout)
    LinearLayout recallLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.belrebex.base.R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.open_host_tv)
    TextView openHostTv;
    /**
     * This is the screen's only model; it is replaced as a whole, and click handlers read it when
     * clicked, so they act on the latest value set by a reload or an edit.
     */
    private MeetingInfo meetingInfo;

    private VideoMeetDetailMemberAdapter memberAdapter;

    /**
     * The meeting travels as a serializable extra, matching the getSerializableExtra cast in
     * onCreate.
     */
    public static void start(Context context, MeetingInfo info) {
        Intent intent = new Intent(context, VideoMeetDetailActivity.class);
        intent.putExtra("meetingInfo", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra closes the screen before any adapter, listener or presenter setup runs,
        // so the rest of onCreate can assume a non-null meeting.
        meetingInfo = (MeetingInfo) getIntent().getSerializableExtra("meetingInfo");
        if (meetingInfo == null) {
            finish();
            return;
        }
        memberAdapter = new VideoMeetDetailMemberAdapter(this, view -> {

        });
        recyclerView.setAdapter(memberAdapter);
        // Five members per row: for example, 12 participants fill three rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new NoScrollGridLayoutManager(this, 5));

        // Listeners are bound and the passed-in meeting drawn before the detail reload is
        // requested, so the screen shows the intent's data until showMeetingInfo replaces it.
        bindClickListeners();
        refreshViews();

        ((VideoMeetDetailPresenter) getPresenter()).loadMeetingDetail(meetingInfo.getId());
    }


    @Override
    public VideoMeetDetailPresenter createPresenter() {
        return new VideoMeetDetailPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_video_meet_detail;
    }

    private void bindClickListeners() {
        setOnClickListener(backFi, v -> finish());
        setOnClickListener(moreFi, this::showMoreMenu);
        setOnClickListener(recallLayout, view -> {
            // The recall list holds the owner id first, then each participant id in list order.
            // For example, owner a with participants b and c yields [a, b, c]. A null or empty
            // participant list sends only the owner id.
            ArrayList<String> list = new ArrayList<>();
            list.add(meetingInfo.getOwnerId());
            if (CollectionUtils.isNotEmpty(meetingInfo.getParticipants())) {
                for (ParticipantInfo info : meetingInfo.getParticipants()) {
                    list.add(info.getId());
                }
            }
            ((VideoMeetDetailPresenter) getPresenter()).recallMembers(list);
        });

        // Copies whatever text is shown, which may be the fallback title rather than a topic;
        // returning true consumes the long press.
        subjectTv.setOnLongClickListener(view -> {
            ClipboardUtils.copyText(subjectTv.getText().toString());
            showToast(getString(com.belrebex.base.R.string.copy_success));
            return true;
        });
    }

    /**
     * Shared redraw used after the initial bind, presenter results, an edit result and a refused
     * edit. When meetingInfo is null, the body and all actions are hidden.
     */
    private void refreshViews() {
        if (meetingInfo == null) {
            bodyScrollView.setVisibility(View.GONE);
            recallLayout.setVisibility(View.GONE);
            statusIv.setVisibility(View.GONE);
            moreFi.setVisibility(View.GONE);
            return;
        }

        bodyScrollView.setVisibility(View.VISIBLE);

        avatarView.setAvatar(meetingInfo.getDisplayName(), meetingInfo.getOwnerUId());
        nameTv.setText(meetingInfo.getDisplayName());
        if (!TextUtils.isEmpty(meetingInfo.getTopic())) {
            subjectTv.setText(meetingInfo.getTopic());
        } else {
            // An empty or null topic falls back to a formatted title built from the display name.
            subjectTv.setText(getString(R.string.order_phone_somes_meet, meetingInfo.getDisplayName()));
        }
        orderTimeTv.setText(CalendarUtils.formatDateTime(meetingInfo.getStartTimeLong()));
        openHostTv.setText(getString(meetingInfo.getOpenHostVideo() ? R.string.ysx_yes : R.string.ysx_no));

        // The member section appears only for a non-empty participant list. Its header is
        // formatted with the count, so 3 participants fill the format with 3.
        if (CollectionUtils.isNotEmpty(meetingInfo.getParticipants())) {
            memberLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            memberStatueTv.setText(getString(R.string.ysx_member_count, meetingInfo.getParticipants().size()));
            memberAdapter.updateMembers(meetingInfo.getParticipants());
        } else {
            memberLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        // Status 2 shows both the status image and the recall row; any other status hides both.
        if (meetingInfo.getStatus() == 2) {
            statusIv.setVisibility(View.VISIBLE);
            recallLayout.setVisibility(View.VISIBLE);
        } else {
            statusIv.setVisibility(View.GONE);
            recallLayout.setVisibility(View.GONE);
        }
        // 只有自己的会议且状态为 0 时显示更多菜单
        if (meetingInfo.getStatus() == 0 && meetingInfo.belongMe()) {
            moreFi.setVisibility(View.VISIBLE);
        } else {
            moreFi.setVisibility(View.GONE);
        }
    }

    /**
     * The tapped view's tag is the item index. The handler compares that item's text with the same
     * string resources to pick the action, so the two labels must stay distinct.
     */
    private void showMoreMenu(View v) {
        List<ActionSheet.ActionItem> menuItems = new ArrayList<>();
        menuItems.add(new ActionSheet.ActionItem("", getString(R.string.order_phone_manager)));
        menuItems.add(new ActionSheet.ActionItem("", getString(R.string.order_phone_cancel_order)));

        ActionSheet as = new ActionSheet(this, menuItems);
        as.setOnItemClickListener(view -> {
            as.dismiss();
            String text = menuItems.get((Integer) view.getTag()).text;
            if (text.equals(getString(R.string.order_phone_manager))) {
                // When editing is not allowed, a toast is shown and the screen is redrawn from the
                // current meetingInfo.
                if (meetingInfo.canEdit()) {
                    // Request code 20000 must match the case handled in onActivityResult.
                    CreateVideoMeetActivity.startEdit(this, meetingInfo, 20000);
                } else {
                    showToast(getString(R.string.ysx_3_min_not_edit));
                    refreshViews();
                }
            } else if (text.equals(getString(R.string.order_phone_cancel_order))) {
                String title = getString(com.belrebex.base.R.string.del_card);
                // Cancellation runs inside the lambda given to the confirm dialog, not directly
                // from the menu tap.
                ConfirmDialogUtil.showConfirmDialog(this, title,
                        () -> ((VideoMeetDetailPresenter) mPresenter).cancelMeeting(meetingInfo));
            }
        });
        as.show(v, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 20000 is handled; the edited meeting from
        // "edit_meetingInfo" replaces the field and the screen is redrawn.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20000:
                    meetingInfo = (MeetingInfo) data.getSerializableExtra("edit_meetingInfo");
                    refreshViews();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showMeetingInfo(MeetingInfo info) {
        meetingInfo = info;
        refreshViews();
    }

    @Override
    public void onMeetingDeleted(MeetingInfo meetingInfo) {
        // Posting before finish lets subscribers such as the meeting list screen reload, so the
        // deleted meeting drops out of the list.
        EventBus.getDefault().post(new EventYsxVideoListUpdate());
        finish();
    }
}
