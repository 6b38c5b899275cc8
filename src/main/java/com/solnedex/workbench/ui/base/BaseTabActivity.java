package com.solnedex.workbench.ui.base;

import android.app.TabActivity;

/**
 * Base of the screens that host their pages as tabs.
 */
public class BaseTabActivity extends TabActivity {
}
