package com.solnedex.workbench.ui.mail;

/**
 * 邮件界面的基类.
 */
public class BaseActivity extends com.solnedex.workbench.common.base.activity.BaseActivity {
}
