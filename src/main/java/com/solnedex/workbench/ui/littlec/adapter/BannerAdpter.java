/*
 * Shows banner images in a RecyclerView and opens a banner's web page when it is tapped. Each row
 * inflates item_banner, sets its image to a third of the screen width, loads the BannerBean image
 * URL with Glide and attaches a click listener. The listener checks the network and the page URL
 * before starting LoadWebActivity_. The adapter keeps the list it was given rather than a copy.
 */
package com.solnedex.workbench.ui.littlec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.LoadWebActivity_;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.bean.BannerBean;
import com.solnedex.workbench.ui.xxbd.show.base.CommonViewHolder;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;

import java.util.List;

/**
 * 功能：广告栏适配器
 */

public class BannerAdpter extends RecyclerView.Adapter {

    /**
     * Backs the rows and may be null, in which case getItemCount reports zero rows.
     */
    private List<BannerBean> mData;
    /**
     * Used for the screen-width lookup, the network check and starting the web activity; binding
     * casts it to Activity, so it has to be one.
     */
    private Context mContext;

    public BannerAdpter(Context mContxext, List<BannerBean> mData) {
        mContext = mContxext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(View.inflate(mContext, R.layout.item_banner, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder viewHolder = (CommonViewHolder) holder;
        // Declared final so the click listener below keeps the item bound at this position.
        final BannerBean bannnerItem = mData.get(position);
        AppCompatImageView banner_item_iv = viewHolder.getaIv(R.id.banner_item_iv);
        ViewGroup.LayoutParams layoutParams = banner_item_iv.getLayoutParams();
        // Integer third of the screen width, e.g. 1080 px gives 360 px per image; it changes the
        // existing params object in place.
        layoutParams.width = CommonUtils.getScreenWidth((Activity) mContext) / 3;

        // The app primary color fills the image both while it loads and when the load fails.
        Glide.with(banner_item_iv.getContext()).load(bannnerItem.getImgUrl())
                .placeholder(R.color.appPrimary) //加载中的默认图
                .error(R.color.appPrimary)
                .centerCrop().into(banner_item_iv);

        banner_item_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network a toast is shown and the page is not opened.
                if (!CommonUtils.isNetWork(mContext)) {
                    FToastUtils.showMsg( "网络异常,请检查网络~~");
                    return;
                }
                // Only a null page URL is rejected; an empty string still goes on to the web
                // activity.
                if (bannnerItem.getH5Url() == null) {
                    FToastUtils.showMsg( "浏览网页地址异常~~");
                    return;
                }
                // The web activity receives a fixed title and the banner's page URL as the string
                // extras "title" and "url".
                Intent intent = new Intent(mContext, LoadWebActivity_.class);
                intent.putExtra("title", "短码通");
                intent.putExtra("url", bannnerItem.getH5Url());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is ever bound against it.
        return mData == null ? 0 : mData.size();
    }
}
