/*
 * Row for one image folder in a picker. It shows a cover decoded from the folder's first image,
 * the folder name, the image count, and a selected or unselected indicator depending on whether
 * the folder is in the caller's selection list. The generated FolderView_ subclass inflates the
 * layout and fills the view fields before bind is called.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.tt.R;
import com.melmemex.tt.entity.Folder;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_folder")
public class FolderView extends RelativeLayout {
    public static final int ITEM_HEIGHT_DP = 72;
    public static final int MAX_SELECT = 20;

    @ViewById(resName = "cover")
    public SimpleDraweeView cover;
    @ViewById(resName = "name")
    TextView name;
    @ViewById(resName = "size")
    TextView size;
    @ViewById(resName = "indicator")
    public ImageView indicator;


    public FolderView(Context context) {
        super(context);
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * A null folder leaves the row exactly as it was. For a non-null folder, folderSelect must be
     * non-null, and contains decides the indicator through Folder's equals.
     */
    public void bind(List<Folder> folderSelect , Folder folder, Context context) {
        if (null != folder) {
            if (folderSelect.contains(folder)) {
                indicator.setImageResource(R.drawable.btn_selected);
            } else {
                indicator.setImageResource(R.drawable.btn_unselected);
            }
            // An empty folder skips loading, so the cover keeps whatever image the view last
            // showed.
            if (folder.images.size() > 0) {
                // The first image is read from its local file path, downsampled toward 300×300,
                // and rotated according to its orientation metadata.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(folder.images.get(0).path)))
                        .setResizeOptions(new ResizeOptions(300, 300))
                        .setAutoRotateEnabled(true)
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(cover.getController())
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new BaseControllerListener<ImageInfo>())
                        .build();
                cover.setController(controller);
            }
            name.setText(folder.name);
            // Five images, for example, produce "5张图".
            size.setText(folder.images.size() + "张图");
        }

    }

}
