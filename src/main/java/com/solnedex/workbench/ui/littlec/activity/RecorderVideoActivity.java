package com.solnedex.workbench.ui.littlec.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the video recorder screen: no camera here, so it records nothing and
 * returns no video to its caller.
 */
public class RecorderVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
