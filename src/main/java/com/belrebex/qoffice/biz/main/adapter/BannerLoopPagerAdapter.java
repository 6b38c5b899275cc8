package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one banner type in a rolling pager (the pager turns the pages round). A tap
 * opens the banner's redirect; the banner hides itself while it has nothing to show.
 */
public class BannerLoopPagerAdapter extends PagerAdapter {

    public interface BannerCallback {
        default void onShow() {
        }

        default void onHide() {
        }

        default void onItemClick() {
        }

        default void onPageChanged() {
        }
    }

    private final RollPagerView rollPagerView;
    private final Context context;
    private final BannerCallback callback;
    private final List<Customize> banners = new ArrayList<>();

    public BannerLoopPagerAdapter(RollPagerView rollPagerView, Context context, int type, BannerCallback callback) {
        this.rollPagerView = rollPagerView;
        this.context = context;
        this.callback = callback;
        rollPagerView.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callback.onPageChanged();
            }
        });
    }

    public void setData(List<Customize> data) {
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        notifyDataSetChanged();
        if (banners.isEmpty()) {
            rollPagerView.setVisibility(View.GONE);
            callback.onHide();
        } else {
            rollPagerView.setVisibility(View.VISIBLE);
            callback.onShow();
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Customize banner = banners.get(position);
        SimpleDraweeView view = new SimpleDraweeView(context);
        if (!TextUtils.isEmpty(banner.getImgUrl())) {
            view.setImageURI(Uri.parse(banner.getImgUrl()));
        }
        view.setOnClickListener(v -> {
            callback.onItemClick();
            CommonRedirectActivity.redirect(context, banner.getAction());
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
