package com.solnedex.workbench.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the plain screens of W.
 */
public class BaseActivity extends AppCompatActivity {
}
