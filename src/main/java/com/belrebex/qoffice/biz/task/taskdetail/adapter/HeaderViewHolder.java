/*
 * Binds one task to the header row of the task-detail list and turns taps in it into edit
 * requests. bindTask keeps the task given to it as the live object, plus a clone, then fills every
 * header widget from it and applies the status lock and the permission checks. Click handlers
 * change fields on that same live object and pass it, with a numeric EditTaskType, to the
 * TaskActionListener given to the constructor. The listener also gets the progress edit and the
 * header-bound signal. bindTask must run before any click, because every handler reads the task it
 * stores.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.uban.R;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.timepicker.DatePicker;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.qoffice.biz.task.util.TaskTimeUtils;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskActions;
import com.belrebex.qoffice.biz.task.taskdetail.TaskPermissions;
import com.belrebex.qoffice.file.Analytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also acts as the click listener for the sub-task checkboxes that bindTask inflates. Taps on
 * those rows reach the same onClick switch as the header views.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Context of the item view, taken once in the constructor. It is used for the date picker,
     * toasts, the keyboard and opening person details.
     */
    private Context context;
    @BindView(R.id.txt_creator_prompt)
    TextView mTxtCreatorPrompt;
    @BindView(R.id.tv_parent_task)
    TextView txtParentTask;
    @BindView(R.id.txt_end_time)
    TextView mTxtEndTime;
    @BindView(R.id.sdv_charge)
    AvatarImageView mSdvCharge;
    @BindView(R.id.txt_progress)
    TextView mTxtProgress;
    @BindView(R.id.sdv_member_3)
    AvatarImageView mSdvMember3;
    @BindView(R.id.sdv_member_2)
    AvatarImageView mSdvMember2;
    @BindView(R.id.sdv_member_1)
    AvatarImageView mSdvMember1;
    @BindView(R.id.txt_members)
    TextView mTxtMembers;
    @BindView(R.id.text_count)
    TextView mTextCount;
    @BindView(R.id.checkbox)
    FontIcon mCheckbox;
    @BindView(R.id.contentEdit)
    EditText mContentEdit;

    @BindView(R.id.ll_deadline)
    LinearLayout llDeadline;
    /**
     * Arrow on the deadline row, shown only while no deadline is set. See setDeadlineVisible.
     */
    @BindView(R.id.icon_arrow_deadline)
    View mArrowDeadline;
    /**
     * Tapping this icon clears the deadline. It is shown only while a deadline is set.
     */
    @BindView(R.id.icon_none_deadline)
    View mNoneDeadline;
    @BindView(R.id.ll_charger)
    LinearLayout llCharger;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.ll_members)
    LinearLayout llMembers;
    @BindView(R.id.ll_star)
    LinearLayout llStar;

    @BindView(R.id.fi_star)
    FontIcon mFiStar;
    @BindView(R.id.ll_sub_task_list)
    LinearLayout mLlSubTaskList;
    @BindView(R.id.ll_sub_task_divider)
    LinearLayout llSubTaskDivider;

    @BindView(R.id.ll_remind_time)
    LinearLayout mLlRemindTime;
    @BindView(R.id.rl_remind_time)
    RelativeLayout mRlRemindTime;
    @BindView(R.id.tv_remind_time)
    TextView mTvRemindTime;

    @BindView(R.id.btn_switch)
    FontIcon btnSwitch;
    @BindView(R.id.ll_detail_container)
    View llContainer;

    /**
     * Holds the most recent finish-confirmation dialog. Each tap that needs confirmation builds a
     * new one and replaces the old one.
     */
    private ConfirmDialog confirmDialog;

    private int lastRemindType;
    /**
     * Unsaved text from the content editor. It is kept while it differs from the stored content,
     * so the next bindTask shows it instead of the stored text.
     */
    private String editedContent;

    /**
     * Copy of the task cloned in setTask. Before the deadline or star level changes on task, the
     * value about to be replaced is written into it.
     */
    private TaskVO originalTask;
    /**
     * Live task object shared by all handlers. Its fields are changed in place and the same object
     * goes to onEditTask.
     */
    private TaskVO task;

    /**
     * Receives every edit this holder produces, plus the progress request and the header-bound
     * signal.
     */
    private TaskActions.TaskActionListener taskActionListener;

    private boolean detailExpanded = false;
    private boolean contentEditing = false;
    /**
     * Sub-task picked by the last sub-checkbox tap. It stays in this field so the confirm-dialog
     * callback can still reach it through toggleSubTaskStatus.
     */
    private SimpleTaskVO currentSubTask;

    /**
     * Created on the first deadline tap and reused afterwards. Its starting calendar is the time
     * of that first tap.
     */
    private DatePicker datePicker;

    public HeaderViewHolder(View itemView, TaskActions.TaskActionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        taskActionListener = listener;
        context = itemView.getContext();
    }

    @OnClick({R.id.checkbox, R.id.ll_progress, R.id.ll_deadline, R.id.icon_none_deadline, R.id.ll_charger, R.id.ll_members, R.id.ll_star, R.id.btn_switch})
    @Override
    public void onClick(View v) {
        // Any tap in the header first hides the keyboard and clears contentEditing.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.checkbox: {
                // Permission code 15 guards the finish toggle. The same code disables and greys
                // the checkbox in refreshPermissions.
                if (!TaskPermissions.isAllowed(15, task, false)) {
                    break;
                }

                // Status 1 is the state shown struck through and locked. Reopening is refused with
                // a toast while the parent also has status 1. Otherwise the status flips at once.
                if (task.getStatus() == 1) {
                    if (task.getParentStatus() == 1) {
                        ToastUtils.show(AppContextHolder.getContext(), R.string.error_higher_level_is_finished);
                    } else {
                        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_UNFINISH);
                        toggleTaskStatus();
                    }
                } else {
                    Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_FINISH);
                    // With no sub-tasks, or a null list, the status flips at once. With sub-tasks,
                    // it flips only when the dialog is confirmed, while the finish event is logged
                    // either way.
                    if (task.getSubTasks() == null || task.getSubTasks().size() == 0) {
                        toggleTaskStatus();
                    } else {
                        confirmDialog = new ConfirmDialog(v.getContext(), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                toggleTaskStatus();
                            }
                        });
                        Resources resources = v.getResources();
                        confirmDialog.setTitleText(resources.getString(R.string.finish_task_title));
                        // The dialog body is a TextView inflated with no parent. It is handed to
                        // the dialog as its custom view.
                        TextView tv = (TextView) LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_text_view, null);
                        tv.setText(resources.getString(R.string.finish_task_content));
                        confirmDialog.setCustomView(tv);
                        confirmDialog.show();
                    }
                }
            }
            break;
            case R.id.ll_progress:
                // Progress editing is handed to the listener together with the current value. The
                // holder itself does not change progress.
                taskActionListener.onEditProgress(task.getProgress());
                break;
            case R.id.ll_deadline:
                Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_DEADLINE);
                if (!TaskPermissions.isAllowed(11, task, false)) {
                    break;
                }
                // Stores the deadline in force before the picker opens.
                originalTask.setDeadline(task.getDeadline());

                showDeadlinePicker();
                break;
            case R.id.icon_none_deadline:
                // A deadline of 0 means none. bindTask also treats 0 this way, hiding the date and
                // showing the arrow.
                task.setDeadline(0);
                taskActionListener.onEditTask(task, new EditTaskType(11), false);
                setDeadlineVisible(false);
                break;
            case R.id.ll_charger: {
                Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_CHARGER);
                // With edit permission (code 5), a person picker opens for request code 1001.
                // Without it, the tap opens the current charger's detail page instead.
                boolean allowEdit = TaskPermissions.isAllowed(5, task, false);
                if (allowEdit) {
                    SelectPersonActivity.startCommonActivityForResult((Activity) v.getContext(), 1, 1, 0, 49, 1001);
                } else {
                    TaskUserVO charger = task.getCharger();
                    PersonDetailActivity.start(context, charger.getName(), charger.getUid(), null, FriendSource.SOURCE_CONTACTS);
                }
            }
            break;
            case R.id.ll_members: {
                Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_MEMBERS);
                // When members exist, each TaskUserVO is copied into a UserVo and the list is
                // passed to the receiver picker. Without permission code 7 the last flag becomes 1
                // instead of 0. With no members, or a null list, a plain person picker opens
                // instead. Both use request code 1002 and a limit of 500.
                if (task.getMembers() != null && !task.getMembers().isEmpty()) {
                    ArrayList<UserVo> members = new ArrayList<>();
                    for (TaskUserVO userVO : task.getMembers()) {
                        UserVo vo = new UserVo();
                        vo.uid = Long.valueOf(userVO.getUid());
                        vo.name = userVO.getName();
                        members.add(vo);
                    }
                    boolean allowEdit = TaskPermissions.isAllowed(7, task, false);
                    int shownMemberCount = 500;
                    SelectReceiverActivity.startCommonActivityForResult((Activity) v.getContext(), 1, shownMemberCount, 0, 49, members, allowEdit ? 0 : 1, 1002);
                } else {
                    SelectPersonActivity.startCommonActivityForResult((Activity) v.getContext(), 1, 500, 0, 49, 1002);
                }
            }
            break;
            case R.id.ll_star:
                if (!TaskPermissions.isAllowed(1, task, false)) {
                    break;
                }
                toggleStar();
                break;
            case R.id.btn_switch:
                toggleDetailExpanded();
                break;
            // This case is reached only through setOnClickListener(this) in bindTask, not through
            // the annotation list. The view's tag holds the sub-task for that row.
            case R.id.sub_checkbox:
                currentSubTask = (SimpleTaskVO) v.getTag();
                if (currentSubTask != null) {
                    // Mirrors the task checkbox, one level down. Reopening a sub-task is refused
                    // while this task has status 1. Finishing one that has its own sub-tasks
                    // (getSubTaskCount above 0) first asks for confirmation.
                    if (currentSubTask.getStatus() == 1) {
                        if (task.getStatus() == 1) {
                            ToastUtils.show(AppContextHolder.getContext(), R.string.error_higher_level_is_finished);
                        } else {
                            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_SUB_UNFINISH);
                            toggleSubTaskStatus();
                        }
                    } else {
                        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_SUB_FINISH);
                        if (currentSubTask.getSubTaskCount() == 0) {
                            toggleSubTaskStatus();
                        } else {
                            confirmDialog = new ConfirmDialog(v.getContext(), new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    toggleSubTaskStatus();
                                }
                            });
                            Resources resources = v.getResources();
                            confirmDialog.setTitleText(resources.getString(R.string.finish_task_title));
                            TextView tv = (TextView) LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_text_view, null);
                            tv.setText(resources.getString(R.string.finish_task_content));
                            confirmDialog.setCustomView(tv);
                            confirmDialog.show();
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picker calls onDeadlineSelected with a date in yyyy-MM-dd form.
     */
    private void showDeadlinePicker() {
        if (datePicker == null) {
            datePicker = new DatePicker(context, "yyyy-MM-dd", text -> onDeadlineSelected(text), Calendar.getInstance());

            datePicker.setDisplayMode(1);
        }
        datePicker.show();
    }

    /**
     * The picked day is stored as its last minute. Appending " 23:59" turns the day string into a
     * date-time string that CalendarUtils and TaskTimeUtils parse.
     */
    private void onDeadlineSelected(String time) {
        time = time + " 23:59";
        // A reminder later than the new deadline is cleared first. This sends its own type-9 edit
        // through setRemindTime, so one pick can produce two edits, the reminder one first.
        if (!TextUtils.isEmpty(task.getRemindTime()) && CalendarUtils.parseMillis(time) < CalendarUtils.parseMillis(task.getRemindTime())) {
            ToastUtils.show(context, R.string.modify_task_deadline_timer);
            setRemindTime(-1, "");
        }

        originalTask.setDeadline(task.getDeadline());
        // The date-time string is parsed and converted to milliseconds. It then goes out as a
        // type-11 edit, the same code used for the deadline permission check.
        task.setDeadline(CalendarUtils.toMillis(TaskTimeUtils.parseDateTime(time)));
        taskActionListener.onEditTask(task, new EditTaskType(11), false);
        setDeadlineVisible(true);
    }

    /**
     * Sends a small TaskVO with only id, content, the new status and the first id, as a type-106
     * edit. The outgoing status is computed before the local flip, so both hold the same value: a
     * sub-task at 0 sends 1 and is then set to 1. Swapping these two lines would send the old
     * status.
     */
    private void toggleSubTaskStatus() {
        TaskVO vo = new TaskVO();
        vo.setTaskId(currentSubTask.getTaskId());
        vo.setContent(currentSubTask.getContent());
        vo.setStatus(currentSubTask.getStatus() == 1 ? 0 : 1);
        vo.setFirstId(task.getFirstId());
        currentSubTask.setStatus(currentSubTask.getStatus() == 1 ? 0 : 1);
        taskActionListener.onEditTask(vo, new EditTaskType(106), false);
    }

    @OnClick(R.id.rl_remind_time)
    public void onSelectRemindTime(View view) {
        hideKeyboard();
        // The current deadline label is passed as the end time. It is an empty string when the
        // task has no deadline.
        TaskRouter.getInstance().showRemindPicker((Activity) view.getContext(), task.getRemindFrequency(), task.getRemindTime(), getEndTimeText());
    }

    /**
     * Called at the start of every tap handler. It also clears contentEditing.
     */
    public void hideKeyboard() {
        contentEditing = false;
        DensityUtils.hideKeyboard(context, mContentEdit);
    }

    /**
     * A frequency of -1 means no reminder: the label shows none_time and remind type 0 is stored.
     * Any other frequency stores type 4 but leaves the label as it is; bindTask writes the label
     * on the next bind. Both paths send a type-9 edit.
     */
    public void setRemindTime(int freq, String timer) {
        if (freq == -1) {
            mTvRemindTime.setText(R.string.none_time);
            task.setRemindType(0);
        } else {
            task.setRemindType(4);
        }
        task.setRemindFrequency(freq);
        task.setRemindTime(timer);
        taskActionListener.onEditTask(task, new EditTaskType(9), false);
    }

    private void toggleTaskStatus() {
        // Flips between 1 and 0. Any status other than 1 becomes 1. The change is sent as type
        // 100.
        task.setStatus(task.getStatus() == 1 ? 0 : 1);
        EditTaskType type = new EditTaskType(100);
        taskActionListener.onEditTask(task, type, false);
    }

    /**
     * Level 0 becomes 1 and any other level becomes 0, so a level of 2 would be cleared to 0. The
     * previous level goes into originalTask before task changes, and the edit is sent as type 1.
     */
    private void toggleStar() {
        int originalLevel = task.getLevel();
        originalTask.setLevel(originalLevel);
        if (originalLevel == 0) {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_STAR);
            task.setLevel(1);
        } else {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_UNSTAR);
            task.setLevel(0);
        }

        EditTaskType type = new EditTaskType(1);
        taskActionListener.onEditTask(task, type, false);
    }

    /**
     * Expanding sets the flag, shows the detail container and swaps the icon. Collapsing goes
     * through collapseDetail, which bindTask also calls when the task asks to start collapsed.
     */
    private void toggleDetailExpanded() {
        if (detailExpanded) {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_COLLAPSE);
            collapseDetail();
        } else {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_EXPAND);
            detailExpanded = true;
            llContainer.setVisibility(View.VISIBLE);
            btnSwitch.setText(btnSwitch.getResources().getString(R.string.icon_font_shouyeshouqi));
        }
    }

    private void collapseDetail() {
        detailExpanded = false;
        llContainer.setVisibility(View.GONE);
        btnSwitch.setText(btnSwitch.getResources().getString(R.string.icon_font_shouyezhankai));
    }

    /**
     * Registered on the content editor by bindTask. Only afterTextChanged does work.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the text differs from the stored content, the unsaved text is kept in
            // editedContent so a rebind shows it again. Matching text clears it.
            if (!s.toString().equals(task.getContent())) {
                // The counter turns red above 1000 characters: 1000 stays gray and 1001 is red. It
                // is updated only while the text differs from the stored content.
                if (s.length() > 1000) {
                    mTextCount.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.c_a_red));
                } else {
                    mTextCount.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.c_gray4));
                }

                mTextCount.setText(s.length() + "");
                editedContent = s.toString();
            } else {
                editedContent = null;
            }
        }
    };

    /**
     * Status 1 draws the filled box in gray2. Every other status draws the empty box in gray4.
     * Used for both the task checkbox and the sub-task checkboxes.
     */
    private void setCheckIcon(FontIcon sender, int status) {
        Resources resources = sender.getResources();
        if (status == 1) {
            sender.setText(resources.getString(R.string.icon_font_fangxuanzhong));
            sender.setTextColor(resources.getColor(R.color.c_gray2));
        } else {
            sender.setText(resources.getString(R.string.icon_font_fangxuankuang));
            sender.setTextColor(resources.getColor(R.color.c_gray4));
        }
    }

    /**
     * Only level 1 draws the highlighted yellow star. Every other level draws the plain gray star.
     */
    private void setStarIcon(int level, Resources resources) {
        if (level == 1) {
            mFiStar.setTextColor(resources.getColor(R.color.c_a_yellow));
            mFiStar.setText(resources.getString(R.string.icon_font_xingbiaoxuanzhong));
        } else {
            mFiStar.setTextColor(resources.getColor(R.color.c_gray4));
            mFiStar.setText(resources.getString(R.string.icon_font_xingbiao));
        }
    }

    private String getEndTimeText() {
        return mTxtEndTime.getText().toString();
    }

    /**
     * Replaces the live task and its clone first. Every later step reads from task, the same
     * object as vo.
     */
    public void bindTask(final TaskVO vo) {
        setTask(vo);
        Context context = mCheckbox.getContext();
        Resources resources = mCheckbox.getResources();

        setCheckIcon(mCheckbox, vo.getStatus());
        // The parent line is hidden when there is no parent id (0) or the parent content is empty.
        if (vo.getParentId() == 0 || TextUtils.isEmpty(vo.getParentContent())) {
            txtParentTask.setVisibility(View.GONE);
        } else {
            txtParentTask.setText(resources.getString(R.string.parent_task, vo.getParentContent()));
            txtParentTask.setVisibility(View.VISIBLE);
        }
        if (vo.getContent() != null) {

            String content;
            // Unsaved edits win over the stored content. Stored content is trimmed before display,
            // and the counter shows the length of whichever text is used.
            if (editedContent != null) {
                content = editedContent;
            } else {
                content = vo.getContent().trim();
            }
            mTextCount.setText(content.length() + "");
            // Status 1 shows the content with a strikethrough span over its full length.
            if (task.getStatus() == 1) {
                SpannableString spanString = new SpannableString(content);
                StrikethroughSpan span = new StrikethroughSpan();
                spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContentEdit.setText(spanString);
            } else {
                mContentEdit.setText(content);
            }
            mContentEdit.requestFocus();
        }
        // The watcher is removed before it is added, so repeated binds of the same holder keep a
        // single registration.
        mContentEdit.removeTextChangedListener(contentWatcher);
        mContentEdit.addTextChangedListener(contentWatcher);
        TaskUserVO creator = vo.getCreator();
        // Creator text and all deadline display depend on a creator. With a null creator, the
        // deadline views keep whatever they showed before.
        if (creator != null) {
            mTxtCreatorPrompt.setText(resources.getString(R.string.task_detail_create_prompt, TaskTimeUtils.formatName(creator.getName()), CalendarUtils.formatDateTime(vo.getCreateTime())));
            if (vo.getDeadline() != 0) {
                setDeadlineVisible(true);
                mTxtEndTime.setText(CalendarUtils.formatDate(vo.getDeadline()));
                // A deadline earlier than the current time is drawn in the brand color. Later
                // deadlines are drawn in gray4.
                if (vo.getDeadline() < System.currentTimeMillis()) {
                    mTxtEndTime.setTextColor(resources.getColor(R.color.c_brand));
                } else {
                    mTxtEndTime.setTextColor(resources.getColor(R.color.c_gray4));
                }
            } else {
                mTxtEndTime.setText("");
                setDeadlineVisible(false);
            }

        }

        final TaskUserVO charger = vo.getCharger();
        if (charger != null) {
            mSdvCharge.setAvatar(charger.getName(), charger.getUid());
        }
        mTxtProgress.setText(vo.getProgress() + "%");

        // Progress is locked when status is 1. setEditableByStatus sets the same row again later
        // in this method.
        if (vo.getStatus() == 1) {
            llProgress.setEnabled(false);
        } else {
            llProgress.setEnabled(true);
        }

        final List<TaskUserVO> members = vo.getMembers();
        if (members != null) {

            // Slots are filled in reverse view order, so the first member goes into mSdvMember3.
            // At most three avatars are set.
            AvatarImageView[] memberViews = new AvatarImageView[]{mSdvMember3, mSdvMember2, mSdvMember1};
            int total = members.size();

            for (int i = 0; i < (total < 3 ? total : 3); i++) {
                TaskUserVO member = members.get(i);
                memberViews[i].setAvatar(member.getName(), member.getUid());
                memberViews[i].setVisibility(View.VISIBLE);
            }
            // With more than three members, the count label is made visible by a posted Runnable.
            // Removing pending callbacks first keeps rebinds from queuing duplicates.
            if (total > 3) {
                mTxtMembers.removeCallbacks(restoreMembersVisibility);
                mTxtMembers.post(restoreMembersVisibility);
                mTxtMembers.setText(resources.getString(R.string.task_member_more, total));
            } else {
                mTxtMembers.setVisibility(View.GONE);
                // For fewer than three members, the unused slots are hidden from the end. With one
                // member, i=3 hides memberViews[2] and i=2 hides memberViews[1], leaving only
                // memberViews[0]. INVISIBLE keeps their layout space.
                if (total < 3) {
                    for (int i = 3; i > total; i--) {
                        memberViews[i - 1].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        setStarIcon(vo.getLevel(), resources);

        // Sub-task rows are rebuilt from scratch on every bind. This drops rows and listeners from
        // an earlier task.
        mLlSubTaskList.removeAllViews();

        List<SimpleTaskVO> subTasks = vo.getSubTasks();

        if (subTasks != null && subTasks.size() > 0) {
            int index = 0;
            for (final SimpleTaskVO subTask : subTasks) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_detail_subtask, mLlSubTaskList, false);
                TextView txtSubTaskView = (TextView) itemView.findViewById(R.id.txt_sub_task_content);
                String content = subTask.getContent().trim();

                if (subTask.getStatus() == 1) {
                    //完成的
                    SpannableString spanString = new SpannableString(content);
                    StrikethroughSpan span = new StrikethroughSpan();
                    spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtSubTaskView.setText(spanString);
                } else {
                    txtSubTaskView.setText(content);
                }
                FontIcon mSubCheckbox = (FontIcon) itemView.findViewById(R.id.sub_checkbox);
                setCheckIcon(mSubCheckbox, subTask.getStatus());

                // The row's checkbox routes back into this holder's onClick. The tag lets the
                // sub_checkbox case find which sub-task was tapped.
                mSubCheckbox.setOnClickListener(this);
                mSubCheckbox.setTag(subTask);
                // Sub-tasks are checked with the same code 15 as the task checkbox. Denied ones
                // are disabled and greyed.
                if (!TaskPermissions.isAllowed(15, subTask, false)) {
                    mSubCheckbox.setEnabled(false);
                    mSubCheckbox.setTextColor(mCheckbox.getResources().getColor(R.color.c_gray2));
                }

                // Only the first row keeps its fi_sub_mark icon visible.
                if (index > 0) {
                    itemView.findViewById(R.id.fi_sub_mark).setVisibility(View.INVISIBLE);
                }
                index++;

                mLlSubTaskList.addView(itemView);

                // Tapping the row body, rather than its checkbox, opens that sub-task under this
                // task's first id with request code 1005.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_SUB_OPEN);
                        TaskRouter.getInstance().openSubTask(v.getContext(), subTask.getTaskId(), task.getFirstId(), 1005);
                    }
                });
            }
            llSubTaskDivider.setVisibility(View.VISIBLE);
        } else {
            llSubTaskDivider.setVisibility(View.GONE);
        }

        lastRemindType = task.getRemindType();
        // The reminder label is written only when a frequency other than -1 and a non-null time
        // exist. Otherwise the label keeps its previous text.
        if (task.getRemindFrequency() != -1 && task.getRemindTime() != null) {
            TaskTimeUtils.RemindText remindText = TaskTimeUtils.getRemindText(task.getRemindFrequency(), task.getRemindTime());
            mTvRemindTime.setText(remindText.label + " " + remindText.value);
        }
        if (task.isCollapse()) {
            collapseDetail();
        }

        // Status locking runs before the permission checks. refreshPermissions only disables, so
        // the reverse order would let setEditEnabled(true) re-enable rows that permissions forbid.
        setEditableByStatus(vo.getStatus());

        refreshPermissions();
        // The listener is told after all views and permissions are in place.
        taskActionListener.onHeaderBound();
    }

    /**
     * Posted from bindTask, so the member count label becomes visible only after the current
     * message finishes.
     */
    private Runnable restoreMembersVisibility = new Runnable() {
        @Override
        public void run() {
            mTxtMembers.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Each denied operation disables its view. For progress (3), deadline (11) and reminder (9),
     * the last child of the row is also hidden. Content (2) and star (1) are only disabled.
     */
    private void refreshPermissions() {
        if (!hasPermission(mCheckbox, 15)) {
            mCheckbox.setTextColor(mCheckbox.getResources().getColor(R.color.c_gray2));
        }
        hasPermission(mContentEdit, 2);
        hasPermission(llStar, 1);

        boolean allowProgress = hasPermission(llProgress, 3);
        if (!allowProgress) {
            setLastChildVisible(llProgress, allowProgress);
        }
        boolean allowDeadline = hasPermission(llDeadline, 11);
        if (!allowDeadline) {
            setLastChildVisible(llDeadline, allowDeadline);
        }
        boolean allowRemind = hasPermission(mRlRemindTime, 9);
        if (!allowRemind) {
            setLastChildVisible(mRlRemindTime, allowRemind);
        }
    }

    /**
     * Disables the given view when the task does not allow the operation and returns the check's
     * result. It never enables a view.
     */
    private boolean hasPermission(View mContentEdit, int operation) {
        boolean allowed = TaskPermissions.isAllowed(operation, task, false);
        if (!allowed) {
            mContentEdit.setEnabled(false);
        }
        return allowed;
    }

    private void setEditableByStatus(int status) {
        if (status == 1) {
            setEditEnabled(false);
        } else {
            setEditEnabled(true);
        }
    }

    /**
     * Switches all editable rows together, including their trailing indicator through
     * setLastChildVisible. The task checkbox and the charger row are not touched here.
     */
    private void setEditEnabled(boolean enable) {
        mContentEdit.setEnabled(enable);
        llProgress.setEnabled(enable);
        llDeadline.setEnabled(enable);
        llMembers.setEnabled(enable);
        llStar.setEnabled(enable);
        mLlRemindTime.setEnabled(enable);
        mRlRemindTime.setEnabled(enable);

        setLastChildVisible(llProgress, enable);
        setLastChildVisible(llDeadline, enable);
        setLastChildVisible(llMembers, enable);
        setLastChildVisible(mRlRemindTime, enable);
    }

    /**
     * Acts on the last child of the group. The group must have at least one child.
     */
    private void setLastChildVisible(ViewGroup root, boolean visible) {
        if (visible) {
            root.getChildAt(root.getChildCount() - 1).setVisibility(View.VISIBLE);
        } else {
            root.getChildAt(root.getChildCount() - 1).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run before any handler. It also sets the copy kept in originalTask.
     */
    public void setTask(TaskVO vo) {
        this.task = vo;
        this.originalTask = task.clone();
    }

    /**
     * true is for a task that has a deadline: it shows the clear icon and hides the arrow. false
     * does the reverse.
     */
    public void setDeadlineVisible(boolean visible) {
        if (visible) {
            mNoneDeadline.setVisibility(View.VISIBLE);
            mArrowDeadline.setVisibility(View.GONE);
        } else {
            mNoneDeadline.setVisibility(View.GONE);
            mArrowDeadline.setVisibility(View.VISIBLE);
        }
    }

}
