/*
 * Holds database cipher constants, built once at class load by joining the app_key property, a "#"
 * and either another property or a fixed label.
 */
package com.solnedex.workbench.config;

import com.solnedex.workbenck.data.utils.PropertiesUtil;

/**
 * 本地数据库加密
 */
public class DBCipherConfig {

    public static final String DB_PWD = PropertiesUtil.getProperties("app_key") + "#" + PropertiesUtil.getProperties("DB_PWD");

    public static final String DB_PWD_DEFAULT = "";

    public static final String DB_NAME_DEFAULT = PropertiesUtil.getProperties("app_key") + "#" +  "DB_NAME_DEFAULT";

}
