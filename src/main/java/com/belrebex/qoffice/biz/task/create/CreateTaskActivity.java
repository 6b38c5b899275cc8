package com.belrebex.qoffice.biz.task.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.uban.R;

import io.reactivex.Observable;

/** A new task (a sub-task of the extra "parentId" when given); its id goes back as "taskId". */
public class CreateTaskActivity extends AppBaseActivity {

    @Override
    public int provideLayout() {
        return R.layout.activity_create_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        long parentId = getIntent().getLongExtra("parentId", 0);
        EditText content = findViewById(R.id.et_content);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            mCompositeSubscription.add(Observable.fromCallable(() -> TaskRepository.get().createTask(text, parentId))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(id -> {
                        setResult(RESULT_OK, getIntent().putExtra("taskId", id));
                        finish();
                    }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
        });
    }
}
