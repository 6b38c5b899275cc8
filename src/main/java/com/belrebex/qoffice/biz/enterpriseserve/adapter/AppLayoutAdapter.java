package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;

import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;

import java.util.List;

/**
 * The app grid of the enterprise service, one ItemViewAdapter cell an app.
 */
public class AppLayoutAdapter extends ItemViewAdapter {

    private ActionListener listener;
    private boolean inServicePage;

    public AppLayoutAdapter(Context context, int layoutId, List<AppInfoVo> datas) {
        this(context, layoutId, datas, null);
    }

    public AppLayoutAdapter(Context context, int layoutId, List<AppInfoVo> datas, ActionListener listener) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
        this.listener = listener;
    }

    public void setInServicePage(boolean inServicePage) {
        this.inServicePage = inServicePage;
    }

    /** Handed in by the screen that shows the grid. */
    public interface ActionListener {
    }
}
