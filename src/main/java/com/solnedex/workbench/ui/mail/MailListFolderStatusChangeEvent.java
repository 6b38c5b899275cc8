package com.solnedex.workbench.ui.mail;

/**
 * 邮件列表文件夹变化的事件
 *
 */
public class MailListFolderStatusChangeEvent implements IEventType{
}
