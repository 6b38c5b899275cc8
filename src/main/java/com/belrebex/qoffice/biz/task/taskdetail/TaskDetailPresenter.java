package com.belrebex.qoffice.biz.task.taskdetail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.qoffice.biz.task.model.CommentListVo;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The task detail's rows (the task, then its comments newest first, or the "no comments" row,
 * then the "no more" row) and what the rows ask: saving edits, loading and deleting comments.
 */
public class TaskDetailPresenter implements TaskDetailContract.TaskPresenter {

    private final TaskDetailActivity activity;
    private final long taskId;
    final List<CommentListVo> rows = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    TaskDetailPresenter(TaskDetailActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Activity DtActivity() {
        return activity;
    }

    @Override
    public TaskVO getTask() {
        return rows.isEmpty() ? null : rows.get(0).getTaskVO();
    }

    /** Loads the task and its comments. */
    void load() {
        activity.addDisposable(Observable.fromCallable(() -> new Object[]{TaskRepository.get().getTask(taskId), TaskRepository.get().listComments(taskId)})
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> show((TaskVO) result[0], (List<CommentVO>) result[1]), this::fail));
    }

    private void show(TaskVO task, List<CommentVO> comments) {
        rows.clear();
        rows.add(new CommentListVo(0, task, null));
        for (CommentVO comment : comments) {
            rows.add(new CommentListVo(1, null, comment));
        }
        rows.add(comments.isEmpty() ? new CommentListVo(2, null, null) : new CommentListVo(4, null, null));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadComments(DataCallback2<Void> callback, boolean reload) {
        activity.addDisposable(Observable.fromCallable(() -> TaskRepository.get().listComments(taskId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(comments -> {
                    show(getTask(), comments);
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                }, this::fail));
    }

    @Override
    public void deleteComment(long taskId, long firstId, long commentId, int position) {
        activity.addDisposable(Observable.fromCallable(() -> {
            TaskRepository.get().deleteComment(commentId);
            return true;
        }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> {
            if (position < rows.size() && rows.get(position).getCommentVO() != null
                    && rows.get(position).getCommentVO().getCommentId() == commentId) {
                rows.remove(position);
            }
            if (rows.size() == 2) {
                rows.set(1, new CommentListVo(2, null, null));
            }
            adapter.notifyDataSetChanged();
        }, this::fail));
    }

    @Override
    public void onEditTask(TaskVO task, EditTaskType type, boolean silent) {
        activity.addDisposable(Observable.fromCallable(() -> TaskRepository.get().updateTask(task))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(saved -> {
                    activity.setResult(Activity.RESULT_OK);
                    if (type.getType() == 106) {
                        load();
                    } else {
                        rows.set(0, new CommentListVo(0, saved, null));
                        adapter.notifyItemChanged(0);
                    }
                }, e -> {
                    fail(e);
                    load();
                }));
    }

    /** Picks the progress in steps of 10 percent. */
    @Override
    public void onEditProgress(int progress) {
        String[] steps = new String[11];
        for (int i = 0; i <= 10; i++) {
            steps[i] = i * 10 + "%";
        }
        ListDialog dialog = new ListDialog(activity, steps);
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            TaskVO task = getTask();
            task.setProgress(position * 10);
            onEditTask(task, new EditTaskType(13), false);
        });
        dialog.show();
    }

    @Override
    public void onHeaderBound() {
    }

    private void fail(Throwable e) {
        activity.showError(ExceptionMessageUtil.getMessage(activity, (Exception) e));
    }
}
