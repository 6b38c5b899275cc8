package com.belrebex.qoffice.biz.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.uban.R;

/**
 * Plain stand-in for the QR code scanner (a camera device is not rebuilt here): it says that no
 * camera is available and scans nothing.
 */
public class QrcodeActivity extends Activity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new android.content.Intent(activity, QrcodeActivity.class));
    }

    public static void start(Activity activity) {
        startActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.qrcode_no_camera);
        setContentView(text);
    }
}
