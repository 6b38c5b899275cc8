package com.belrebex.qoffice.biz.task.list;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.uban.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/** The user's tasks, unfinished first (finished ones marked); a row opens the task, the button adds one. */
public class TaskListActivity extends AppBaseActivity {

    private final List<TaskVO> tasks = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int provideLayout() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        ListView list = findViewById(R.id.lv_task);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                TaskRouter.getInstance().openSubTask(this, tasks.get(position).getTaskId(), tasks.get(position).getFirstId(), 1));
        findViewById(R.id.btn_add).setOnClickListener(v -> TaskRouter.getInstance().createTask(this, null, 2));
        load();
    }

    private void load() {
        mCompositeSubscription.add(Observable.fromCallable(() -> TaskRepository.get().listTasks())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    tasks.clear();
                    tasks.addAll(list);
                    adapter.clear();
                    for (TaskVO task : list) {
                        adapter.add((task.getStatus() == 1 ? "✓ " : "") + task.getContent());
                    }
                }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        load();
    }
}
