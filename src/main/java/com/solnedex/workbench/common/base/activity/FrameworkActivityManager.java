/*
 * Tracks live activities on a stack, with the bottom at index 0 and the top at size()-1, so that
 * other code can find the current or previous screen and close groups of screens. ActivityEx
 * pushes each activity when it is created and removes it when it is destroyed, through the static
 * hooks at the end of the class. The finish helpers call finish() on the activities that match;
 * several of them leave those activities on the stack until their own destroy hook removes them.
 * Class checks compare getClass() for equality, so subclasses do not match.
 */
package com.solnedex.workbench.common.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

/**
 * Provide an Activity Manager for other modules. However, some initial
 * operations must be implemented in onCreate() of each Activity.
 */
public class FrameworkActivityManager {

    private static FrameworkActivityManager instance;
    /**
     * 后进先出,栈顶指针是size()-1
     */
    public Stack<Activity> mActivityStack = new Stack<Activity>();

    private FrameworkActivityManager() {

    }

    public static FrameworkActivityManager getInstance() {
        if (instance == null) {
            instance = new FrameworkActivityManager();
        }
        return instance;
    }

    public void popActivity()
    {
        Activity activity = mActivityStack.lastElement();
    }

    public void popActivity(Activity activity) // 参数为Activity
    {
        if (activity != null) {
            // Stack.remove drops only the first occurrence, so an activity that was pushed twice
            // stays on the stack once.
            mActivityStack.remove(activity);
        }
    }

    public Activity currentActivity() // 显示栈顶Activity实例
    {
        // Returns null on an empty stack instead of throwing.
        return (mActivityStack.size() == 0) ? null : mActivityStack.lastElement();
    }

    public void pushActivity(Activity activity) // 参数为Activity实例
    {
        if (activity != null) {
            mActivityStack.add(activity);
        }
    }

    /**
     * Empties the whole stack and finishes every entry except the given one, then pushes that one
     * back so it becomes the only entry. A null argument leaves the stack empty, because
     * pushActivity ignores null.
     */
    public void popAndFinishAllActivityExceptOne(Activity activity) {
        while (mActivityStack.size() > 0) {
            Activity act = mActivityStack.pop();
            if (act != null && act != activity) {
                act.finish();
            }
        }

        pushActivity(activity);
    }

    public void popAndFinishAllActivity() {
        while (mActivityStack.size() > 0) {
            Activity act = mActivityStack.pop();
            if (act != null) {
                act.finish();
            }
        }
    }

    /**
     * Finishes every activity whose exact class is in the set but leaves them on the stack; each
     * one is removed later, when its destroy hook calls onActivityDestroy.
     */
    public void popAndFinishWithClass(HashSet<Class> classNames) {
        int len = mActivityStack.size();
        List<Activity> removeList = new ArrayList<Activity>();
        for (int i = len - 1; i >= 0; i--) {
            Activity act = mActivityStack.elementAt(i);
            if (classNames.contains(act.getClass())) {
                removeList.add(act);
            }
        }

        for (Activity act : removeList) {
            act.finish();
        }
    }


    /**
     * Uses the same match as popAndFinishWithClass but also removes each match from the stack
     * right away. The matches are gathered first so that the stack is not changed while it is
     * being indexed.
     */
    public void realPopAndFinishWithClass(HashSet<Class> classNames) {
        int len = mActivityStack.size();
        List<Activity> removeList = new ArrayList<Activity>();
        for (int i = len - 1; i >= 0; i--) {
            Activity act = mActivityStack.elementAt(i);
            if (classNames.contains(act.getClass())) {
                removeList.add(act);
            }
        }

        for (Activity act : removeList) {
            this.popActivity(act);
            act.finish();
        }
    }


    //从栈顶开始关闭窗口，直到并包括该类的窗口；
    public void popAndFinishAboveTargetClass(Class tar) {
        // Example: with the stack A,B,C,D, D on top and tar B, this finishes D, C and B; if tar is
        // not on the stack, every activity is finished.
        int len = mActivityStack.size();
        List<Activity> lst = new ArrayList<>();
        for (int i = len - 1; i >= 0; i--) {
            Activity act = mActivityStack.elementAt(i);
            lst.add(act);
            if (tar.equals(act.getClass())) {
                break;
            }
        }
        for (Activity act : lst) {
            act.finish();
        }
    }




    /**
     * Like popAndFinishAboveTargetClass but keeps the target: with A,B,C,D and tar B, only D and C
     * are finished. Null entries are skipped, and when nothing matches, all activities are
     * finished.
     */
    public void popAndFinishAboveAndWithoutClass(Class tar) {
        int len = mActivityStack.size();
        List<Activity> lst = new ArrayList<>();
        for (int i = len - 1; i >= 0; i--) {
            Activity act = mActivityStack.elementAt(i);
            if (act != null) {
                if (tar.equals(act.getClass())) {
                    break;
                } else {
                    lst.add(act);
                }
            }
        }
        for (Activity act : lst) {
            act.finish();
        }
    }


    //判断是否有该确定类的activity存在
    public boolean isExistTargetClass(Class tar) {
        // Scans from the bottom and stops at the first exact class match.
        boolean isExist = false;
        int len = mActivityStack.size();
        for (int i = 0; i < len; i++) {
            Activity act = mActivityStack.elementAt(i);
            if (tar.equals(act.getClass())) {
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    /**
     * Finishes every activity whose exact class is not in the set and leaves the entries on the
     * stack until they are destroyed.
     */
    public void popAndFinishWithNotClass(HashSet<Class> classNames) {
        int len = mActivityStack.size();
        List<Activity> removeList = new ArrayList<Activity>();
        for (int i = len - 1; i >= 0; i--) {
            Activity act = mActivityStack.elementAt(i);
            if (!classNames.contains(act.getClass())) {
                removeList.add(act);
            }
        }

        for (Activity act : removeList) {
            act.finish();
        }
    }

    public int sizeOfActivity() {
        return (mActivityStack == null) ? 0 : mActivityStack.size();
    }

    /**
     * True only when the stack is non-empty and its bottom entry is exactly this class.
     */
    public boolean isActivityBottom(Class className) {
        return ((mActivityStack.size() > 0) && className.equals(mActivityStack
                .get(0).getClass()));
    }

    /**
     * Returns the entry just below the top, cast to ActivityEx, or null when there are fewer than
     * two entries.
     */
    public ActivityEx getNextTopActivity() {
        if (mActivityStack.size() > 1) {
            Activity activity = mActivityStack.elementAt(mActivityStack.size() - 2);
            return (ActivityEx) activity;
        }
        return null;
    }

    /**
     * Returns the same position as getNextTopActivity, without the cast.
     */
    public Activity getTopSecondActivity() {
        if (mActivityStack.size() > 1) {
            return mActivityStack.elementAt(mActivityStack.size() - 2);
        }
        return null;
    }

    /**
     * Only this hook and onActivityDestroy change the stack; the other four hooks are empty.
     */
    public static void onActivityCreate(Activity activity) {
        FrameworkActivityManager.getInstance().pushActivity(activity);
    }

    public static void onActivityStart(Activity activity) {

    }

    public static void onActivityResume(Activity activity) {

    }

    public static void onActivityPause(Activity activity) {

    }

    public static void onActivityStop(Activity activity) {

    }

    public static void onActivityDestroy(Activity activity) {
        FrameworkActivityManager.getInstance().popActivity(activity);
    }

}
