/*
 * Shows a swipeable preview of local image paths and lets the user mark each one as selected and
 * as original, writing those choices straight into the static ImageChooserActivity.mSelectedImage
 * and mOriginImage. The paths, starting position, confirm text, single-choice flag and remaining
 * quota arrive as intent extras. onCreate must run findViews, initDatas, initViews and
 * setListeners in that order, because each step uses fields set by the earlier ones.
 * current_position is the shared cursor: the page listener moves it, and both checkbox listeners
 * act on the path at it. The confirm button returns RESULT_OK only when something is selected;
 * back returns RESULT_CANCELED.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solnedex.workbench.R;
import com.solnedex.workbench.common.view.photoviewcb.PhotoView;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览界面
 */
public class ImageBrowserActivity extends Activity implements View.OnClickListener {
    private RelativeLayout rl_title_bar_back;
    private TextView tv_title_bar_title, tv_title_bar_next, tv_msg_image_preview_bottom_select,
            tv_msg_image_preview_bottom_origin;
    private CheckBox cb_msg_image_preview_bottom_select, cb_msg_image_preview_bottom_origin;
    /**
     * Replaced in initDatas by the img_paths extra; the page count, the title counter and every
     * checkbox action index into this list.
     */
    private ArrayList<String> img_paths = new ArrayList<String>();
    /**
     * Index of the page being shown; it starts from the extra, then follows onPageSelected, and
     * the checkbox listeners read it to know which path they change.
     */
    private int current_position;
    // 图片点击放大预览
    private HackyViewPager mViewPager;
    private LayoutInflater mInflater;
    private SamplePagerAdapter samplePagerAdapter;
    private String confirmText;
    /**
     * When true, the confirm button shows only confirmText and no count.
     */
    private Boolean from_single_choose;
    /**
     * Used as the denominator in the confirm counter; it defaults to 9 when the extra is missing.
     */
    private int surplus;

