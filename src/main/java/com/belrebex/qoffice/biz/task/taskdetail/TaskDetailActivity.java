package com.belrebex.qoffice.biz.task.taskdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.adapter.HeaderViewHolder;
import com.belrebex.qoffice.biz.task.taskdetail.adapter.TaskDetailAdapter;
import com.belrebex.uban.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A task's detail (extras "taskId" and "firstId"): the task's header, which edits it, and its
 * comments; the comment button writes one. Answers the pickers the header opens: 1001 charger,
 * 1002 members, 1003 a new comment, 1005 a sub-task changed.
 */
public class TaskDetailActivity extends AppBaseActivity {

    private TaskDetailPresenter presenter;
    private RecyclerView recyclerView;

    @Override
    public int provideLayout() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        long taskId = getIntent().getLongExtra("taskId", 0);
        presenter = new TaskDetailPresenter(this, taskId);
        recyclerView = findViewById(R.id.rv_task_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TaskDetailAdapter adapter = new TaskDetailAdapter(presenter.rows, presenter);
        presenter.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_comment).setOnClickListener(v -> {
            TaskVO task = presenter.getTask();
            if (task != null) {
                TaskRouter.getInstance().startComment(this, task.getTaskId(), task.getFirstId(), null,
                        task.getMembers() == null ? new ArrayList<>() : new ArrayList<>(task.getMembers()), 1003);
            }
        });
        presenter.load();
    }

    void addDisposable(Disposable disposable) {
        mCompositeSubscription.add(disposable);
    }

    /** The reminder picked for the task (frequency -1: none). */
    public void setRemindTime(int frequency, String time) {
        RecyclerView.ViewHolder header = recyclerView.findViewHolderForAdapterPosition(0);
        if (header instanceof HeaderViewHolder) {
            ((HeaderViewHolder) header).setRemindTime(frequency, time);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TaskVO task = presenter.getTask();
        if (resultCode != RESULT_OK || task == null) {
            return;
        }
        switch (requestCode) {
            case 1001: {
                List<UserVo> users = (List<UserVo>) IntentExtras.getExtra(data, "userList");
                if (users != null && !users.isEmpty()) {
                    task.setCharger(new TaskUserVO(String.valueOf(users.get(0).uid), users.get(0).name));
                    presenter.onEditTask(task, new EditTaskType(5), false);
                }
                break;
            }
            case 1002: {
                List<UserVo> users = (List<UserVo>) IntentExtras.getExtra(data, "userList");
                ArrayList<TaskUserVO> members = new ArrayList<>();
                if (users != null) {
                    for (UserVo user : users) {
                        members.add(new TaskUserVO(String.valueOf(user.uid), user.name));
                    }
                }
                task.setMembers(members);
                presenter.onEditTask(task, new EditTaskType(7), false);
                break;
            }
            case 1003:
                presenter.loadComments(null, true);
                break;
            case 1005:
                presenter.load();
                break;
            default:
                break;
        }
    }
}
