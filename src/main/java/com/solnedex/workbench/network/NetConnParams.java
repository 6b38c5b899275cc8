package com.solnedex.workbench.network;

/**
 * 网络连接地址：接口网关与工作台内置网页应用
 */
public class NetConnParams {
    /**
     * 接口网关（表单 Interface / Method / Parameters / Version，可为 AES 密文）
     */
    public static final String INVOKE = NetUtil.host + "invoke_encrypt";
    /**
     * 审批
     */
    public static final String EXAMINE = NetUtil.JTurl + "/eas/views/app/approvalList.html?token=";
    /**
     * 工作日志
     */
    public static final String LOGGER = NetUtil.JTurl + "/eas/views/app/logList.html?";
}
