package com.solnedex.workbench.ui.mail;

/**
 * 通讯录的变化时发送的消息
 * <p>
 */
public class ContactDaoEvent implements IEventType {

}
