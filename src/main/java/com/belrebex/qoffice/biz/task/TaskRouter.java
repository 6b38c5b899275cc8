package com.belrebex.qoffice.biz.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrebex.qoffice.biz.task.create.CreateTaskActivity;
import com.belrebex.qoffice.biz.task.list.TaskListActivity;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;

/** Opens the task screens. */
public class TaskRouter {

    private static final TaskRouter INSTANCE = new TaskRouter();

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

    private static Intent detail(Context context, long taskId, long firstId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("firstId", firstId);
        return intent;
    }
}
