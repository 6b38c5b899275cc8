/*
 * Renders promotional Customize items in a fixed layout as a square icon with a title and an
 * optional subtitle. Tapping anywhere on the item is throttled and passes the item's action string
 * to an optional listener. Of the two convert overloads, the three-argument one renders; the
 * two-argument path goes to bindCustomize, which is empty.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.AppContextHolder;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.uban.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndustryBannerViewAdapter extends CommonAdapter {

    private IndustryBannerActionListener listener;

    public IndustryBannerViewAdapter(Context context, List<Customize> datas ,IndustryBannerActionListener listener) {
        super(context, R.layout.fragment_service_industry_banner_item, datas);
        this.listener=listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item) {
        bindCustomize(viewHolder, (Customize) item);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        renderIndustryBanner(holder, (Customize) o, position);
    }

    protected void bindCustomize(ViewHolder holder , Customize customize){

    }

    public void renderIndustryBanner(ViewHolder holder, Customize customize,int position) {
        SimpleDraweeView img = holder.getView(R.id.banner_img);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // The float cast keeps the division from being integer division, where 100 / 750 would
        // give 0. On a 1080 px wide screen the icon is 100 / 750 * 1080 = 144 px square.
        params.width = (int) (100 /(float)750 * AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels);
        params.height = params.width;
        img.setLayoutParams(params);
        // When the URL is empty, no new image is set and the view keeps its current one.
        if (!TextUtils.isEmpty(customize.getImgUrl())) {
            img.setImageURI(customize.getImgUrl());
        }
        TextView title = holder.getView(com.belrebex.base.R.id.tv_title);
        TextView subTitle = holder.getView(com.belrebex.base.R.id.tv_sub_title);
        title.setText(customize.getName());
        // The subtitle is shown only for a non-empty description and hidden otherwise, so recycled
        // rows never keep a stale one visible.
        if (!TextUtils.isEmpty(customize.getDescription())) {
            subTitle.setText(customize.getDescription());
            subTitle.setVisibility(View.VISIBLE);
        }else{
            subTitle.setVisibility(View.GONE);
        }
        // The click source is the whole item view, not just the image, and only the first tap per
        // 500 ms is forwarded.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.getView(com.belrebex.base.R.id.item)).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (this.listener != null)
                        this.listener.onActionClick(customize.getAction());
                });
    }


    public interface IndustryBannerActionListener {
        void onActionClick(String action);
    }
}
