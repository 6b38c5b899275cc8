/*
 * Shows a titled grid of app entries that stays hidden until setData receives a non-empty list.
 * The constructor inflates the layout into this view, binds the title and RecyclerView, and sets
 * the grid's column count once from the stored font-size preference. setData then installs a new
 * adapter carrying the caller's click listener, or hides the whole view on null or empty input.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.AppLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;
import com.belrebex.uban.R;

import java.util.List;

public class AppLayoutView extends LinearLayout {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.app_list)
    RecyclerView appList;

    private Context context;

    public AppLayoutView(Context context) {
        this(context, null);
    }

    public AppLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.c_white));
        this.context = context;
        // Because this view is passed as the root and the layout is attached, inflate returns this
        // view, so the bind call below fills this object's annotated fields.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_service_app_layout, this);
        ButterKnife.bind(view);
        // A missing preference defaults to 1, which gives four columns. The count is read only
        // here, so a later preference change takes effect only in a newly built view.
        int fontSizeFactor = PreferenceUtil.getInstance().getInt("custom_font_size", 1);
        // Larger font sizes get three columns instead of four
        appList.setLayoutManager(new NoScrollGridLayoutManager(this.context, fontSizeFactor < 3 ? 4 : 3));
        titleTv.setText(com.belrebex.base.R.string.open_app);
        setVisibility(GONE);
    }

    public void setData(List<AppInfoVo> data, AppLayoutAdapter.ActionListener listener) {
        if (CollectionUtils.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each call builds a new adapter, and the previous adapter and its listener are dropped.
        AppLayoutAdapter adapter = new AppLayoutAdapter(context, R.layout.fragment_service_appinfo_item, data, listener);
        appList.setAdapter(adapter);
    }
}
