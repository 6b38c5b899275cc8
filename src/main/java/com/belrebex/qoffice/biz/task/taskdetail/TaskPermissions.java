package com.belrebex.qoffice.biz.task.taskdetail;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

/**
 * Who may do what to a task. Operations: 1 star, 5 charger, 7 members, 9 reminder, 11 deadline,
 * 12 delete others' comments, 15 finish. Its creator and charger may do all; a member may
 * finish it and star it.
 */
public class TaskPermissions {

    public static boolean isAllowed(int operation, TaskVO task, boolean showTip) {
        String me = LoginDataManager.getInstance().getUserId();
        boolean allowed = task != null && (is(task.getCreator(), me) || is(task.getCharger(), me)
                || (operation == 15 || operation == 1) && task.getMembers() != null && task.getMembers().stream().anyMatch(m -> is(m, me)));
        if (!allowed && showTip) {
            ToastUtils.show(AppConfig.appContext, R.string.task_no_permission);
        }
        return allowed;
    }

    /** A sub-task of the shown tree: everyone in the tree may finish or reopen it. */
    public static boolean isAllowed(int operation, SimpleTaskVO subTask, boolean showTip) {
        return operation == 15;
    }

    private static boolean is(TaskUserVO user, String uid) {
        return user != null && uid != null && uid.equals(user.getUid());
    }
}
