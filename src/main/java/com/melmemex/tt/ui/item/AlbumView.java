/*
 * Shows one album thumbnail cell for an ImageBean, either the "add" placeholder or a remote
 * picture. Either way it is sized to a square of the given edge length. The picture is loaded
 * through the Fresco pipeline from the bean's small link.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.tt.R;
import com.melmemex.tt.entity.ImageBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_album")
public class AlbumView extends LinearLayout{

    @ViewById(resName = "i_album_pic")
    public SimpleDraweeView i_album_pic;

    public AlbumView(Context context) {
        super(context);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only beans with a non-null real link are drawn; with a null real link nothing changes and
     * the view keeps whatever it showed before.
     */
    public void bind(ImageBean url,int widthHeight) {
        if(url.getReal_link() != null){
            // The real link value "ADD" marks the placeholder cell, which gets the same square
            // size as picture cells.
            if(url.getReal_link().equals("ADD")){
                ViewGroup.LayoutParams para= i_album_pic.getLayoutParams();
                para.width = widthHeight;
                para.height = widthHeight;
                // The params are set again so the new width and height take effect on the next
                // layout pass.
                i_album_pic.setLayoutParams(para);
                Log.e("ADD","ADD    ADD");
                i_album_pic.setImageResource(R.drawable.img_add);
            }else{
                ViewGroup.LayoutParams para= i_album_pic.getLayoutParams();
                para.width = widthHeight;
                para.height = widthHeight;
                i_album_pic.setLayoutParams(para);
                // The real link is only checked here, but the small link is loaded, parsed as a
                // URI and decoded at no more than 300x300.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.getSmall_link())).setResizeOptions(new ResizeOptions(300, 300))
                        .setAutoRotateEnabled(true).build();
                // Reuses the view's current controller, and animated images start playing on their
                // own.
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request).setOldController(i_album_pic.getController()).setAutoPlayAnimations(true);
                controller.setControllerListener(new BaseControllerListener());
                i_album_pic.setController(controller.build());
                i_album_pic.setAspectRatio(1.0f);
            }
        }
    }
}
