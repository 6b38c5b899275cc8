package com.solnedex.workbench.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnedex.workbench.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: 第一格拍照, 其余为手机中的图片; 可预览已选的图片. 结果 "select_imgs"(路径) 与调用方的
 * "back_info" 一起返回.
 */
public class ImageChooserActivity extends Activity implements View.OnClickListener {
    public static final String TAKE_PHOTO = "TAKE_PHOTO";
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_PREVIEW = 1;
    public static List<String> mSelectedImage = new ArrayList<String>();
    public static List<String> mOriginImage = new ArrayList<String>();
    public static String pic_file;
    private String confirmText;
    private int startType;
    private int surplus;
    private TextView mConfirm;

    /** 多选, 最多 surplus 张; 结果以请求码 1 返回. */
    public static void startImageChooserActivityMulti(Activity activity, String confirmText, int surplus, String backInfo) {
        Intent intent = new Intent(activity, ImageChooserActivity.class);
        intent.putExtra("confirm_text", confirmText);
        intent.putExtra("start_type", 2);
        intent.putExtra("surplus_size", surplus);
        intent.putExtra("back_info", backInfo);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_image_chooser);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        mSelectedImage.clear();
        mOriginImage.clear();
        confirmText = getIntent().getStringExtra("confirm_text");
        startType = getIntent().getIntExtra("start_type", 2);
        surplus = getIntent().getIntExtra("surplus_size", 9);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("图片");
        mConfirm = (TextView) findViewById(R.id.tv_title_bar_next);
        mConfirm.setOnClickListener(this);
        findViewById(R.id.rl_title_bar_back).setOnClickListener(this);
        findViewById(R.id.tv_image_chooser_preview).setOnClickListener(this);
        List<String> images = new ArrayList<String>();
        images.add(TAKE_PHOTO);
        images.addAll(queryImages());
        ((GridView) findViewById(R.id.gv_image_chooser)).setAdapter(
                new ImageChooserAdapter(this, images, R.layout.msg_image_chooser_item, startType, surplus));
        updateConfirm();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private List<String> queryImages() {
        List<String> paths = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private void updateConfirm() {
        mConfirm.setText(startType == 1 ? confirmText : confirmText + "(" + mSelectedImage.size() + "/" + surplus + ")");
    }

    public void onEventMainThread(SelectImageEvent event) {
        updateConfirm();
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_imgs", new ArrayList<String>(mSelectedImage));
        data.putExtra("back_info", getIntent().getStringExtra("back_info"));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_title_bar_next:
                if (!mSelectedImage.isEmpty()) {
                    finishWithSelection();
                }
                break;
            case R.id.tv_image_chooser_preview:
                if (!mSelectedImage.isEmpty()) {
                    ImageBrowserActivity.startImageBrowserActivityFromPreview(this,
                            new ArrayList<String>(mSelectedImage), 0, confirmText, startType == 1, surplus);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO && pic_file != null) {
            mSelectedImage.add(pic_file);
            finishWithSelection();
        } else if (requestCode == REQUEST_PREVIEW) {
            finishWithSelection();
        }
    }
}
