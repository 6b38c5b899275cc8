package com.solnedex.workbench.ui.base;

import android.os.Handler;

/**
 * Base of the contact list screens; mBaseHandler receives the progress of their downloads.
 */
public class AbsListViewHomeBaseActivity extends BaseAppCompatActivity {

    protected Handler mBaseHandler = new Handler();
}
