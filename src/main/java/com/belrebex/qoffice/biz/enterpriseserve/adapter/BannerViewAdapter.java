/*
 * Renders promotional Customize items as images sized against a 750-unit design width. A tap is
 * throttled and sends the item's action string to an optional listener. Of the two convert
 * overloads, the three-argument one does the rendering; the two-argument path goes to
 * bindCustomize, which is empty.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.AppContextHolder;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.uban.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerViewAdapter extends CommonAdapter {

    private BannerActionListener listener;
    private float scaleWidth;
    private float scaleHeight;

    /**
     * Values are doubled before storing, so they are read as half-size design units.
     */
    public void setScale(float scaleWidth,float scaleHeight){
        this.scaleWidth = 2*scaleWidth;
        this.scaleHeight = 2*scaleHeight;
    }

    public BannerViewAdapter(Context context, int layoutId, List<Customize> datas ,BannerActionListener listener) {
        super(context, layoutId, datas);
        this.listener=listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item) {
        bindCustomize(viewHolder, (Customize) item);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        renderBanner(holder, (Customize) o,position);
    }

    protected void bindCustomize(ViewHolder holder , Customize customize){

    }

    public void renderBanner(ViewHolder holder, Customize customize,int position) {
        SimpleDraweeView img = holder.getView(R.id.banner_img);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // With setScale(345, 150) on a 1080 px wide screen, width is 690 / 750 * 1080 = 993, and
        // height keeps the 300:690 ratio at 431. Before setScale is called both scales are 0, so
        // width is 0, and the height is 0/0, NaN, which the int cast turns into 0.
        params.width = (int) (scaleWidth / 750 * AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels);
        params.height = (int) (scaleHeight / scaleWidth * params.width);
        img.setLayoutParams(params);
        // An empty URL leaves the view's current image in place.
        if (!TextUtils.isEmpty(customize.getImgUrl())) {
            img.setImageURI(customize.getImgUrl());
        }
        // throttleFirst passes only the first tap in each 500 ms window; the action is read from
        // customize when the tap arrives.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.getView(R.id.banner_img)).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (this.listener != null)
                        this.listener.onActionClick(customize.getAction());
                });
    }


    public interface BannerActionListener {
        void onActionClick(String action);
    }
}
