package com.melmemex.tt.ui.activity.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the work-circle screens. Each screen draws its own title bar (i_back, i_title,
 * i_manage); the manifest gives them a theme without an action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
