/*
 * Describes one entry: name, image url or resource, explain text, install flag, a Class reference
 * and isUsing, which starts true.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class MeetingAssistantMainEntity implements Serializable {

    public int id = 0;
    // 名称
    public String name = "";
    //网络图片url
    public String url = "";
    //资源图片
    public Object iconPath = null;
    //说明
    public String explain = null;
    //是否是安装版
    public boolean isInstall = false;
    /**
     * Raw Class type, so any class can be stored here.
     */
    public Class activity = null;
    public boolean isUsing=true;

}
