/*
 * Square grid cell for picking images. bind sizes the cell and loads a picture through Fresco. An
 * entry named ADD shows the take-photo drawable with no selection marks. Any other entry loads its
 * local file and shows a check mark, and when it is in the selected list it also shows a mask and
 * its 1-based order number. The fields are filled by the annotated subclass after inflation, which
 * must happen before bind runs.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.tt.R;
import com.melmemex.tt.entity.SelectedImage;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_image_select")
public class ImageSelectView extends FrameLayout {
    @ViewById(resName = "imageLayout")
    FrameLayout imageLayout;
    @ViewById(resName = "image")
    public SimpleDraweeView image;

    @ViewById(resName = "checkMark")
    public ImageView checkMark;

    @ViewById(resName = "mask")
    View mask;
    @ViewById(resName = "position")
    TextView position;

    public ImageSelectView(Context context) {
        super(context);
    }

    public ImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null selectedImage returns without changes, so the cell keeps what it showed before.
     */
    public void bind(SelectedImage selectedImage, List<SelectedImage> selectedImages, int imageWidth) {
        if (selectedImage != null) {
            // Width and height are both set to imageWidth, so the cell is square at whatever pixel
            // size the caller passes.
            ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            imageLayout.setLayoutParams(layoutParams);

            // An entry named ADD is the take-photo tile. Its name must be non-null, or equals here
            // throws NullPointerException.
            if (selectedImage.name.equals("ADD")) {
                checkMark.setVisibility(GONE);
                mask.setVisibility(GONE);
                position.setVisibility(GONE);

                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.take_photo)
                        .setResizeOptions(new ResizeOptions(300, 300))
                        .setAutoRotateEnabled(true) //如果图片是侧着，可以自动旋转
                        .build();

                // Passing the current controller lets Fresco reuse it for this cell instead of
                // keeping the previous request attached.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(image.getController())
                        .setAutoPlayAnimations(true)//自动播放gif动画
                        .setControllerListener(new BaseControllerListener())
                        .build();
                image.setController(controller);
                image.setAspectRatio(1);
            } else {
                // Loads the image from the local path and decodes it near 300 by 300 before
                // display, whatever the cell size.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(selectedImage.path)))
                        .setResizeOptions(new ResizeOptions(300, 300))
                        .setAutoRotateEnabled(true) //如果图片是侧着，可以自动旋转
                        .build();

                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(image.getController())
                        .setAutoPlayAnimations(true)//自动播放gif动画
                        .setControllerListener(new BaseControllerListener())
                        .build();
                image.setController(controller);
                image.setAspectRatio(1);

                checkMark.setVisibility(VISIBLE);
                // contains and indexOf rely on SelectedImage.equals. The order shown is 1-based,
                // so the entry at index 2 of selectedImages shows 3.
                if (selectedImages.contains(selectedImage)) {
                    checkMark.setImageResource(R.drawable.btn_selected);
                    mask.setVisibility(VISIBLE);
                    position.setVisibility(VISIBLE);
                    position.setText(selectedImages.indexOf(selectedImage) + 1 + "");
                } else {
                    // An unselected picture still shows the check mark with the unselected icon,
                    // but its mask and number are hidden.
                    checkMark.setImageResource(R.drawable.btn_unselected);
                    mask.setVisibility(GONE);
                    position.setVisibility(GONE);
                }
            }
        }
    }
}
