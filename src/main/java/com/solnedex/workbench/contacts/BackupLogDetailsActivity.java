/*
 * Displays the acty_logdetail layout, with no data loaded or bound to it.
 */
package com.solnedex.workbench.contacts;

import android.app.Activity;
import android.os.Bundle;

import com.solnedex.workbench.R;

public class BackupLogDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_logdetail);
    }
}
