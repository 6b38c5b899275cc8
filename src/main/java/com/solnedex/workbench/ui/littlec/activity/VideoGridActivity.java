/*
 * Hosts a single VideoGridFragment placed directly in the activity's content view, with no layout
 * of its own.
 */
package com.solnedex.workbench.ui.littlec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.solnedex.workbench.ui.littlec.fragment.VideoGridFragment;

public class VideoGridActivity extends FragmentActivity {

    private final static String TAG = "VideoGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the fragment under this tag, so this
        // check keeps a second copy from being added.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // 初始化实时视频 会话界面
            VideoGridFragment videoGridFragment = new VideoGridFragment();
            ft.add(android.R.id.content, videoGridFragment, TAG);
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing to super lets FragmentActivity route results to the hosted fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
