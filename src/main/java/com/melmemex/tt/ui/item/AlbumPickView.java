/*
 * Shows one tile in an image picker, either the "add" placeholder or a picked local file. The tile
 * is drawn as a square thumbnail through the Fresco pipeline.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.tt.R;
import com.melmemex.tt.entity.SelectedImage;

import java.io.File;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_image_pick")
public class AlbumPickView extends RelativeLayout {

    @ViewById(resName = "image")
    public SimpleDraweeView image;

    @ViewById(resName = "imageDel")
    public ImageView imageDel;

    public AlbumPickView(Context context) {
        super(context);
    }

    public AlbumPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The url argument and its path must be non-null; the literal path "ADD" selects the
     * placeholder drawable and leaves the view's size untouched.
     */
    public void bind(SelectedImage url,int widthHeight,Context mContext) {
        if(url.path.equals("ADD")){
            image.setImageResource(R.drawable.img_add);
        }else{
            // For a real image, the width and height in the existing layout params are both set to
            // widthHeight.
            ViewGroup.LayoutParams para= image.getLayoutParams();
            para.width = widthHeight;
            para.height = widthHeight;
            // The file is decoded at no more than 300x300 and rotated according to its orientation
            // data.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(url.path)))
                    .setResizeOptions(new ResizeOptions(300, 300)).setAutoRotateEnabled(true).build();
            // The previous controller is passed in so Fresco can reuse it when the view is bound
            // again.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setOldController(image.getController()).setAutoPlayAnimations(true);
            controller.setControllerListener(new BaseControllerListener());
            image.setController(controller.build());
            image.setAspectRatio(1.0f);
        }
    }
}
