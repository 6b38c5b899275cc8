package com.solnedex.workbench.ui.littlec;

/**
 * Chat的配置类
 *
 */
public class CMChatDemoConfig {
    // APP相关配置
    public static class APPConfig {

        // 数据库名的前缀名
        public final static String DB_NAME_PREFIX = "chat";

        // 数据库版本号
        public final static int DB_VERSION = 11;
    }
}
