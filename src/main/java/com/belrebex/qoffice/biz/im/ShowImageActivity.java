package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows pictures full screen, one page each; a tap closes it.
 */
public class ShowImageActivity extends Activity {
    static final String EXTRA_PICTURES = "pictures";
    static final String EXTRA_SAVE = "canSave";

    public static void startActivity(Context context, ArrayList<PictureVo> pictures, boolean canSave) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(EXTRA_PICTURES, pictures);
        intent.putExtra(EXTRA_SAVE, canSave);
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<PictureVo> pictures, boolean canSave) {
        startActivity(context, pictures, canSave);
    }

    /** Shows a comment's pictures, from the position-th (the from argument names the caller). */
    public static void launch(Context context, ArrayList<com.belrebex.qoffice.biz.task.model.AttachmentVO> attachments, int position, int from) {
        ArrayList<PictureVo> pictures = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            PictureVo picture = new PictureVo();
            picture.setUrl(attachments.get((i + position) % attachments.size()).getOriginalUrl());
            pictures.add(picture);
        }
        startActivity(context, pictures, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PictureVo> pictures = (ArrayList<PictureVo>) getIntent().getSerializableExtra(EXTRA_PICTURES);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures == null ? 0 : pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PictureVo picture = pictures.get(position);
                SimpleDraweeView image = new SimpleDraweeView(ShowImageActivity.this);
                String where = picture.getUrl() != null ? picture.getUrl() : picture.getPath();
                image.setImageURI(where.contains("://") ? Uri.parse(where) : Uri.fromFile(new File(where)));
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
