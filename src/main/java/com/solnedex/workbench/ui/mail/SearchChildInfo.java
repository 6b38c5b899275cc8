package com.solnedex.workbench.ui.mail;

import java.io.Serializable;

/**
 * One search hit; each field's meaning depends on the result type, as noted below.
 */
public class SearchChildInfo implements Serializable{
	// 所有类型都有以下属性
	// 邮件：发件人　事项：发起人　门户：栏目　公告：发布人　其它：标题头
	public String[] resultHeadInfo;
	// 邮件：　事项：会议会务事项主题　公告：标题　其它：内容
	public String resultContent;
	// 邮件：主题　事项：标题　门户：内容　公告：发布单位　其它：标题　(公告：没有时显示空格，其它：没有时不显示)
	public String resultTitle;
	public String resultId;
	// 邮件：EmailMMFileId　事项：EventId　门户：PortalNewsFileId 公告：AnnouncementFileId
	public long mailExtraFolderId;
}
