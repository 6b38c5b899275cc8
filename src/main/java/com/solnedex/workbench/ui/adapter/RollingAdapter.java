package com.solnedex.workbench.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

/**
 * Pages of the work screen's rolling banner: one picture view per banner, each with its link.
 */
@EBean
public class RollingAdapter extends PagerAdapter {

    private ArrayList<RollingBean> rollingUrls = new ArrayList<>();

    private ArrayList<SimpleDraweeView> imgPreViews = new ArrayList<>();

    public void setRollingUrls(ArrayList<RollingBean> rollingUrls) {
        this.rollingUrls = rollingUrls;
    }

    public void setImgPreViews(ArrayList<SimpleDraweeView> imgPreViews) {
        this.imgPreViews = imgPreViews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgPreViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = imgPreViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * One banner: the picture's address and the page that a tap opens.
     */
    public static class RollingBean {
        private String imgUrl;
        private String webUrl;

        public RollingBean(String imgUrl, String webUrl) {
            this.imgUrl = imgUrl;
            this.webUrl = webUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }
}
