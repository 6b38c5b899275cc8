/*
 * Lets the user pick images from the device's external media store in a three-column grid,
 * narrowed to one or more folders, and hands the choice back to the calling screen. A cursor
 * loader queries images newest first. onLoadFinished turns each row into a SelectedImage, groups
 * the rows into Folder entries by parent directory, and feeds both adapters. The grid adapter
 * reports each selection change through onItemSelect, which keeps selectedImageList and the
 * counter on the complete button current. complete() merges the selection into AlbumPickAdapter's
 * static album list, puts it in the result intent and finishes. Leaving by either back path asks
 * for confirmation when anything is selected.
 */
package com.melmemex.tt.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.adapter.AlbumPickAdapter;
import com.melmemex.tt.adapter.ImageFolderAdapter;
import com.melmemex.tt.adapter.ImageSelectAdapter;
import com.melmemex.tt.entity.Folder;
import com.melmemex.tt.entity.ImageBean;
import com.melmemex.tt.entity.SelectedImage;
import com.melmemex.tt.tools.AlbumTool;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.melmemex.tt.widget.fresco.FrescoImageView;
import com.melmemex.tt.widget.recyclerView.FrescoRecyclerView;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.KeyDown;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "a_image_select")
public class ImageSelect extends BaseActivity implements ImageSelectAdapter.ImageSelectCallback {
    /**
     * Loader ids passed to initLoader and checked in onCreateLoader; only LOADER_ALL is started in
     * this class.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    /**
     * Intent extra key for how many images may be picked; afterViews falls back to 9 when the
     * caller passes none.
     */
    public static final String MAX_COUNT = "max_count";

    /**
     * In onActivityResult, SELECT_PHOTO is compared with the result code and TAKE_PHOTO with the
     * request code.
     */
    public static final int SELECT_PHOTO = 1001;
    public static final int TAKE_PHOTO = 1;

    /**
     * Static path of a captured photo; onActivityResult checks that a file exists there and resets
     * the path to empty if it does not.
     */
    public static String photoPath = "";
    @ViewById(resName = "i_back")
    ImageView i_back;

    @ViewById(resName = "i_img_complete")
    Button i_img_complete;

    @ViewById(resName = "i_img_select_folder_layout")
    LinearLayout i_img_select_folder_layout;

    @ViewById(resName = "i_img_select_folder_name")
    TextView i_img_select_folder_name;

    @ViewById(resName = "i_img_select_preview")
    TextView i_img_select_preview;

    @ViewById(resName = "i_img_select_recycler")
    FrescoRecyclerView i_img_select_recycler;

    @Bean
    ImageSelectAdapter imageSelectAdapter;

    @ViewById(resName = "i_img_folder_recycler")
    FrescoRecyclerView i_img_folder_recycler;

    @Bean
    ImageFolderAdapter folderAdapter;

    /**
     * hasFolderGen gates folder grouping in onLoadFinished; isShowCamera decides whether
     * updateImages puts the ADD placeholder first.
     */
    private boolean hasFolderGen = false, isShowCamera = true;
    /**
     * Flipped by taps on the folder layout or the folder name to show or hide the folder list.
     */
    private boolean isShowFolder = false;

    /**
     * Every image from the last load, kept so the grid can return to the full set when no folder
     * is chosen.
     */
    public ArrayList<SelectedImage> allImageListSaved = new ArrayList<>();
    /**
     * Set by the adapter through onItemSelect and replaced, not merged, on each callback; both
     * back paths read its size.
     */
    private ArrayList<SelectedImage> selectedImageList = new ArrayList<>();
    /**
     * One Folder per distinct parent directory; reusing an entry depends on Folder equality
     * through contains and indexOf.
     */
    private ArrayList<Folder> resultFolderList = new ArrayList<>();

    GridLayoutManager layoutManager;
    StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * totalItemCount is read once in afterViews, before the loader has delivered any rows.
     */
    int visibleItemCount, totalItemCount, pastVisibleItems;

