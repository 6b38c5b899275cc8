/*
 * Shows the user's app shortcuts from a MyCardVO in a grid, and hides the card when there are
 * none. The constructor picks the column count from the stored font-size preference. bindData
 * gives the RecyclerView a fresh AppLayoutAdapter over the card's app list.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.AppLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;
import com.belrebex.uban.R;

import java.util.List;

public class AppViewHolder extends BaseViewHolder {
    private Context context;

    @BindView(R.id.app_list)
    RecyclerView appList;

    public AppViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        ButterKnife.bind(this, rootView);
        // The preference defaults to 1 when unset; a value of 1 or 2 gives 4 columns, and 3 or
        // higher gives 3.
        int size = PreferenceUtil.getInstance().getInt("custom_font_size", 1);
        // larger font sizes get fewer columns
        NoScrollGridLayoutManager manager;
        if (size < 3) {
            manager = new NoScrollGridLayoutManager(this.context, 4);
        } else {
            manager = new NoScrollGridLayoutManager(this.context, 3);
        }
        appList.setLayoutManager(manager);
    }


    @Override
    public void bindData(MyCardVO myCardVO) {
        List<AppInfoVo> dataList = myCardVO.getAppList();
        // A null or empty list hides the card and leaves any previous adapter in place.
        if (CollectionUtils.isEmpty(dataList)) {
            hide();
            return;
        }
        show();
        // A new adapter is made on every bind and marked as showing in the service page.
        AppLayoutAdapter appLayoutAdapter = new AppLayoutAdapter(context,
                R.layout.fragment_service_appinfo_item, dataList);
        appLayoutAdapter.setInServicePage(true);
        appList.setAdapter(appLayoutAdapter);
    }

}
