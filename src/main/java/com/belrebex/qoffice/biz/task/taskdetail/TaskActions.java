package com.belrebex.qoffice.biz.task.taskdetail;

import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskVO;

/** What the task header asks of its screen. */
public interface TaskActions {

    interface TaskActionListener {
        /** The task (or a sub-task) was changed in the way type says; save it. */
        void onEditTask(TaskVO task, EditTaskType type, boolean silent);

        void onEditProgress(int progress);

        void onHeaderBound();
    }
}
