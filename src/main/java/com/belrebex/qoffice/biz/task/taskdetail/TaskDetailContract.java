package com.belrebex.qoffice.biz.task.taskdetail;

import android.app.Activity;

import com.belrebex.core.utils.DataCallback2;
import com.belrebex.qoffice.biz.task.model.TaskVO;

/** The task detail's presenter, as its list asks it. */
public interface TaskDetailContract {

    interface TaskPresenter extends TaskActions.TaskActionListener {
        /** The detail's screen. */
        Activity DtActivity();

        TaskVO getTask();

        /** Loads the next comments (all again when reload). */
        void loadComments(DataCallback2<Void> callback, boolean reload);

        void deleteComment(long taskId, long firstId, long commentId, int position);
    }
}
