package com.belrebex.qoffice.biz.task.taskdetail;

import com.belrebex.qoffice.biz.task.model.TaskVO;

/** The rules of {@link TaskPermissions}, under the name the comment rows use. */
public class TaskPermissionHelper {

    public static boolean hasPermission(int operation, TaskVO task, boolean showTip) {
        return TaskPermissions.isAllowed(operation, task, showTip);
    }
}
