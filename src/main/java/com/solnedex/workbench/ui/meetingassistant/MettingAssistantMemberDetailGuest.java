/*
 * Shows a meeting guest's name, duty and introduction, read from the starting intent's extras,
 * with a toolbar back arrow that closes the screen.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;

public class MettingAssistantMemberDetailGuest extends BaseActivity {

    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_DUTY = "KEY_DUTY";
    public static final String KEY_IMAGE_DATA = "KEY_IMAGE_DATA";
    public static final String KEY_JIESHAO = "KEY_JIESHAO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_member_detail_guest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // toolbar点击事件
                finish();
            }
        });

        // Without extras, none of the views are filled and the layout keeps its defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ImageView image = (ImageView) findViewById(R.id.image);
            // The head image is set by passing the guest's name, not image bytes, to
            // PicHeadUtil.setHead.
            PicHeadUtil.setHead(image, bundle.getString(KEY_NAME));

            TextView name = (TextView) findViewById(R.id.guestName);
            TextView duty = (TextView) findViewById(R.id.guestDuty);
            TextView jieshao = (TextView) findViewById(R.id.guestJieshao);

            name.setText(bundle.getString(KEY_NAME));
            duty.setText(bundle.getString(KEY_DUTY));
            jieshao.setText(bundle.getString(KEY_JIESHAO));

        }

    }

    /**
     * Returns null for null input. BitmapFactory.decodeByteArray also returns null when the bytes
     * cannot be decoded.
     */
    private Bitmap byteToBitmap(byte[] bytes) {
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null) : null;
    }

}
