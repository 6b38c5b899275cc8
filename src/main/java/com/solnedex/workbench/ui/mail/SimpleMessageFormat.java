/*
 * Two-value choice between plain-text and HTML message content.
 */
package com.solnedex.workbench.ui.mail;

/**
 * 
 * 类描述： 消息内容格式
 */
public enum SimpleMessageFormat {
	TEXT,HTML;
}
