/*
 * Carries a cloud-disk file record together with an int type, meant to hold one of the constants
 * below that name a disk view or directory-selection context.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

public class DiskMsg{
	/**我的云盘固定目录*/
    public static final int MYDISKHOME = 1;
    /**我的共享*/
    public static final int MYDISKSHARE = 2;
    /**选择目录移动复制*/
    public static final int SELECTDIR = 3;
    /**选择目录,上传*/
    public static final int SELECTDIR_FOR_UPLOAD = 4;
    /**我在共享目录的uat权限*/
    public static final int MY_DISK_SHARE_DIR = 5;
    /**我所在组织的uat权限*/
    public static final int MY_DISK_SHARE_ORG = 6;
	
	public int type;
	public DiskFileInfoVo diskFileInfoVo;
}
