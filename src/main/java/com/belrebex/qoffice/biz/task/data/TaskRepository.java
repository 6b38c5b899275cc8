package com.belrebex.qoffice.biz.task.data;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The task server's calls. */
public class TaskRepository extends ProtocolClient {
    private static final TaskRepository INSTANCE = new TaskRepository();

    private TaskRepository() {
        super("task");
    }

    public static TaskRepository get() {
        return INSTANCE;
    }

    /** The top tasks that the user created, is in charge of or takes part in, unfinished first. */
    public List<TaskVO> listTasks() throws Exception {
        List<TaskVO> list = check(request("listTasks")).get(0, new TypeToken<List<TaskVO>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public TaskVO getTask(long taskId) throws Exception {
        return check(request("getTask", taskId)).get(0, TaskVO.class);
    }

    /** Creates a task of the user (a sub-task when parentId is not 0); gives its id. */
    public long createTask(String content, long parentId) throws Exception {
        Long id = check(request("createTask", content, parentId)).get(0, Long.class);
        return id == null ? 0 : id;
    }

    /** Saves the task's editable fields (content, status, level, deadline, charger, members, reminder). */
    public TaskVO updateTask(TaskVO task) throws Exception {
        return check(request("updateTask", task)).get(0, TaskVO.class);
    }

    /** The task's comments, newest first. */
    public List<CommentVO> listComments(long taskId) throws Exception {
        List<CommentVO> list = check(request("listComments", taskId)).get(0, new TypeToken<List<CommentVO>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Deletes one of the user's comments (or, with the right, another's). */
    public void deleteComment(long commentId) throws Exception {
        check(request("deleteComment", commentId));
    }
}
