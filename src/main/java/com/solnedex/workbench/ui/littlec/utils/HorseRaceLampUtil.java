/*
 * Keeps a list of deleted notice strings in SharedPreferences under the key "DELETEDMSG" and
 * filters incoming notices against it. updateMsg drops from the notice list each entry that is
 * also in the deleted list. It also prunes deleted entries that no longer appear among the
 * notices, and rewrites the stored list under the "delmsg" preferences name after each prune. The
 * static sharedPreferencesUtil is replaced with a new instance on every read and write.
 */
package com.solnedex.workbench.ui.littlec.utils;

import android.content.Context;

import com.solnedex.workbench.ui.util.SharedPreferencesUtil;

import java.util.List;

public class HorseRaceLampUtil {

    public static final int FAIL = 30002;
    public static final int SUCCESS = 30001;
    public static SharedPreferencesUtil sharedPreferencesUtil;
    public static String TAG = "DELETEDMSG";
    public static String DELMSG = "delmsg";
    /**
     * Records whether the deleted entry now being checked matched a notice; updateMsg resets it
     * for each entry.
     */
    private static boolean flag = false;

    /**
     * 获取本地sp中保存的已删除信息列表
     */
    public static List<String> getDeletedMsgFromSP(Context context, String name) {
        sharedPreferencesUtil = new SharedPreferencesUtil(context, name);
        return sharedPreferencesUtil.getDataList(TAG);
    }


    /**
     * 更新sp中已删除信息集合
     */
    public static void updateAtSP(List<String> DeletedMsg, Context context, String name) {
        sharedPreferencesUtil = new SharedPreferencesUtil(context, name);
        sharedPreferencesUtil.setDataList(TAG, DeletedMsg);
    }

    /**
     * sp中已删除集合的消息与公告集合中的消息进行匹配，匹配到的从公告集合中移除，
     * 匹配不到的则从已删除集合中移除并更新sp
     */
    public static void updateMsg(List<String> deletedNotices, List<String> notices, Context context) {
        // Both lists are changed in place while being walked, so the index is only advanced when
        // the current deleted entry survives.
        for (int i = 0; i < deletedNotices.size(); i++) {
            flag = false;
            for (int j = 0; j < notices.size(); j++) {
                if (deletedNotices.get(i).equals(notices.get(j))) {
                    // Only the first equal notice is removed before breaking out, so a duplicate
                    // notice stays in the list.
                    notices.remove(notices.get(j));
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                deletedNotices.remove(deletedNotices.get(i));
                updateAtSP(deletedNotices, context, DELMSG);
                // Steps back because the removal shifted the next entry into index i. Example:
                // deleted [a, b], notices [b]; a has no match and is removed, i returns to 0, then
                // b is checked at index 0, matches, and is taken out of notices.
                i--;
            }
        }
    }

}