    private LoaderManager.LoaderCallbacks<Cursor> cursorLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Column order matters: index 0 is the path, 1 the display name and 2 the date added, used
        // both in the queries and when reading rows.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            // LOADER_ALL returns every external image, newest first by date added. LOADER_CATEGORY
            // filters with a LIKE match on the file path, so args must carry a "path" string; for
            // example "/sdcard/DCIM" becomes "%/sdcard/DCIM%" and matches any path containing it.
            // Any other id yields null.
            if (id == LOADER_ALL)
                return new CursorLoader(ImageSelect.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null, null, IMAGE_PROJECTION[2] + " DESC");
            else if (id == LOADER_CATEGORY)
                return new CursorLoader(ImageSelect.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like ?", new String[]{"%" + args.getString("path") + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {

                // Folders are rebuilt on every load, so old entries are dropped first.
                if (resultFolderList != null && resultFolderList.size() > 0) {
                    resultFolderList.clear();
                }

                ArrayList<SelectedImage> temp = new ArrayList<>();
                int count = data.getCount();
                // moveToFirst followed by the do-while reads each row once. With an empty cursor
                // nothing below runs, so the grid and folder list keep their previous contents.
                if (count > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        Log.e("SelectedImage", "SelectedImage    path    " + path);
                        SelectedImage mediaItem = new SelectedImage(name, path, dateTime);
                        temp.add(mediaItem);
                        // Groups each image under its parent directory. The first image seen in a
                        // directory becomes its cover, and since rows come newest first that is
                        // its newest image; e.g. /a/x.jpg then /a/y.jpg give one Folder "a" with
                        // images [x, y] and cover x.
                        if (!hasFolderGen) {
                            // get all folder data
                            File f = new File(path);
                            Folder folderItem = new Folder();
                            File parentFile = f.getParentFile();

                            // An image whose path has no parent directory still appears in the
                            // grid but joins no folder.
                            if (parentFile != null) {
                                folderItem.name = parentFile.getName();
                                folderItem.path = parentFile.getAbsolutePath();
                                folderItem.cover = mediaItem;
                                if (!resultFolderList.contains(folderItem)) {
                                    List<SelectedImage> images = new ArrayList<>();
                                    images.add(mediaItem);
                                    folderItem.images = (images);
                                    resultFolderList.add(folderItem);
                                } else {
                                    Folder item = resultFolderList.get(resultFolderList.indexOf(folderItem));
                                    item.images.add(mediaItem);
                                }
                            }
                        }
                    } while (data.moveToNext());

                    if (allImageListSaved != null && allImageListSaved.size() > 0) {
                        allImageListSaved.clear();
                    }

                    if (imageSelectAdapter.getItems() != null && imageSelectAdapter.getItems().size() > 0) {
                        imageSelectAdapter.getItems().clear();
                    }

                    // The grid takes the fresh list, then updateImages adds the ADD placeholder at
                    // position 0 when the camera tile is on.
                    allImageListSaved = temp;

                    imageSelectAdapter.setItems(allImageListSaved);
                    updateImages(imageSelectAdapter.getItems());
                    folderAdapter.setItems(resultFolderList);
                    // Sizes the grid for the loaded image count at three per row; the adapter then
                    // takes AlbumTool.IMAGE_WIDTH, read after that layout call, as its image
                    // width.
                    ViewGroup.LayoutParams layoutParams = i_img_select_recycler.getLayoutParams();
                    int spanCount = 3;
                    layoutParams = AlbumTool.setAlbumParameterNoHeight(temp.size(), 0, 1, spanCount, layoutParams);
                    i_img_select_recycler.setLayoutParams(layoutParams);
                    imageSelectAdapter.setImgWidth(AlbumTool.IMAGE_WIDTH);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @AfterViews
    public void afterViews() {

        int count = getIntent().getIntExtra(MAX_COUNT, 9);
        imageSelectAdapter.setMaxCount(count);
        imageSelectAdapter.setImageSelectCallback(this);
        i_img_select_recycler.setAdapter(imageSelectAdapter);
        i_img_select_recycler.setItemAnimator(new RecyclerViewItemAnimator());
        // Gives grid item removals a one-second animation.
        i_img_select_recycler.getItemAnimator().setRemoveDuration(1000);
        layoutManager = new GridLayoutManager(this, 3);
        i_img_select_recycler.setLayoutManager(layoutManager);

        // Starts the asynchronous media query; its rows arrive in onLoadFinished.
        getSupportLoaderManager().initLoader(LOADER_ALL, null, cursorLoaderCallbacks);
        totalItemCount = layoutManager.getItemCount();

        // A folder choice replaces the grid contents. Each chosen folder's images are appended in
        // order, so folders of 3 and 5 images give 8 items plus the ADD tile. No chosen folders
        // restores the full list and the all-images label, and the same fallback applies when the
        // chosen folders hold no images.
        folderAdapter.setOnFolderSelectedListener(new ImageFolderAdapter.OnFolderSelectedListener() {
            @Override
            public void select(List<Folder> folders) {

                imageSelectAdapter.getItems().clear();
                if (folders != null && folders.size() > 0) {
                    i_img_select_folder_name.setText("已选择 " + folders.size() + " 个文件夹");
                    for (int i = 0; i < folders.size(); i++) {
                        imageSelectAdapter.getItems().addAll(folders.get(i).images);
                    }

                } else {

                    imageSelectAdapter.setItems(allImageListSaved);
                    i_img_select_folder_name.setText("全部图片");
                }

                if (imageSelectAdapter.getItems().size() == 0) {
                    imageSelectAdapter.setItems(allImageListSaved);
                }

                updateImages(imageSelectAdapter.getItems());
            }
        });
        i_img_folder_recycler.setAdapter(folderAdapter);
        i_img_folder_recycler.setLayoutManager(new LinearLayoutManager(this));

        // The counter starts at zero out of AlbumPickAdapter.maxCount, and onItemSelect rewrites
        // it on each selection change.
        i_img_complete.setText("完成(0/" + AlbumPickAdapter.maxCount + ")");
    }


    @Click(resName = {"i_back", "i_img_complete", "i_img_select_folder_layout",
            "i_img_select_folder_name", "i_img_select_preview"})
    public void clickEvents(View view) {
        if (view.getId() == R.id.i_back) {
            // With images selected, leaving waits for the user to confirm in a dialog; either way
            // it finishes without setting a result.
            if (selectedImageList.size() > 0) {
                DialogUtils.confirmDialog(this, "友情提示", "您确定要放弃已选择的图片吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
            } else {
                finish();
            }

        } else if (view.getId() == R.id.i_img_complete) {

            complete();

        } else if (view.getId() == R.id.i_img_select_folder_layout || view.getId() == R.id.i_img_select_folder_name) {

            // Each tap flips the folder list between visible and gone.
            isShowFolder = !isShowFolder;
            if (isShowFolder) {
                i_img_folder_recycler.setVisibility(View.VISIBLE);
            } else {
                i_img_folder_recycler.setVisibility(View.GONE);
            }

        } else if (view.getId() == R.id.i_img_select_preview) {
            // Preview builds the viewer list from the adapter's current selection, using the path
            // for both ImageBean fields, and opens the viewer at index 0. With nothing selected it
            // shows a toast.
            ArrayList<ImageBean> imageSelected = new ArrayList<>();
            for (SelectedImage selectedImage : imageSelectAdapter.getSelectedImageList()) {
                ImageBean bean = new ImageBean(selectedImage.path, selectedImage.path);
                imageSelected.add(bean);
            }

            if (imageSelected.size() > 0) {
                ArrayList<String> viewImages = new ArrayList<>();

                for (ImageBean img : imageSelected) {
                    viewImages.add(img.getReal_link());
                }

                ImageUtils.startImageViewer(
                        this,
                        0, viewImages);
            } else {
                ToastUtils.showCenter(this, "都没选照片,你预览个啥呢?");
            }
        }
    }


    /**
     * Keeps a single ADD placeholder at position 0 while the camera tile is on; the contains check
     * uses SelectedImage equality, so repeated calls do not add a second one.
     */
    public void updateImages(List<SelectedImage> images) {
        // 是否显示拍照图片的位置
        if (isShowCamera && !images.contains(new SelectedImage("ADD", "ADD", 0))) {
            images.add(0, new SelectedImage("ADD", "ADD", 0));
        }
        imageSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelect(int maxCount, int count, ArrayList<SelectedImage> images) {
        i_img_complete.setText("完成(" + count + "/" + maxCount + ")");
        selectedImageList = images;
    }

    /**
     * Works to a combined limit of 9 across the shared album list and this selection. Any ADD
     * marker is first taken out of the shared list, and one is appended to the selection only when
     * the combined count is under 9; e.g. 4 existing plus 3 new gives 7 and gets a marker, 4 plus
     * 5 gives 9 and does not. finish runs even when the list is null.
     */
    public void complete() {
        if (selectedImageList != null) {
            SelectedImage addImage = new SelectedImage("ADD", "ADD", 0);
            if (AlbumPickAdapter.albumArrayList.contains(addImage)) {
                AlbumPickAdapter.albumArrayList.remove(addImage);
            }

            if ((AlbumPickAdapter.albumArrayList.size() + selectedImageList.size()) < 9) {
                selectedImageList.add(addImage);
            }

            // Removes a marker again when the combined count is exactly 9 and the shared list
            // still holds one.
            if (AlbumPickAdapter.albumArrayList.size() + selectedImageList.size() == 9 && AlbumPickAdapter.albumArrayList.contains(addImage)) {
                AlbumPickAdapter.albumArrayList.remove(addImage);
            }

            AlbumPickAdapter.addToAlbumArrayListStatic(selectedImageList);
            Log.e("SELECTED_CODE", "SELECTED_CODE");
            Intent data = new Intent(ImageSelect.this, Publish_.class);
            data.putExtra("SELECTED_IMAGE_LIST", selectedImageList);
            setResult(Publish.SELECTED_CODE, data);
        }
        finish();
    }

    @Override
    public void finish() {
        FrescoImageView.clearMemoryCache();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only TAKE_PHOTO requests are handled. An OK result with no intent data means the camera
        // wrote to photoPath: if that file exists the activity returns TAKE_PHOTO and closes,
        // otherwise photoPath is reset. A SELECT_PHOTO result code returns the current selection
        // with SELECTED_CODE and closes.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK)        //表示按了拍照后的确定
                {
                    if (data == null) {
                        File file = new File(photoPath);

                        if (file.exists()) {
                            setResult(TAKE_PHOTO, data);
                            finish();
                        } else {
                            photoPath = "";
                        }
                    }
                } else if (resultCode == SELECT_PHOTO) {
                    if (selectedImageList != null) {
                        Intent intent = new Intent(ImageSelect.this, Publish_.class);
                        intent.putExtra("SELECTED_IMAGE_LIST", selectedImageList);
                        setResult(Publish.SELECTED_CODE, intent);
                    }

                    finish();
                }
                break;
        }
    }

    @KeyDown(KeyEvent.KEYCODE_BACK)
    void backKeyPressed() {
        if (selectedImageList.size() > 0) {
            DialogUtils.confirmDialog(this, "温馨提示", "您确定要放弃已选择的图片吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null);
        } else {
            finish();
        }
    }
}
