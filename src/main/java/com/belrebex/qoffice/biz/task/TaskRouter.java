package com.belrebex.qoffice.biz.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.widget.timepicker.TimePickerDialog;
import com.belrebex.qoffice.biz.comment.ui.AddCommentActivity;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.task.create.CreateTaskActivity;
import com.belrebex.qoffice.biz.task.list.TaskListActivity;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;

/** Opens the task screens. */
public class TaskRouter {

    private static final TaskRouter INSTANCE = new TaskRouter();
    /** The comment service's kind of the commented thing: a task. */
    private static final int COMMENT_TYPE_TASK = 1;

    public static TaskRouter getInstance() {
        return INSTANCE;
    }

    /** The user's tasks. */
    public void openMoreTasks(Context context) {
        context.startActivity(new Intent(context, TaskListActivity.class));
    }

    /** A new task; a sub-task of parent when it is given. */
    public void createTask(Activity activity, TaskVO parent, int requestCode) {
        Intent intent = new Intent(activity, CreateTaskActivity.class);
        if (parent != null) {
            intent.putExtra("parentId", parent.getTaskId());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** A task's detail; firstId is the top task of its tree. */
    public void openTask(Context context, long taskId, long firstId) {
        context.startActivity(detail(context, taskId, firstId));
    }

    public void openSubTask(Context context, long taskId, long firstId, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(detail(context, taskId, firstId), requestCode);
        } else {
            openTask(context, taskId, firstId);
        }
    }

    /**
     * Writes a comment on the task, as a reply to toUser when given; users are the task's people
     * (for mentions).
     */
    public void startComment(Activity activity, long taskId, long firstId, TaskUserVO toUser, ArrayList<TaskUserVO> users, int requestCode) {
        AddCommentActivity.startWithTarget(activity, String.valueOf(taskId), COMMENT_TYPE_TASK, LoginDataManager.getInstance().getCurrentOrgId(),
                toUser == null ? "" : toUser.getName(), toUser == null ? "" : toUser.getUid(), requestCode);
    }

    /** Picks the time of the task's one-off reminder (before its deadline, endText) for the detail screen. */
    public void showRemindPicker(Activity activity, int frequency, String time, String endText) {
        TimePickerDialog picker = new TimePickerDialog(activity, text -> {
            if (activity instanceof TaskDetailActivity) {
                ((TaskDetailActivity) activity).setRemindTime(0, text);
            }
        });
        picker.show();
        long selected = CalendarUtils.parseDateTime(time);
        if (selected > 0) {
            picker.setSelectedTime(selected);
        }
    }

    private static Intent detail(Context context, long taskId, long firstId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("firstId", firstId);
        return intent;
    }
}
