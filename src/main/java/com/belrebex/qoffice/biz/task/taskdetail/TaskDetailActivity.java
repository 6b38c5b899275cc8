package com.belrebex.qoffice.biz.task.taskdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.uban.R;

import io.reactivex.Observable;

/** A task's detail (extras "taskId" and "firstId"). */
public class TaskDetailActivity extends AppBaseActivity {

    @Override
    public int provideLayout() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        long taskId = getIntent().getLongExtra("taskId", 0);
        mCompositeSubscription.add(Observable.fromCallable(() -> TaskRepository.get().getTask(taskId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::show, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
    }

    private void show(TaskVO task) {
        ((TextView) findViewById(R.id.tv_content)).setText(task.getContent());
    }
}
