package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrebex.component.util.UriUtils;

/**
 * Picks a video through the system's chooser and returns its path to the caller as "VideoUrls".
 */
public class MultiVideoSelectorActivity extends Activity {
    private static final int PICK = 1;

    /** Picks videos (here one at a time, whatever maxCount asks) for the fragment, to upload into the folder dirName. */
    public static void startForResult(Activity activity, int requestCode, int maxCount, Fragment fragment, String dirName) {
        fragment.startActivityForResult(new Intent(activity, MultiVideoSelectorActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? UriUtils.getPath(this, data.getData()) : null;
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("VideoUrls", new String[]{path}));
        }
        finish();
    }
}
