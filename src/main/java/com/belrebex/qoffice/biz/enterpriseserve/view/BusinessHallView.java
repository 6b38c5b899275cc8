/*
 * Shows a bill figure and a flow figure, each split into a number and a trailing unit, above a
 * paged grid of app shortcuts with four per page. setData does all the work: it fills the two
 * figures, clears the dot-indicator container, builds one horizontal row per four apps, hands the
 * rows to a pager adapter, and adds a page indicator when there are two or more pages. The
 * page-change listener set up in the constructor keeps the indicator's highlighted dot in step
 * with the selected page through the shared hintView field.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessHallView extends LinearLayout {

    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(com.belrebex.base.R.id.content_layout)
    LinearLayout layout;
    @BindView(R.id.bill_tv)
    TextView billTv;
    @BindView(R.id.bill_view)
    TextView billView;
    @BindView(R.id.flow_tv)
    TextView flowTv;
    @BindView(R.id.flow_view)
    TextView flowView;

    private Context context;

    private List<AppInfoVo> appInfos;

    /**
     * Holds the indicator from the most recent setData call that had two or more pages. It is null
     * until then, which the page listener checks before use.
     */
    private ShapeHintView hintView;

    private boolean loaded = false;

    public BusinessHallView(Context context) {
        this(context, null);
    }

    public BusinessHallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessHallView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_service_business_hall_layout, this);
        ButterKnife.bind(view);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(hintView != null) {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(ChinaMobileInfoVO data) {
        // data must be non-null. A null or empty bill or flow shows "--" and hides its unit view.
        String bill = data.getBill();
        if(TextUtils.isEmpty(bill)){
            billTv.setText("--");
            billView.setVisibility(GONE);
        } else {
            // The last character becomes the unit in billView, and billTv gets the string with
            // every occurrence of that character removed; for example, "12.5X" gives "X" and
            // "12.5".
            String value = bill.substring(bill.length() - 1);
            billView.setText(value);
            billTv.setText(bill.replace(value,""));
            billView.setVisibility(VISIBLE);
        }

        String flow = data.getFlow();
        if(TextUtils.isEmpty(flow)){
            flowTv.setText("--");
            flowView.setVisibility(GONE);
        } else {
            // The flow string is split the same way, using up to the last two characters, e.g.
            // "3.5XY" gives "XY" and "3.5".
            String value = flow.substring(Math.max(0, flow.length() - 2));
            // For a one-character flow, Math.max keeps the whole string as the unit and flowTv
            // ends up empty. As with the bill, replace removes every occurrence of the unit text.
            flowView.setText(value);
            flowTv.setText(flow.replace(value, ""));
            flowView.setVisibility(VISIBLE);
        }

        appInfos = data.getAppInfo();
        int viewCount = 0;
        List<View> views = new ArrayList<>();
        // Clearing the container first removes the indicator from an earlier call, so repeated
        // setData calls do not stack indicators.
        layout.removeAllViews();
        if(!CollectionUtils.isEmpty(appInfos)) {
            viewPager.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // The pager height is 22.4% of the screen width; for example, 241 px on a 1080 px wide
            // screen.
            params.height = (int) (0.224F * AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels);
            viewPager.setLayoutParams(params);
            // The page count rounds up; for example, 6 apps give ceil(1.5) = 2 pages, and the
            // second page holds apps 4 and 5.
            viewCount = (int) Math.ceil(appInfos.size() / 4.0F);
            // Every filler Space reuses these params, which give it weight 1 in the horizontal
            // row.
            LinearLayout.LayoutParams spaceLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT, 1);
            // Each pass builds one page from apps i to i+3. Slot i always exists because i < size,
            // and slots past the end get a Space, so every page has four children.
            for(int i=0;i<appInfos.size();i+=4) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(HORIZONTAL);
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(createItemView(appInfos.get(i), linearLayout));
                if(i + 1 < appInfos.size()) {
                    linearLayout.addView(createItemView(appInfos.get(i + 1), linearLayout));
                } else {
                    Space space = new Space(context);
                    space.setLayoutParams(spaceLayoutParams);
                    linearLayout.addView(space);
                }
                if(i + 2 < appInfos.size()) {
                    linearLayout.addView(createItemView(appInfos.get(i + 2), linearLayout));
                } else {
                    Space space = new Space(context);
                    space.setLayoutParams(spaceLayoutParams);
                    linearLayout.addView(space);
                }
                if(i + 3 < appInfos.size()) {
                    linearLayout.addView(createItemView(appInfos.get(i + 3), linearLayout));
                } else {
                    Space space = new Space(context);
                    space.setLayoutParams(spaceLayoutParams);
                    linearLayout.addView(space);
                }
                views.add(linearLayout);
            }
            // setCurrentItem(0) runs before addHintView, so the indicator reads page 0 as its
            // starting position.
            MViewPageAdapter adapter = new MViewPageAdapter(views);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            addHintView(viewCount);
        } else {
            // With no apps, the pager is hidden and no indicator is added, but the container was
            // already cleared above.
            viewPager.setVisibility(GONE);
        }
    }

    private void addHintView(int viewCount) {
        // A single page gets no indicator.
        if(viewCount >= 2 ) {
            hintView = new ShapeHintView(context) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
                }
            };
            // Adds 15 dp of bottom padding, converted to pixels for the current screen density.
            hintView.setPadding(0, 0, 0, DensityUtils.dp2px(15));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(params);
            hintView.initView(viewCount, 1);
            layout.addView(hintView);
            // Sets the indicator to the pager's current page, which is 0 right after setData.
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private View createItemView(AppInfoVo appInfo, ViewGroup viewGroup) {
        // The item is inflated against the row to get its layout params, but with attachToRoot
        // false; setData adds the returned view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_service_business_hall_item, viewGroup, false);
        SimpleDraweeView iconImg = (SimpleDraweeView) itemView.findViewById(R.id.icon_img);
        ViewGroup.LayoutParams params = iconImg.getLayoutParams();
        // The icon side is 0.13333334 of the screen width; for example, 144 px square on a 1080 px
        // wide screen. The height copies the width.
        params.width = (int) (0.13333334F * AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels);
        params.height = params.width;
        iconImg.setLayoutParams(params);
        // Any exception from setting the icon URI is printed, and the rest of the item is still
        // built.
        try {
            iconImg.setImageURI(appInfo.getIcon());
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        TextView nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        nameTv.setText(appInfo.getName());
        // A click on item_layout logs the business-hall event, then opens the app using the
        // captured appInfo.
        itemView.findViewById(R.id.item_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.SERVICE_BUSINESS_HALL_CLICK);
                AvatarLoader.openApp(context, appInfo);
            }
        });
        return itemView;
    }
}
