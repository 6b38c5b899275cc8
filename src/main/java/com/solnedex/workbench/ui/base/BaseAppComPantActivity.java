package com.solnedex.workbench.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the web screens.
 */
public class BaseAppComPantActivity extends AppCompatActivity {
}
