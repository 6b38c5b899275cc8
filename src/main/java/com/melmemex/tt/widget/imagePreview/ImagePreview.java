package com.melmemex.tt.widget.imagePreview;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;
import com.solnedex.workbench.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Full-screen pictures, swiped one by one; a tap closes the preview. Local previews get file
 * paths, the others addresses.
 */
@EActivity(resName = "a_image_preview")
public class ImagePreview extends BaseActivity {

    @Extra("intent_position")
    int position;
    @Extra("intent_urls")
    ArrayList<String> urls;
    @Extra("INTENT_WEATHER_PREVIEW_LOCAL")
    boolean isPreviewLocal;

    @ViewById(resName = "a_image_preview_pager")
    ViewPager a_image_preview_pager;
    @ViewById(resName = "a_image_preview_index")
    TextView a_image_preview_index;

    @AfterViews
    public void afterViews() {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        a_image_preview_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                String url = urls.get(index);
                image.setImageURI(isPreviewLocal || url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        a_image_preview_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                a_image_preview_index.setText((index + 1) + "/" + urls.size());
            }
        });
        a_image_preview_pager.setCurrentItem(position);
        a_image_preview_index.setText((position + 1) + "/" + urls.size());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
