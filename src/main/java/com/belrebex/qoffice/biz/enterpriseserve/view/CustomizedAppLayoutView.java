/*
 * Shows a titled, paged grid of customized app shortcuts, four per page, with new and hot badges,
 * and stays hidden until setData gets a non-empty list. The constructor inflates and binds the
 * layout, sets the title from a string resource, and registers a page listener that moves the
 * indicator through the shared hintView field. setData rebuilds the pages and the indicator on
 * each call. createItemView builds each cell and asks AppDotManager whether to show a badge; on a
 * throttled click, it opens the app, logs an analytics event and reports the click back to the
 * same manager.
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
import com.jakewharton.rxbinding2.view.RxView;
import com.belrebex.base.R;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.app.dot.AppDotManager;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CustomizedAppLayoutView extends LinearLayout {

    @BindView(com.belrebex.uban.R.id.title_tv)
    TextView titleTv;
    @BindView(com.belrebex.uban.R.id.view_page)
    ViewPager viewPager;
    /**
     * This id comes from the base module's R, while the other two come from com.belrebex.uban.R.
     */
    @BindView(R.id.content_layout)
    LinearLayout layout;

    /**
     * One manager per view, used both to show badges when cells are built and to record clicks on
     * them.
     */
    private AppDotManager       dotHelper;
    private Context context;

    /**
     * Set by addHintView when a call has two or more pages. It is null before that, which
     * onPageSelected checks.
     */
    private ShapeHintView hintView;

    private String title;


    public CustomizedAppLayoutView(Context context) {
        this(context, null);
    }

    public CustomizedAppLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedAppLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title = context.getString(com.belrebex.uban.R.string.tab_service_ct_app);
        setOrientation(VERTICAL);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.fragment_service_customized_layout, this);
        ButterKnife.bind(view);
        dotHelper = new AppDotManager();
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The view stays hidden from construction until setData receives data.
        setVisibility(GONE);
    }

    public void setData(List<AppInfoVo> data) {
        // Null or empty input hides the view and leaves the existing pages and indicator
        // untouched.
        if (CollectionUtils.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager height is 22.4% of the screen width (for example, 241 px on a 1080 px screen)
        // and is set before any page is added.
        params.height = (int) (0.224F * AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels);
        viewPager.setLayoutParams(params);

        int viewCount = 0;
        List<View> views = new ArrayList<>();
        // Removes the previous indicator so repeated calls do not stack indicators.
        layout.removeAllViews();
        // The page count rounds up; for example, 5 apps give ceil(1.25) = 2 pages, with apps 0 to
        // 3 on the first page and app 4 plus three Spaces on the second.
        viewCount = (int) Math.ceil(data.size() / 4.0F);
        LinearLayout.LayoutParams spaceLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT, 1);
        // Each pass fills one four-slot page. Slots beyond the end of the list get a weighted
        // Space, so every page holds four children.
        for (int i = 0; i < data.size(); i += 4) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(HORIZONTAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(createItemView(data.get(i), linearLayout));
            if (i + 1 < data.size()) {
                linearLayout.addView(createItemView(data.get(i + 1), linearLayout));
            } else {
                Space space = new Space(context);
                space.setLayoutParams(spaceLayoutParams);
                linearLayout.addView(space);
            }
            if (i + 2 < data.size()) {
                linearLayout.addView(createItemView(data.get(i + 2), linearLayout));
            } else {
                Space space = new Space(context);
                space.setLayoutParams(spaceLayoutParams);
                linearLayout.addView(space);
            }
            if (i + 3 < data.size()) {
                linearLayout.addView(createItemView(data.get(i + 3), linearLayout));
            } else {
                Space space = new Space(context);
                space.setLayoutParams(spaceLayoutParams);
                linearLayout.addView(space);
            }
            views.add(linearLayout);
        }
        MViewPageAdapter adapter = new MViewPageAdapter(views);
        viewPager.setAdapter(adapter);
        // Page 0 is selected before addHintView reads the current item, so the indicator starts on
        // page 0.
        viewPager.setCurrentItem(0);
        addHintView(viewCount);
    }

    private void addHintView(int viewCount) {
        // Only two or more pages get an indicator, padded 15 dp at the bottom and created with one
        // dot per page.
        if (viewCount >= 2) {
            hintView = new ShapeHintView(context) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(R.drawable.hint_work_focus);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(R.drawable.hint_work_normal);
                }
            };
            hintView.setPadding(0, 0, 0, DensityUtils.dp2px(15));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(params);
            hintView.initView(viewCount, 1);
            layout.addView(hintView);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private View createItemView(AppInfoVo appInfo, ViewGroup viewGroup) {
        // The cell is inflated with the row to get its layout params but is not attached; setData
        // adds the returned view.
        View convertView = LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.fragment_service_ct_appinfo_item, viewGroup, false);
        ((TextView) convertView.findViewById(com.belrebex.uban.R.id.name_tv)).setText(appInfo.getName());
        final View itemLayout = convertView.findViewById(R.id.item);


        SimpleDraweeView iconImg = (SimpleDraweeView) convertView
                .findViewById(com.belrebex.uban.R.id.icon_img);
        // The cast requires the icon's parent in this item layout to be a RelativeLayout;
        // otherwise it throws ClassCastException. The icon side is 0.13333334 of the screen width,
        // for example 144 px on a 1080 px screen.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) iconImg.getLayoutParams();
        imageParams.width = (int) (0.13333334F * AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels);
        imageParams.height = imageParams.width;
        iconImg.setLayoutParams(imageParams);
        // Any failure to set the icon URI is caught and ignored, and the cell is still returned
        // with its name and badge.
        try {
            iconImg.setImageURI(appInfo.getIcon());
        } catch (Exception ex) {

        }
        TextView dotView = (TextView) convertView.findViewById(com.belrebex.uban.R.id.app_dot_new);
        // AppDotManager decides whether to show the badge, keyed by the app's unique id together
        // with its new and hot flags.
        dotHelper.showDot(appInfo.getUniqueId(), appInfo.isNew(), appInfo.isHot(), dotView);

        // throttleFirst keeps the first tap and drops others for 500 ms, so a double tap opens the
        // app only once.
        RxView.clicks(itemLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            AvatarLoader.openApp(context, appInfo);
            // The app name is sent as the event's label. markClicked runs last, after the app has
            // been asked to open.
            MobclickAgent.onEvent(getContext(), "service_customize_click", appInfo.getName());
            dotHelper.markClicked(appInfo.getUniqueId(), appInfo.isNew(), appInfo.isHot(), dotView);
        });
        return convertView;
    }
}
