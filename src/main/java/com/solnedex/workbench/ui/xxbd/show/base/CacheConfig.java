package com.solnedex.workbench.ui.xxbd.show.base;

/**
 *
 * 主要用来存static变量和缓存名等
 *
 */
public class CacheConfig {

    /**
     * 钉缓存文件名
     */
    public static final String VOICE_DING = "voice_Ding: ";

}