    /**
     * 启动图片预览
     *
     * @param context
     * @param img_paths
     * @param position
     */
    public static void startImageBrowserActivityFromPreview(Context context,
                                                            ArrayList<String> img_paths, int position, String confirmText, boolean from_Choose_single, int surplus) {
        // The extra keys must match those read in initDatas, and the context must be an Activity
        // because it is cast to start for a result with request code 1; the caller then receives
        // the RESULT_OK or RESULT_CANCELED set in onClick.
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putStringArrayListExtra("img_paths", img_paths);
        intent.putExtra("current_position", position);
        intent.putExtra("confirm_text", confirmText);
        intent.putExtra("from_single_choose", from_Choose_single);
        intent.putExtra("surplus_size", surplus);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Listeners are attached only after initViews sets the initial check states, so those
        // setChecked calls do not fire the listeners or change the shared selections.
        findViews();
        initDatas();
        initViews();
        setListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the analytics session for this screen, paired with the call in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void findViews() {
        mViewPager = (HackyViewPager) findViewById(R.id.vp_img_browser);
        rl_title_bar_back = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
        tv_title_bar_next = (TextView) findViewById(R.id.tv_title_bar_next);
        tv_msg_image_preview_bottom_select = (TextView) findViewById(R.id.tv_msg_image_preview_bottom_select);
        tv_msg_image_preview_bottom_origin = (TextView) findViewById(R.id.tv_msg_image_preview_bottom_origin);
        cb_msg_image_preview_bottom_select = (CheckBox) findViewById(R.id.cb_msg_image_preview_bottom_select);
        cb_msg_image_preview_bottom_origin = (CheckBox) findViewById(R.id.cb_msg_image_preview_bottom_origin);
    }

    public void initDatas() {
        img_paths = getIntent().getStringArrayListExtra("img_paths");
        current_position = getIntent().getIntExtra("current_position", 0);
        confirmText = getIntent().getStringExtra("confirm_text");
        from_single_choose = getIntent().getBooleanExtra("from_single_choose", false);
        // Defaults are position 0, multi-choice, and a surplus of 9.
        surplus = getIntent().getIntExtra("surplus_size", 9);
    }

    public void initViews() {
        tv_title_bar_next.setAlpha(1);
        tv_title_bar_next.setVisibility(View.VISIBLE);
        tv_title_bar_next.setText(confirmText);
        // The counter is 1-based: position 2 of 5 paths reads "3/5".
        tv_title_bar_title.setText((current_position + 1) + "/" + img_paths.size());
        tv_msg_image_preview_bottom_origin.setText("原图");
        tv_msg_image_preview_bottom_select.setText("选择");
        tv_title_bar_next.setAlpha(1f);
        if (from_single_choose) {
            tv_title_bar_next.setText(confirmText);
        } else {
            // The initial counter uses the number of previewed paths over surplus. The select
            // listener later uses the shared selection size over surplus.
            tv_title_bar_next.setText(confirmText + "(" + img_paths.size() + "/" + surplus + ")");
        }

        mInflater = LayoutInflater.from(this);

        samplePagerAdapter = new SamplePagerAdapter();
        mViewPager.setAdapter(samplePagerAdapter);
        // setCurrentItem runs before the size check below, so the pager clamps an out-of-range
        // position on its own.
        mViewPager.setCurrentItem(current_position);
        // The guard covers a start position past the list; the checkboxes show whether the
        // starting path is already selected or marked original, and an original path also shows
        // the file's byte length formatted by AccountUtils.getFileLength.
        if (current_position < img_paths.size()) {
            String path = img_paths.get(current_position);
            cb_msg_image_preview_bottom_select.setChecked(ImageChooserActivity.mSelectedImage.contains(path));
            if (ImageChooserActivity.mOriginImage.contains(path)) {
                cb_msg_image_preview_bottom_origin.setChecked(true);
                tv_msg_image_preview_bottom_origin.setText("原图(" + AccountUtils.getFileLength(new File(path).length()) + ")");
            }
        }
    }

    public void setListeners() {
        tv_title_bar_next.setOnClickListener(this);
        rl_title_bar_back.setOnClickListener(this);
        // Checking marks the current path as original and shows its size; unchecking removes the
        // mark and resets the label. This also fires when onPageSelected changes the box for a new
        // page, and because current_position is already updated by then, the change applies to the
        // newly shown path.
        cb_msg_image_preview_bottom_origin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    File file = new File(img_paths.get(current_position));
                    if (file != null) {
                        tv_msg_image_preview_bottom_origin.setText("原图(" + AccountUtils.getFileLength(file.length()) + ")");
                        ImageChooserActivity.mOriginImage.add(img_paths.get(current_position));
                    } else
                        tv_msg_image_preview_bottom_origin.setText("原图");
                } else {
                    tv_msg_image_preview_bottom_origin.setText("原图");
                    ImageChooserActivity.mOriginImage.remove(img_paths.get(current_position));
                }

            }
        });
        // The current path is added only if absent and removed only if present, so a setChecked
        // from onPageSelected that matches the shared state changes nothing. The counter uses the
        // shared selection size: 2 selected with a surplus of 9 reads confirmText + "(2/9)".
        // Removing the last selection dims the button to half alpha and drops the count.
        cb_msg_image_preview_bottom_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!ImageChooserActivity.mSelectedImage.contains(img_paths.get(current_position))) {
                        ImageChooserActivity.mSelectedImage.add(img_paths.get(current_position));
                        tv_title_bar_next.setAlpha(1f);
                        if (from_single_choose) {
                            tv_title_bar_next.setText(confirmText);
                        } else {
                            tv_title_bar_next.setText(confirmText + "(" + ImageChooserActivity.mSelectedImage.size() + "/" + surplus + ")");
                        }
                    }
                } else {
                    if (ImageChooserActivity.mSelectedImage.contains(img_paths.get(current_position))) {
                        ImageChooserActivity.mSelectedImage.remove(img_paths.get(current_position));
                        if (ImageChooserActivity.mSelectedImage.size() == 0) {
                            tv_title_bar_next.setAlpha(0.5f);
                            tv_title_bar_next.setText(confirmText);
                        } else {
                            tv_title_bar_next.setAlpha(1f);
                            if (from_single_choose) {
                                tv_title_bar_next.setText(confirmText);
                            } else {
                                tv_title_bar_next.setText(confirmText + "(" + ImageChooserActivity.mSelectedImage.size() + "/" + surplus + ")");
                            }
                        }
                    }
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Set before the setChecked calls below, because those can trigger the checkbox
                // listeners, which read current_position.
                current_position = position;
                tv_title_bar_title.setText((position + 1) + "/" + img_paths.size());
                if (ImageChooserActivity.mSelectedImage.contains(img_paths.get(position))) {
                    cb_msg_image_preview_bottom_select.setChecked(true);
                } else {
                    cb_msg_image_preview_bottom_select.setChecked(false);
                }
                // The size label is rewritten only for an original path; otherwise
                // setChecked(false) fires the origin listener if the box was checked, and that
                // listener resets the label.
                if (ImageChooserActivity.mOriginImage.contains(img_paths.get(position))) {
                    cb_msg_image_preview_bottom_origin.setChecked(true);
                    File file = new File(img_paths.get(position));
                    if (file != null) {
                        tv_msg_image_preview_bottom_origin.setText("原图(" + AccountUtils.getFileLength(file.length()) + ")");
                    } else {
                        tv_msg_image_preview_bottom_origin.setText("原图");
                    }
                } else {
                    cb_msg_image_preview_bottom_origin.setChecked(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Cancelling does not undo changes already written to the shared selection sets.
        switch (view.getId()) {
            case R.id.rl_title_bar_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_title_bar_next:
                // The check counts the whole shared selection, including images chosen before this
                // screen opened.
                if (ImageChooserActivity.mSelectedImage.size() == 0)
                    Toast.makeText(this, "至少选择一张图片发送", Toast.LENGTH_SHORT).show();
                else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }


    /**
     * 图片预览适配器
     */
    private class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Each path in the list gets one page.
            return img_paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing ones.
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.activity_image_browser_item, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_img_browser);
            view.setBackgroundColor(Color.WHITE);
            ImageLoader.getInstance().displayImage("file://" + img_paths.get(position), photoView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(final View container) {
        }

        /**
         * Saved adapter state is ignored; pages are always rebuilt from img_paths.
         */
        @Override
        public void restoreState(final Parcelable state, final ClassLoader loader) {
        }

        @Override
        public void startUpdate(final View container) {
        }
    }
}
