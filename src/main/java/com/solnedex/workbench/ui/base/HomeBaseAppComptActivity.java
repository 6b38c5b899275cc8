package com.solnedex.workbench.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens shown as a tab of the main screen.
 */
public class HomeBaseAppComptActivity extends AppCompatActivity {
}
