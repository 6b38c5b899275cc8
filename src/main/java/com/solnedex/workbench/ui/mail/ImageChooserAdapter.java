/*
 * Renders a grid of image tiles from a list of strings where the "TAKE_PHOTO" entry becomes a
 * camera tile and every other entry is a file path shown as a selectable picture. Selection lives
 * in the static ImageChooserActivity.mSelectedImage list shared with the activity, and every
 * change posts a SelectImageEvent on EventBus so listeners can react. The camera tile stores the
 * target path in ImageChooserActivity.pic_file before launching the capture intent, which lets the
 * activity find the photo when the result returns.
 */
package com.solnedex.workbench.ui.mail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnedex.workbench.R;
import com.solnedex.workbench.common.utils.ViewUtil;
import com.solnedex.workbench.ui.littlec.CommonUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * Item views are recycled, so convert resets the image, color filter and select-button visibility
 * on every bind instead of trusting a view's previous state.
 */
public class ImageChooserAdapter extends CommonAdapter<String> {

    private Context context;
    /**
     * start_type 1 means single selection; any other value means multi-selection capped at surplus
     * items.
     */
    private int start_type, surplus;

    public ImageChooserAdapter(final Context context, List<String> mDatas,
                               final int itemLayoutId, int start_type, int surplus) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
        this.start_type = start_type;
        this.surplus = surplus;
    }

    @Override
    public void convert(final ViewHolder helper, final String item, int p) {
        // String equals on the item means a null entry in the list would throw here.
        if (item.equals("TAKE_PHOTO")) {
            // Cancelling any pending load keeps an earlier asynchronous image from landing on this
            // recycled view after it has become the camera tile.
            ImageLoader
                    .getInstance()
                    .cancelDisplayTask(
                            (ImageView) helper
                                    .getView(R.id.iv_msg_image_chooser_item_image));
            final ImageView mImageView = helper.getView(R.id.iv_msg_image_chooser_item_image);
            helper.setImageResource(R.id.iv_msg_image_chooser_item_image,
                    R.drawable.msg_image_chooser_camera);
            // The camera tile cannot be selected, so its select toggle is hidden; the other branch
            // makes it visible again.
            helper.getView(R.id.ibtn_msg_image_chooser_item_select).setVisibility(
                    View.GONE);
            // 设置背景颜色
            mImageView.setBackgroundColor(Color.parseColor("#7a7a7a"));

            mImageView.setScaleType(ScaleType.CENTER_INSIDE);

            // Clears a selection overlay that a recycled photo tile may have left behind.
            mImageView.setColorFilter(null);

            mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The camera is launched only when ViewUtil.canClick() returns true.
                    if (ViewUtil.canClick()) {
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        int res = v.getContext().checkCallingOrSelfPermission(
                                Manifest.permission.CAMERA);
                        boolean permission = res == PackageManager.PERMISSION_GRANTED;
                        // Without the CAMERA permission the tap does nothing.
                        if (permission) {
                            // 判断是否挂载了SD卡
                            if (CommonUtils.isExitsSdcard()) {
                                // The file name is the current time in milliseconds plus ".jpg",
                                // so two shots taken in different milliseconds get distinct files.
                                File file = new File(CMChatGlobalStorage.MTC_DOWNLOAD_PATH,
                                        System.currentTimeMillis() + ".jpg");
                                // Creates the download directory if needed so the camera app can
                                // write its output there.
                                file.getParentFile().mkdirs();
                                intent.putExtra(
                                        android.provider.MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(file));
                                // Set before starting the activity so the path is available when
                                // the result with request code 0 comes back.
                                ImageChooserActivity.pic_file = file.toString();
                                ((Activity) context).startActivityForResult(intent, 0);
                            } else {
                                Toast.makeText(v.getContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                }
            });
        } else {
            helper.getView(R.id.ibtn_msg_image_chooser_item_select).setVisibility(
                    View.VISIBLE);
            helper.getView(R.id.iv_msg_image_chooser_item_image).setBackgroundResource(R.color.bgcor1);
            ((ImageView) helper.getView(R.id.iv_msg_image_chooser_item_image))
                    .setScaleType(ScaleType.CENTER_CROP);
            helper.setImageResource(R.id.ibtn_msg_image_chooser_item_select,
                    R.drawable.msg_image_chooser_off);
            helper.setImageByFile(R.id.iv_msg_image_chooser_item_image,
                    item);

            final ImageView mImageView = helper.getView(R.id.iv_msg_image_chooser_item_image);
            final ImageView mSelect = helper.getView(R.id.ibtn_msg_image_chooser_item_select);

            // Starts each bind unhighlighted; the check at the end reapplies the overlay only for
            // selected paths.
            mImageView.setColorFilter(null);

            mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping an already selected tile deselects it and removes the dark overlay.
                    if (ImageChooserActivity.mSelectedImage.contains(item)) {
                        ImageChooserActivity.mSelectedImage.remove(item);
                        mSelect.setImageResource(R.drawable.msg_image_chooser_off);
                        mImageView.setColorFilter(null);
                        EventBus.getDefault().post(new SelectImageEvent());
                    } else {
                        // if（单选）
                        if (start_type == 1) {
                            // For example, with [a] selected, tapping b clears the list, adds b
                            // and highlights b.
                            if (ImageChooserActivity.mSelectedImage.size() == 0) {
                                ImageChooserActivity.mSelectedImage.add(item);
                                mSelect.setImageResource(R.drawable.msg_image_chooser_on);
                                mImageView
                                        .setColorFilter(Color.parseColor("#77000000"));
                                EventBus.getDefault().post(new SelectImageEvent());
                            } else {
                                ImageChooserActivity.mSelectedImage.clear();
                                ImageChooserActivity.mSelectedImage.add(item);
                                mSelect.setImageResource(R.drawable.msg_image_chooser_on);
                                mImageView
                                        .setColorFilter(Color.parseColor("#77000000"));
                                EventBus.getDefault().post(new SelectImageEvent());
                                // Redraws the grid so the previously selected tile, such as a,
                                // loses its highlight, since only this tile's views were updated
                                // directly.
                                notifyDataSetChanged();
                            }
                        } else {
                            // if（多选）
                            if (ImageChooserActivity.mSelectedImage.size() < surplus) {
                                ImageChooserActivity.mSelectedImage.add(item);
                                mSelect.setImageResource(R.drawable.msg_image_chooser_on);
                                mImageView
                                        .setColorFilter(Color.parseColor("#77000000"));
                                EventBus.getDefault().post(new SelectImageEvent());
                            } else {
                                // The toast tells the user they can select at most surplus images.
                                Toast.makeText(context, "你最多只能选择" + surplus + "张图片", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            // Restores the checked icon and the semi-transparent black overlay for paths already
            // in the shared selection when the view is rebound.
            if (ImageChooserActivity.mSelectedImage.contains(item)) {
                mSelect.setImageResource(R.drawable.msg_image_chooser_on);
                mImageView.setColorFilter(Color.parseColor("#77000000"));
            }
        }
    }
}
