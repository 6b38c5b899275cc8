/*
 * Backs a grid of image tiles where tapping an ordinary tile toggles it in or out of a selection
 * list capped at maxCount, and tapping the tile named "ADD" starts the camera to take a new photo.
 * The selection list lives in the adapter and is passed to every ImageSelectView in bind along
 * with imgWidth, so each tile reads its selected state from the same list. After a toggle, the
 * optional ImageSelectCallback gets the limit, the new count and the list, and every row is
 * rebound. Before the capture intent starts with request code ImageSelect.TAKE_PHOTO, the photo's
 * target path is stored in the static ImageSelect.photoPath.
 */
package com.melmemex.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.entity.SelectedImage;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.ui.activity.ImageSelect;
import com.melmemex.tt.ui.item.ImageSelectView;
import com.melmemex.tt.ui.item.ImageSelectView_;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ImageSelectAdapter extends RecyclerViewAdapterBase<SelectedImage, ImageSelectView> {

    /**
     * Width handed to each tile in bind; it stays 0 until setImgWidth is called.
     */
    private int imgWidth=0;

    /**
     * Replacing this list through the setter means later taps add to and remove from the caller's
     * own list object.
     */
    private ArrayList<SelectedImage> selectedImageList=new ArrayList<SelectedImage>();

    /**
     * Both the camera tile and the selection toggle compare with >=, so with the default 20 and 20
     * images already selected, both refuse and show the limit toast.
     */
    private int maxCount=20;

    public ArrayList<SelectedImage> getSelectedImageList() {
        return selectedImageList;
    }

    public void setSelectedImageList(ArrayList<SelectedImage> selectedImageList) {
        this.selectedImageList = selectedImageList;
    }

    private ImageSelectCallback imageSelectCallback;

    public ImageSelectCallback getImageSelectCallback() {
        return imageSelectCallback;
    }

    public void setImageSelectCallback(ImageSelectCallback imageSelectCallback) {
        this.imageSelectCallback = imageSelectCallback;
    }

    public int getImgWidth() {
        return imgWidth;
    }


    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }


    /**
     * Injected by AndroidAnnotations; the camera branch casts it to Activity, so the adapter must
     * be built from an Activity for the camera tile to work.
     */
    @RootContext
    Context context;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected ImageSelectView onCreateItemView(ViewGroup parent, int viewType) {
        return ImageSelectView_.build(context);
    }


    @Override
    public void onBindViewHolder(ViewWrapper<ImageSelectView> holder, int position) {
        final ImageSelectView view = holder.getView();
        final SelectedImage selectedImage = items.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tile whose name equals "ADD" is the camera entry, not a selectable image.
                if (selectedImage.name.equals("ADD")){

                    if (selectedImageList.size() >= maxCount) {
                        ToastUtils.showCenter(context, "不可以超过 " + maxCount + " 张哦~");
                    } else{

                        String photoPath= Environment.getExternalStorageDirectory()+"/zqcy/cache/camera";
                        // The current millisecond timestamp names the file, so each capture gets a
                        // new file under the camera cache directory.
                        String fileNme="/"+System.currentTimeMillis()+".jpg";
                        ImageSelect.photoPath =photoPath+fileNme;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(photoPath);
                        // The directory is created before its file URI is handed to the camera
                        // app, which writes the photo there.
                        if(!file.exists()){
                            file.mkdirs();
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageSelect.photoPath)));
                        ((Activity)context).startActivityForResult(intent, ImageSelect.TAKE_PHOTO);
                    }
                }
                else{

                    // Membership relies on SelectedImage's equals, so a second tap on the same
                    // image deselects it.
                    if (selectedImageList.contains(selectedImage)) {
                        selectedImageList.remove(selectedImage);

                    } else{
                        // The cap is only checked when adding; deselecting always succeeds.
                        if (selectedImageList.size() >= maxCount){
                            ToastUtils.showCenter(context,"不可以超过 "+maxCount+" 张哦~");
                            return;
                        }
                        selectedImageList.add(selectedImage);
                    }
                    if (imageSelectCallback!=null){
                        imageSelectCallback.onItemSelect(maxCount,selectedImageList.size(),selectedImageList);
                    }
                    // Every row is rebound because each tile's look depends on the shared list,
                    // not only the tapped tile.
                    notifyDataSetChanged();
                }
            }
        });
        // Binding runs after the listener is set, and a recycled view gets a fresh listener for
        // its new item.
        view.bind(selectedImage,selectedImageList,imgWidth);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ImageSelectCallback{

        public abstract void onItemSelect(int maxSelectCount,int curSelectCount,ArrayList<SelectedImage> selectedImageList);
    }
}
