/*
 * Drives the image-picking grid of a post editor. A single static list of SelectedImage entries is
 * shared by all instances and static helpers. While fewer than MAX_COUNT slots are filled, the
 * list ends with a placeholder entry whose path is TAKE_PHOTO_TAG. initMaxCount recomputes
 * maxCount, the number of images still allowed, appends that placeholder when needed, and starts
 * correctDegree, which rewrites the paths of rotated images on a background thread. The Handler
 * then refreshes the grid and tells an OnCanSendListener whether sending is allowed. Tapping the
 * placeholder opens the picker, tapping an image opens a viewer, and the delete icon removes an
 * entry.
 */
package com.melmemex.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.entity.SelectedImage;
import com.melmemex.tt.tools.CameraUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.ui.activity.ImageSelect;
import com.melmemex.tt.ui.activity.ImageSelect_;
import com.melmemex.tt.ui.activity.Publish;
import com.melmemex.tt.ui.item.AlbumPickView;
import com.melmemex.tt.ui.item.AlbumPickView_;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AlbumPickAdapter extends RecyclerViewAdapterBase<String, AlbumPickView> {

    public static final String TAG = "ADD";
    public static final int MAX_COUNT = 9;
    /**
     * Path marker of the trailing add-image placeholder; it has the same text as TAG, which
     * addPhoto uses to ignore that marker.
     */
    public static final String TAKE_PHOTO_TAG = "ADD";
    /**
     * Set to false when an image is opened in the viewer; no code here sets it back.
     */
    public static boolean isRefresh = true;
    public static int maxCount = 0;//可选图片数量
    public static String CAMERA_PHOTO_PATH = "";
    /**
     * Static, so the last constructor call or injection decides which context every instance uses
     * to build views and start activities; the click handlers cast it to Activity.
     */
    @RootContext
    public static Context context;
    /**
     * Shared by every adapter instance and static method; holds the chosen images plus, when not
     * full, one trailing placeholder.
     */
    public static ArrayList<SelectedImage> albumArrayList = new ArrayList<>();
    private int widthHeight = 0;
    private OnCanSendListener onCanSendListener = null;
    /**
     * Receives messages from the correctDegree thread: 1 disables sending before work starts, 0
     * refreshes the grid and re-enables sending, and any other value only refreshes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://有分享按钮可用
                    notifyDataSetChanged();
                    if (onCanSendListener != null)
                        onCanSendListener.canSend(true);
                    break;
                case 1://没有分享按钮可用
                    if (onCanSendListener != null)
                        onCanSendListener.canSend(false);
                    break;
                default:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Runs initMaxCount at once, so building an adapter appends the placeholder when room remains
     * and starts a degree-correction pass.
     */
    public AlbumPickAdapter(Context mContext) {
        context = mContext;
        initMaxCount();
    }

    public OnCanSendListener getOnCanSendListener() {
        return onCanSendListener;
    }

    public void setOnCanSendListener(OnCanSendListener onCanSendListener) {
        this.onCanSendListener = onCanSendListener;
    }

    /**
     * Empties the current list before adopting the given list object itself, so anyone else
     * holding the old list sees it cleared. The placeholder is appended only when the size is
     * below the stored maxCount, which is not recomputed here. A null argument leaves the shared
     * list null.
     */
    public static void setAlbumArrayList(ArrayList<SelectedImage> albumArrayList) {
        if (AlbumPickAdapter.albumArrayList == null)
            AlbumPickAdapter.albumArrayList = new ArrayList<>();
        AlbumPickAdapter.albumArrayList.clear();
        AlbumPickAdapter.albumArrayList = albumArrayList;
        if (AlbumPickAdapter.albumArrayList != null)
            if (AlbumPickAdapter.albumArrayList.size() < maxCount) {
                AlbumPickAdapter.albumArrayList.add(AlbumPickAdapter.albumArrayList.size(), new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0));
            }
    }


    /**
     * Appends the given entries after whatever is already there, including an existing
     * placeholder, then lets initMaxCount recount and start degree correction.
     */
    public void addToAlbumArrayList(List<SelectedImage> albumArrayList) {
        if (AlbumPickAdapter.albumArrayList == null)
            AlbumPickAdapter.albumArrayList = new ArrayList<>();
        AlbumPickAdapter.albumArrayList.addAll(albumArrayList);
        initMaxCount();
    }

    /**
     * Static form of addToAlbumArrayList for callers without an instance; it recounts with
     * initMaxCountStatic, which neither starts degree correction nor touches the Handler.
     */
    public static void addToAlbumArrayListStatic(List<SelectedImage> albumArrayList) {
        if (AlbumPickAdapter.albumArrayList == null)
            AlbumPickAdapter.albumArrayList = new ArrayList<>();
        AlbumPickAdapter.albumArrayList.addAll(albumArrayList);
        initMaxCountStatic();
    }


    /**
     * Adds a camera image. The placeholder is taken out first so it frees a slot, the image is
     * appended only while fewer than MAX_COUNT entries remain, and initMaxCount then re-appends
     * the placeholder if room is left. With 9 real images already present, the new one is dropped.
     */
    public void addTakePhoto(SelectedImage uri) {
        SelectedImage temp = (new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0));
        if (albumArrayList.contains(temp)) {
            albumArrayList.remove(temp);
        }
        if (albumArrayList.size() < MAX_COUNT) {
            albumArrayList.add(uri);
        } else if (albumArrayList.size() == MAX_COUNT) {
            if (albumArrayList.contains(temp)) {
                albumArrayList.remove(temp);
            }
            if (albumArrayList.size() < MAX_COUNT) {
                albumArrayList.add(uri);
            }
        }
        initMaxCount();
    }

    public int getWidthHeight() {
        return widthHeight;
    }

    public void setWidthHeight(int widthHeight) {
        this.widthHeight = widthHeight;
    }


    @Override
    protected AlbumPickView onCreateItemView(ViewGroup parent, int viewType) {
        return AlbumPickView_.build(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<AlbumPickView> holder, final int position) {
        final AlbumPickView v = holder.getView();
        final SelectedImage imageBean = albumArrayList.get(position);
        // The placeholder entry hides its delete icon and opens the picker; every other entry
        // opens the viewer.
        if (imageBean.path.equals(TAKE_PHOTO_TAG)) {
            v.imageDel.setVisibility(View.INVISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置相册管理点击事件
                    Log.e("Click", "点击相册选择跳转    " + TAKE_PHOTO_TAG);
                    ImageSelect.photoPath = TAKE_PHOTO_TAG;
                    // Recomputed right before launching so the picker receives the current number
                    // of free slots as max_count; the result returns to the host Activity under
                    // Publish.TAKE_PHOTO.
                    initMaxCount();
                    Intent intent = new Intent(context, ImageSelect_.class);
                    intent.putExtra("max_count", maxCount);
                    ((Activity) context).startActivityForResult(intent, Publish.TAKE_PHOTO);
                }
            });
        } else {
            v.imageDel.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置查看大图点击事件
                    ArrayList<String> thumbUrls = new ArrayList<>();
                    // Collects the path of every entry in list order, so the tapped position
                    // points at the same image in the viewer.
                    for (SelectedImage bean : albumArrayList) {
                        thumbUrls.add(bean.path);
                    }
                    ImageUtils.startImageViewer((Activity) context, position, thumbUrls);
                    isRefresh = false;
                }
            });
        }
        v.imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then notifies the removal and the
                // shift of every later item.
                albumArrayList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, albumArrayList.size() - position);
                // Re-appends the placeholder when the list has dropped below maxCount and has
                // none; if one is already there, initMaxCount runs and the handler returns early.
                if (albumArrayList != null)
                    if (albumArrayList.size() < maxCount) {
                        if (!albumArrayList.contains(new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0)))
                            albumArrayList.add(albumArrayList.size(), new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0));
                        else {
                            initMaxCount();
                            return;
                        }
                    }
                initMaxCount();
            }
        });
        v.bind(imageBean, widthHeight, context);
    }


    @Override
    public int getItemCount() {
        return albumArrayList.size();
    }

    /**
     * Recounts free slots and keeps the placeholder rule. Below MAX_COUNT without a placeholder,
     * e.g. 3 images: maxCount = 9 - 3 = 6 and a placeholder is appended. With one, e.g. 3 images
     * plus placeholder (size 4): 9 - 4 + 1 = 6. At exactly 9 entries the result is 1 if one of
     * them is the placeholder, else 0; above 9 it is 0. A null list becomes empty with maxCount 9
     * and no placeholder.
     */
    public void initMaxCount() {
        if (AlbumPickAdapter.albumArrayList == null) {
            albumArrayList = new ArrayList<>();
            maxCount = MAX_COUNT;
        } else if (AlbumPickAdapter.albumArrayList != null && AlbumPickAdapter.albumArrayList.size() < MAX_COUNT) {
            if (!AlbumPickAdapter.albumArrayList.contains(new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0))) {
                maxCount = AlbumPickAdapter.MAX_COUNT - AlbumPickAdapter.albumArrayList.size();
                AlbumPickAdapter.albumArrayList.add(AlbumPickAdapter.albumArrayList.size(), new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0));
            } else {
                maxCount = AlbumPickAdapter.MAX_COUNT - AlbumPickAdapter.albumArrayList.size() + 1;
            }

        } else if (AlbumPickAdapter.albumArrayList != null && AlbumPickAdapter.albumArrayList.size() == MAX_COUNT) {
            if (AlbumPickAdapter.albumArrayList.contains(new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0))) {
                maxCount = 1;
            } else {
                maxCount = 0;
            }
        } else {
            maxCount = 0;
        }
        // Runs on every recount, so each call starts a new background pass that first disables and
        // then re-enables sending.
        correctDegree();
    }

    /**
     * Same counting and placeholder handling as initMaxCount, but without calling correctDegree.
     */
    public static void initMaxCountStatic() {
        if (AlbumPickAdapter.albumArrayList == null) {
            albumArrayList = new ArrayList<>();
            maxCount = MAX_COUNT;
        } else if (AlbumPickAdapter.albumArrayList != null && AlbumPickAdapter.albumArrayList.size() < MAX_COUNT) {
            if (!AlbumPickAdapter.albumArrayList.contains(new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0))) {
                maxCount = AlbumPickAdapter.MAX_COUNT - AlbumPickAdapter.albumArrayList.size();
                AlbumPickAdapter.albumArrayList.add(AlbumPickAdapter.albumArrayList.size(), new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0));
            } else {
                maxCount = AlbumPickAdapter.MAX_COUNT - AlbumPickAdapter.albumArrayList.size() + 1;
            }

        } else if (AlbumPickAdapter.albumArrayList != null && AlbumPickAdapter.albumArrayList.size() == MAX_COUNT) {
            if (AlbumPickAdapter.albumArrayList.contains(new SelectedImage(TAKE_PHOTO_TAG, TAKE_PHOTO_TAG, 0))) {
                maxCount = 1;
            } else {
                maxCount = 0;
            }
        } else {
            maxCount = 0;
        }
    }

    /**
     * Inserts at the front, ahead of the placeholder, and spends one slot of maxCount; when no
     * slot is left, the path is ignored. The marker path itself is never added.
     */
    public void addPhoto(String path) {
        Log.e("addPhoto", "addPhoto  " + path);
        if (!path.equals(TAG)) {
            if (albumArrayList == null) {
                albumArrayList = new ArrayList<>();
                maxCount = MAX_COUNT;
                albumArrayList.add(0, new SelectedImage(path, path, 0));
                maxCount--;
            } else if (maxCount > 0) {
                albumArrayList.add(0, new SelectedImage(path, path, 0));
                maxCount--;
            }
            notifyDataSetChanged();
        }
    }

    public void correctDegree() {
        // The list is a shallow copy: the thread walks its own list, but the SelectedImage objects
        // are shared, so path updates also show up in the adapter's list.
        final ArrayList<SelectedImage> images = new ArrayList<>(albumArrayList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //将分享按钮设为不可用
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < images.size(); i++) {
                    // Skips any path containing the marker text, which covers the placeholder.
                    if (images.get(i).path.contains("ADD")) {
                        continue;
                    }
                    int degree = CameraUtils.readPictureDegree(images.get(i).path);
                    // Only images with a nonzero degree from CameraUtils are rewritten, and only
                    // when a corrected file comes back; otherwise the old path stays.
                    if (degree != 0) {
                        File file = CameraUtils.getCorrectDegreeBitmap(images.get(i).path);
                        if (file != null) {
                            images.get(i).path = file.getAbsolutePath();
                        }
                    }
                }
                //将分享按钮设为可用
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Called through the Handler with false while degree correction runs and true after it
     * finishes.
     */
    public interface OnCanSendListener {
        void canSend(boolean canSend);
    }
}
