/*
 * Schedules a new video meeting or edits an existing one, depending on the "type" extra: 1 means
 * create, 2 means edit, and any other value finishes the screen. Every handler reads and writes
 * one MeetingInfo held in meetingInfo: the topic watcher, host-video switch, time picker and
 * member grid write into it, and refreshView redraws the screen from it. The participant list is
 * rebuilt from results arriving in onActivityResult under request code 10000; in edit mode a clone
 * taken at start lets re-selected members keep their earlier details. submit checks the data and
 * hands it to CreateVideoMeetPresenter, whose success callbacks post a list-update event and close
 * the screen.
 */
package com.belrebex.qoffice.biz.ysx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.core.utils.TimeFormatUtil;
import com.belrebex.core.eventbus.EventYsxVideoListUpdate;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.TimePickerDialog;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;
import com.belrebex.qoffice.biz.ysx.adapter.OrderVideoMeetMemberAdapter;
import com.belrebex.qoffice.biz.ysx.presenter.CreateVideoMeetPresenter;
import com.belrebex.qoffice.biz.ysx.presenter.CreateVideoMeetView;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CreateVideoMeetActivity extends SwipeBackActivity implements CreateVideoMeetView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.happly.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.member_statue_tv)
    TextView memberStatueTv;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.subject_et)
    SmileEditText subjectEt;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.order_time_arrow_iv)
    FontIcon orderTimeArrowIv;
    @BindView(R.id.order_time_layout)
    RelativeLayout orderTimeLayout;
    @BindView(R.id.video_open_sbtn)
    SwitchButton videoOpenSbtn;
    @BindView(R.id.video_open_layout)
    RelativeLayout videoOpenLayout;

    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;


    private OrderVideoMeetMemberAdapter memberAdapter;

    /**
     * meetingInfo is the working copy every handler changes; originalMeetingInfo is set only in
     * edit mode and stays untouched as the reference for existing participants.
     */
    private MeetingInfo meetingInfo, originalMeetingInfo;
    private int meetType;//1新建，2编辑

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Started without a result and without a meetingInfo extra, so initCreateMode builds a fresh
     * MeetingInfo.
     */
    public static void startCreate(Activity activity) {
        Intent intent = new Intent(activity, CreateVideoMeetActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    /**
     * Started for a result; onEditSuccess returns the edited meeting under "edit_meetingInfo".
     */
    public static void startEdit(Activity activity, MeetingInfo meetingInfo, int requestCode) {
        Intent intent = new Intent(activity, CreateVideoMeetActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("meetingInfo", meetingInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_order_video;
    }

    public CreateVideoMeetPresenter newPresenter() {
        return new CreateVideoMeetPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or unknown type gives 0 and calls finish(), but the rest of onCreate still
        // runs; refreshView then hides the form because meetingInfo is null.
        meetType = getIntent().getIntExtra("type", 0);
        switch (meetType) {
            case 1:
                initCreateMode();
                break;
            case 2:
                initEditMode();
                break;
            default:
                finish();
                break;
        }

        // The first listener opens member selection with the current participants; the second
        // removes the tapped member, read from the view's tag, unless its mobile number is the
        // logged-in user's.
        memberAdapter = new OrderVideoMeetMemberAdapter(this, v -> {
            hideKeyBoard();
            List<ParticipantInfo> members = meetingInfo.getParticipants();
            MemberSelector.select(this, members);
        }, v -> {
            ParticipantInfo member = (ParticipantInfo)v.getTag();
            if (!LoginDataManager.getInstance().getMobile().equals(member.getMobileNo())) {
                meetingInfo.getParticipants().remove(member);
                refreshView();
            }
        });
        recyclerView.setAdapter(memberAdapter);
        // Members are shown in a grid of 5 columns.
        recyclerView.setLayoutManager(new NoScrollGridLayoutManager(this, 5));

        bindListeners();
        refreshView();
    }

    private void initCreateMode() {
        titleTv.setText(R.string.order_phone_order_phone);
        // Create mode still accepts an optional meetingInfo extra, but start and end are always
        // reset: start is now and end is now plus 7,200,000 ms (2 × 60 × 60 × 1000), that is, two
        // hours.
        meetingInfo = (MeetingInfo)this.getIntent().getSerializableExtra("meetingInfo");
        if (meetingInfo == null) {
            meetingInfo = new MeetingInfo();
        }
        //默认会议时长两小时
        meetingInfo.setStartTime(CalendarUtils.toTimeString(CalendarUtils.now()));
        meetingInfo.setEndTime(CalendarUtils.toTimeString(CalendarUtils.now() + 2 * 60 * 60 * 1000));
    }

    private void initEditMode() {
        titleTv.setText(R.string.order_phone_manager);
        meetingInfo = (MeetingInfo)this.getIntent().getSerializableExtra("meetingInfo");
        if (meetingInfo == null) {
            meetingInfo = new MeetingInfo();
        }
        // Snapshot taken before any edit, so onActivityResult can restore the earlier details of
        // members who are picked again.
        originalMeetingInfo = meetingInfo.clone();

        // The host-video switch is not offered when editing.
        videoOpenLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        setOnClickListener(backFi, v -> {
            onBackPressed();
        });

        // Scrolling the form dismisses the soft keyboard.
        scrollView.setOnScrollListener(() -> {
            hideKeyBoard();

        });
        //话题
        subjectEt.setOnClickListener(v -> DensityUtils.showKeyboard(this, subjectEt));
        subjectEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input longer than 20 characters is cut to the first 20 and the cursor is put at
                // the end; setText calls this watcher again with 20 characters, which takes the
                // else branch and stores the same topic.
                if (s.length() > 20) {//限输20字符
                    String editable = s.subSequence(0, 20).toString();
                    subjectEt.setText(editable);
                    subjectEt.setSelection(editable.length());
                    meetingInfo.setTopic(editable);
                } else {
                    meetingInfo.setTopic(s.toString());
                }
            }
        });
        // Returning true swallows an Enter key event so no new line is added; when event is null
        // the action is not consumed.
        subjectEt.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);//添加回车不换行事件
        subjectEt.setHorizontallyScrolling(true);
        subjectEt.setMovementMethod(new ScrollingMovementMethod());

        //主持人开启视频
        videoOpenSbtn.setOnCheckedChangeListener((button, is) -> meetingInfo.setOpenHostVideo(is));

        //time
        setOnClickListener(orderTimeLayout, v -> {
            // The picked string is parsed to milliseconds and accepted only if
            // TimeFormatUtil.isBeforeNow does not report start minus 300,000 ms (5 minutes) as
            // past; otherwise the toast is shown and nothing changes.
            TimePickerDialog timePicker = new TimePickerDialog(this, s -> {
                long start = CalendarUtils.parseDateTime(s);
                if (!TimeFormatUtil.isBeforeNow(start - 5 * 60 * 1000)) {
                    meetingInfo.setStartTime(CalendarUtils.toTimeString(start));
                    // Only a new meeting gets its end moved to start plus two hours; an edited
                    // meeting keeps its end time.
                    if (meetType == 1) {//默认会议时长两小时
                        meetingInfo.setEndTime(CalendarUtils.toTimeString(start + 2 * 60 * 60 * 1000));
                    }
                    orderTimeTv.setText(s);
                } else {
                    showToast(getString(R.string.order_phone_order_time_check));
                }
            });
            // The picker opens preset to the meeting's current start time.
            timePicker.show();
            timePicker.setSelectedTime(meetingInfo.getStartTimeLong());
        });

        setOnClickListener(confirmTv, v -> {
            hideKeyBoard();
            submit(true);
        });
    }

    /**
     * Checks run in a fixed order: start-time margin, then a non-empty participant list, then the
     * default topic, then the create-only check. notifyUser is true from the confirm button and
     * false when resubmitting after invalid members were dropped.
     */
    private void submit(boolean notifyUser) {
        if (TimeFormatUtil.isBeforeNow(meetingInfo.getStartTimeLong() - 5 * 60 * 1000)) {//入会时间检测
            showToast(getString(R.string.order_phone_order_time_check));
        } else if (CollectionUtils.isEmpty(meetingInfo.getParticipants())) {
            showToast(getString(R.string.order_phone_members_check));
        } else {
            // An empty topic gets the same "someone's meeting" text that the input shows as its
            // hint.
            if (StringUtils.isEmpty(meetingInfo.getTopic())) {
                meetingInfo.setTopic(getString(R.string.order_phone_somes_meet, LoginDataManager.getInstance().getUserName()));
            }
            if (meetType == 1) {
                // Create mode also rejects a start time that is itself already past; edit mode
                // skips this check.
                if (TimeFormatUtil.isBeforeNow(meetingInfo.getStartTimeLong())) {//提醒时间检测
                    showToast(getString(R.string.order_phone_remind_time_check));
                } else {
                    ((CreateVideoMeetPresenter) mPresenter).createMeeting(meetingInfo, notifyUser);
                }
            } else if (meetType == 2) {
                ((CreateVideoMeetPresenter) mPresenter).editMeeting(meetingInfo, notifyUser);
            }
        }
    }

    /**
     * Redraws the whole form from meetingInfo and is called again after each member change.
     */
    private void refreshView() {
        if (meetingInfo == null) {
            scrollView.setVisibility(View.GONE);
            confirmTv.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.VISIBLE);
            List<ParticipantInfo> members = meetingInfo.getParticipants();
            int size = CollectionUtils.isEmpty(members) ? 0 : members.size();
            // The count adds one for the creator, who is never in the list: 3 participants show as
            // 4.
            memberStatueTv.setText(getString(R.string.ysx_member_hint, size + 1));//创建人本身+1
            memberAdapter.updateMembers(members);

            subjectEt.setHint(getString(R.string.order_phone_somes_meet, LoginDataManager.getInstance().getUserName()));
            // The topic is written back only when non-empty; setText fires the topic watcher,
            // which stores the same text again.
            if (!TextUtils.isEmpty(meetingInfo.getTopic())) {
                subjectEt.setText(meetingInfo.getTopic());
                subjectEt.setSelection(meetingInfo.getTopic().length());
            }

            // A start time of 0 or less leaves the time label unchanged.
            if (meetingInfo.getStartTimeLong() > 0) {
                orderTimeTv.setText(CalendarUtils.formatDateTime(meetingInfo.getStartTimeLong()));
            }

            videoOpenSbtn.setChecked(meetingInfo.getOpenHostVideo());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The list is rebuilt from the selection, so deselected members drop out. The
                // creator's own mobile is skipped. In edit mode a member already in the original
                // list, judged by ParticipantInfo equality, is replaced by a clone of the original
                // entry; any other member gets only mobile, name and uid.
                case 10000:
                    List<UserVo> userList = (List<UserVo>) IntentExtras.getExtra(data, "userList");
                    if (meetingInfo.getParticipants() == null) {
                        meetingInfo.setParticipants(new ArrayList<>());
                    }
                    // Cleared rather than merged so the result matches the selection exactly.
                    meetingInfo.getParticipants().clear();
                    if (userList != null) {
                        for (UserVo user : userList) {
                            if (!LoginDataManager.getInstance().getMobile().equals(user.mobile)) {//创建人排除掉
                                ParticipantInfo participant = new ParticipantInfo();
                                participant.setMobileNo(user.mobile);
                                if (meetType == 2//编辑有效
                                        && originalMeetingInfo != null//编辑有效
                                        && !CollectionUtils.isEmpty(originalMeetingInfo.getParticipants())//编辑有效
                                        && originalMeetingInfo.getParticipants().contains(participant))
                                {
                                    // indexOf relies on the same equality as the contains check
                                    // above, so index is found.
                                    int index = originalMeetingInfo.getParticipants().indexOf(participant);
                                    ParticipantInfo oldParticipantInfo = originalMeetingInfo.getParticipants().get(index);
                                    participant = oldParticipantInfo.clone();
                                } else {//新增成员，填入姓名和uid
                                    participant.setName(user.name);
                                    participant.setUid(String.valueOf(user.uid));
                                }
                                meetingInfo.getParticipants().add(participant);
                            }
                        }
                    }
                    refreshView();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Edit mode always asks before leaving; create mode asks only once members have been
        // added.
        if (meetType == 2) {//编辑模式返回时确认是否放弃编辑
            ConfirmDialogUtil.showConfirmDialog(this, getText(R.string.ysx_order_edit_give_up), () -> finish());
        } else {//新增，编辑了会议成员才给返回提示
            if (!CollectionUtils.isEmpty(meetingInfo.getParticipants())) {
                ConfirmDialogUtil.showConfirmDialog(this, getText(R.string.ysx_order_give_up), () -> finish());
            } else {
                finish();
            }
        }
    }

    @Override
    public void onMembersInvalid(List<ParticipantInfo> invalidNameMobileNoList) {
        ConfirmDialogUtil.showConfirmDialog(this, getString(R.string.ysx_member_part_disable), () -> {
            meetingInfo.getParticipants().removeAll(invalidNameMobileNoList);
            refreshView();
            submit(false);
        });
    }

    @Override
    public void onCreateSuccess() {
        // Tells meeting lists elsewhere to reload before this screen closes.
        EventBus.getDefault().post(new EventYsxVideoListUpdate());
        showToast(getString(R.string.order_phone_create_success));
        finish();
    }

    @Override
    public void onEditSuccess() {
        EventBus.getDefault().post(new EventYsxVideoListUpdate());
        showToast(getString(com.belrebex.base.R.string.edit_successful));
        // The edited meeting goes back to the caller that used startEdit.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("edit_meetingInfo", meetingInfo);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
