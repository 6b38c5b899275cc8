/*
 * Holds shared string constants, such as the notification broadcast action.
 */
package com.solnedex.workbench.ui.littlec;

/**
 * 项目常量的配置
 *
 */
public class CMConstants {

    public static class Broadcast {
        // 通知广播
        public static final String INTENT_ACTION_NOTIFY = "com.combile.message.notify.action";
    }
}
