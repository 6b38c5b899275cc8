/*
 * Binds an app entry's icon and name into a row. A tap records an analytics event and then opens
 * the app through AvatarLoader. The class only supplies the binding logic for subclasses, which
 * create it through the protected constructor.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

public class ItemViewAdapter extends CommonAdapter {

    protected void bindAppInfo(ViewHolder viewHolder, AppInfoVo info) {
        SimpleDraweeView imageView = viewHolder.getView(R.id.icon_img);
        TextView nameTv = viewHolder.getView(R.id.name_tv);
        imageView.setImageURI(info.getIcon());
        nameTv.setText(info.getName());
        // setOnClickListener replaces any earlier listener, so a recycled row opens the app it was
        // last bound to.
        viewHolder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.SERVICE_APP_CLICK);
                AvatarLoader.openApp(mContext, info);
            }
        });
    }


    @Override
    protected void convert(ViewHolder viewHolder, Object item) {
        bindAppInfo(viewHolder, (AppInfoVo) item);
    }

    /**
     * Hands the base adapter no context, layout id 0 and no data, so the concrete values must come
     * from elsewhere.
     */
    protected ItemViewAdapter() {
        super(null, 0, null);
    }
}
