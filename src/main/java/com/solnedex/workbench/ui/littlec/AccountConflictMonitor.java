/*
 * Keeps a list of conflict listeners and calls each one when noticeObservers is invoked. Null
 * listeners are ignored, and duplicates are kept. destroy must be the last call, because the other
 * methods use the list it nulls.
 */
package com.solnedex.workbench.ui.littlec;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测账号在其它设备登录监视器
 *
 */
public class AccountConflictMonitor {

    private List<onAccountConflictListener> mListeners = new ArrayList<onAccountConflictListener>();

    /***
     * 注册监听器
     */
    public void addAccountConflictListener(onAccountConflictListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /***
     * 移除监听器
     */

    public void removeAccountConflictListener(onAccountConflictListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * 被踢
     */
    public void noticeObservers() {
        // Iterating a copy lets a listener add or remove listeners during notification without
        // disturbing the loop.
        List<onAccountConflictListener> snapshot = new ArrayList<onAccountConflictListener>(mListeners);
        int obsCount = snapshot.size();
        for (int i = 0; i < obsCount; i++) {
            onAccountConflictListener onAccountConflict = snapshot.get(i);
            if (onAccountConflict != null) {
                onAccountConflict.onAccountConflict();
            }
        }
    }

    public void destroy() {
        mListeners.clear();
        mListeners = null;
    }

    public interface onAccountConflictListener {
        public void onAccountConflict();
    }
}
