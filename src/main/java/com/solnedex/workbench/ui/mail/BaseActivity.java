package com.solnedex.workbench.ui.mail;

import android.support.v7.app.AppCompatActivity;

/**
 * 邮件界面的基类.
 */
public class BaseActivity extends AppCompatActivity {
}
