/*
 * Full-screen pager of images given as a thumbnail URL list plus an optional, index-aligned list
 * of large versions, with long-press saving to the gallery. The showActivity helpers build the
 * intent; onCreate copies the lists, closes if the large list's size differs, then sets up the
 * pager and the save overlay. SamplePagerAdapter shows each thumbnail, then starts loading the
 * large version, and allows zoom and long press only after the thumbnail has loaded. A tap on the
 * photo closes the viewer, and saveImageToGallery copies the image loader's disk-cached file into
 * FileUtil.MTC_SAVE_PATH and triggers a media scan.
 */
package com.solnedex.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solnedex.workbench.R;
import com.solnedex.workbench.common.base.activity.BaseActivity;
import com.solnedex.workbench.ui.mail.FileUtil;
import com.solnedex.workbench.common.utils.ViewUtil;
import com.solnedex.workbench.common.view.photoviewcb.PhotoView;
import com.solnedex.workbench.common.view.photoviewcb.PhotoViewAttacher;
import com.solnedex.workbench.ui.mail.HackyViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class ImageShowActivity extends BaseActivity {
    /**
     * Extra keys; the list form of showActivity writes the same three values as string literals.
     */
    public final static String INTENT_IMAGE_THUMB_LIST = "image_list_t";
    public final static String INTENT_IMAGE_LARGE_LIST = "image_list_l";
    public final static String INTENT_IMAGE_POSITION = "image_position";

    private ViewPager mViewPager;
    private TextView long_click_for_save;
    private ImageView mShowMoreIv;
    private LinearLayout long_click_view;

    /**
     * Both lists are index-aligned: entry i of the large list is the full version of thumbnail i,
     * and an empty entry means no large version exists for that page.
     */
    private ArrayList<String> urlThumbList = new ArrayList<String>();
    private ArrayList<String> urlLargeList = new ArrayList<String>();

    /**
     * position picks the first page shown; the two lists must be the same size or onCreate closes
     * at once.
     */
    public static void showActivity(Context context, ArrayList<String> urlThumbList, ArrayList<String> urlLargeList, int position) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra("image_list_t", urlThumbList);
        intent.putExtra("image_list_l", urlLargeList);
        intent.putExtra("image_position", position);
        context.startActivity(intent);
    }

    /**
     * Single-image form. The large list is added only when urlLarge is non-empty, so otherwise
     * only the thumbnail is shown; no position is passed, so page 0 opens.
     */
    public static void showActivity(Context context, String urlThumb, String urlLarge) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(urlThumb);
        intent.putExtra(INTENT_IMAGE_THUMB_LIST, urls);
        if (!TextUtils.isEmpty(urlLarge)) {
            ArrayList<String> urlsLarge = new ArrayList<String>();
            urlsLarge.add(urlLarge);
            intent.putExtra("image_list_l", urlsLarge);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int position = intent.getIntExtra(INTENT_IMAGE_POSITION, 0);
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no thumbnail extra the list stays empty and the pager has zero pages.
        ArrayList<String> urlsThumb = (ArrayList<String>) getIntent().getSerializableExtra(INTENT_IMAGE_THUMB_LIST);
        int position = getIntent().getIntExtra(INTENT_IMAGE_POSITION, 0);
        if (urlsThumb != null){
            urlThumbList.addAll(urlsThumb);
        }

        ArrayList<String> urlsLarge = (ArrayList<String>) getIntent().getSerializableExtra(INTENT_IMAGE_LARGE_LIST);
        if (urlsLarge != null) {
            // For example, 3 thumbnails with 2 large URLs makes the activity finish before any
            // layout is set.
            if (urlsLarge.size() != urlThumbList.size()){
                finish();
                return ;
            }
            urlLargeList.addAll(urlsLarge);
        }

        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // An intent carrying no extras at all closes the activity without inflating the layout.
        if (getIntent().getExtras() == null) {
            finishActivity();
        } else {
            setContentView(R.layout.activity_view_pager);

            setSwipeBackEnable(false);

            long_click_for_save = (TextView) findViewById(R.id.long_click_for_save);
            mShowMoreIv = (ImageView) findViewById(R.id.show_more_iv);
            long_click_view = (LinearLayout) findViewById(R.id.long_click_view);

            // Tapping the overlay hides it without saving.
            long_click_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long_click_view.setVisibility(View.GONE);
                }
            });

            long_click_for_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ViewUtil.canClick gates the tap; the page being saved is the pager's current
                    // item.
                    if (ViewUtil.canClick()) {
                        long_click_view.setVisibility(View.GONE);
                        saveImageToGallery(mViewPager.getCurrentItem());
                    }
                }
            });

            mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
            mViewPager.setAdapter(new SamplePagerAdapter(urlThumbList, urlLargeList));
            mViewPager.setCurrentItem(position);
            // The more icon appears only when there is more than one image.
            if (urlThumbList.size() > 1) {
                mShowMoreIv.setVisibility(View.VISIBLE);
                mShowMoreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewUtil.canClick()) {
                        }
                    }
                });
            } else {
                mShowMoreIv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds one PhotoView per page from the activity's own list objects, so page i always pairs
     * thumbnail i with large URL i.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> urlThumbList;
        private ArrayList<String> urlLargeList;

        public SamplePagerAdapter(ArrayList<String> mediaUrlsThumb, ArrayList<String> mediaUrlsLarge) {
            this.urlThumbList = mediaUrlsThumb;
            this.urlLargeList = mediaUrlsLarge;
        }

        @Override
        public int getCount() {
            // Page count follows the thumbnail list; the large list is only looked up by index.
            return urlThumbList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            // The PhotoView is both added to the container and returned as the page key, which
            // isViewFromObject then compares by identity.
            container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // The thumbnail is always loaded first; during that load zoom and long press are
            // switched off.
            ImageLoader.getInstance().displayImage(urlThumbList.get(position), photoView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    //加载低清图时 取消长按监听并禁止缩放
                    photoView.setOnLongClickListener(null);
                    photoView.setZoomable(false);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Once the thumbnail is shown, a non-empty large URL at the same index is
                    // loaded into the same view on top of it. Since onCreate rejects size
                    // mismatches, any non-empty large list has an entry for every position.
                    if (urlLargeList != null && urlLargeList.size() > 0 && !TextUtils.isEmpty(urlLargeList.get(position))) {
                        //如果有原图, 加载原图
                        ImageLoader.getInstance().displayImage(urlLargeList.get(position), photoView);
                    }
                    // Zoom and long press are enabled once the thumbnail is done, even while the
                    // large image is still loading; the long-press handler returns false, so it
                    // does not consume the event.
                    photoView.setZoomable(true);
                    photoView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            long_click_view.setVisibility(View.VISIBLE);
                            return false;
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            // A tap on the photo or on the view around it closes the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finishActivity();
                }
            });

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finishActivity();
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private void saveImageToGallery(int position) {
        File file = null;
        // The large image's cached file is preferred when a large URL exists for this page;
        // otherwise the thumbnail's cached file is used.
        if (urlLargeList != null && urlLargeList.size() > 0 && !TextUtils.isEmpty(urlLargeList.get(position))) {
            // 优先加载原图缓存
            file = ImageLoader.getInstance().getDiskCache().get(urlLargeList.get(position));
        } else {
            // 没有原图缓存,加载非原图缓存
            file = ImageLoader.getInstance().getDiskCache().get(urlThumbList.get(position));
        }
        // The copy is named after the cached file with ".jpg" appended. An existing file of that
        // name is kept, not overwritten, yet the success toast and scan still happen.
        File newFile = new File(FileUtil.MTC_SAVE_PATH, file.getName() + ".jpg"); // 指定新的name
        try {
            if (!newFile.exists()) {
                FileUtils.copyFile(file, newFile);
            }
            Toast.makeText(this, "图片已保存至" + FileUtil.MTC_SAVE_PATH + "下", Toast.LENGTH_LONG).show();
            // The media scan broadcast makes the copied file show up in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFile.getAbsolutePath())));
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();

        }
    }

    private void finishActivity() {
        finish();
    }
}
