package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.component.util.UriUtils;

/**
 * Picks a picture through the system's picture chooser and returns its path to the caller as
 * "bitmapUrls".
 */
public class MultiPictureSelectorActivity extends Activity {
    private static final int PICK = 1;

    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiPictureSelectorActivity.class), requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        startActivity(activity, requestCode);
    }

    /** Picks pictures (here one at a time, whatever maxCount asks) for the fragment, to upload into the folder dirName. */
    public static void startForResult(Activity activity, int mode, int requestCode, int maxCount, android.support.v4.app.Fragment fragment, String dirName) {
        fragment.startActivityForResult(new Intent(activity, MultiPictureSelectorActivity.class), requestCode);
    }

    /** Picks pictures (here one at a time, whatever mode, maxCount and columns ask). */
    public static void start(Activity activity, int mode, int maxCount, int columns, int requestCode) {
        startActivity(activity, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? UriUtils.getPath(this, data.getData()) : null;
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("bitmapUrls", new String[]{path}));
        }
        finish();
    }
}
