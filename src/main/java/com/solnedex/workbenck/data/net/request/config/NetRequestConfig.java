package com.solnedex.workbenck.data.net.request.config;

import com.solnedex.workbenck.data.utils.PropertiesUtil;

/**
 * 网络请求地址配置（主机取自 env.properties）
 */
public class NetRequestConfig {
    /**
     * 接口网关：表单 Interface / Method / Parameters
     */
    public static final String URL = PropertiesUtil.getProperties("JThost") + "invoke";
    /**
     * OAuth 认证（获取与刷新 Token）
     */
    public static final String USER_OAUTH_URL = PropertiesUtil.getProperties("JTurl") + "/oauth/token";
    /**
     * 工作台资源地址（图片等相对路径的前缀）
     */
    public static final String WORKBENCH_URL = PropertiesUtil.getProperties("JMeetingUrl");
}
