/*
 * Shows a titled, horizontally paged list of apps, two per page, with dot indicators when there
 * are two or more pages and an optional "more" link. setAppData turns each pair of apps into a
 * vertical page through createAppItemView, hands the pages to a pager adapter, then calls
 * addHintView. The page listener registered in the constructor reads the shared hintView field to
 * keep the dots on the selected page. Each item shows a name, an optional description, an icon
 * scaled to the screen width and a new/hot dot from AppDotManager; tapping an item opens the app
 * and marks its dot as clicked.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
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

import com.jakewharton.rxbinding2.view.RxView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.app.dot.AppDotManager;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotOpenAppLayoutView extends LinearLayout {
    @BindView(com.belrebex.uban.R.id.title_tv)
    TextView titleTv;
    @BindView(com.belrebex.uban.R.id.more_layout)
    View moreLayout;
    @BindView(com.belrebex.uban.R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.content_layout)
    LinearLayout layout;
    @BindView(com.belrebex.uban.R.id.tv_more)
    View tvMore;


    private Context context;
    /**
     * One instance serves every item built by this view; it decides whether each dot shows and
     * records clicks on it.
     */
    private AppDotManager dotHelper;

    public NotOpenAppLayoutView(Context context) {
        this(context, null);
    }

    public NotOpenAppLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotOpenAppLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(com.belrebex.uban.R.color.c_white));
        this.context = context;
        dotHelper = new AppDotManager();

        ButterKnife.bind(LayoutInflater.from(context)
                .inflate(com.belrebex.uban.R.layout.fragment_service_not_open_app_layout, this));
        titleTv.setText(R.string.hot_app);
        setVisibility(GONE);

        // hintView is null until a list with at least two pages arrives, hence the check before
        // moving the dots.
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
    }

    /**
     * A null or empty list hides the view and leaves the previous pager adapter in place; a
     * non-empty one rebuilds every page and the indicator.
     */
    public void setAppData(List<AppInfoVo> appInfoVoList, final String moreUrl) {
        MViewPageAdapter adapter;
        List<View> views = new ArrayList<>();
        // Clears the indicator from an earlier call in both branches, so repeated calls do not
        // stack dot rows.
        layout.removeAllViews();
        if (CollectionUtils.isEmpty(appInfoVoList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Page count for the indicator, rounded up: 5 apps give ceil(2.5) = 3 pages.
            int size = (int) Math.ceil(appInfoVoList.size() / 2.0F);
            // Each page holds two apps
            for (int i = 0; i < appInfoVoList.size(); ++i) {
                LinearLayout itemLayout;
                int j = i;
                itemLayout = new LinearLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View childView = createAppItemView(appInfoVoList.get(i), itemLayout);
                itemLayout.addView(childView);
                // j is the second app of the pair; with an odd count the last page gets only one
                // item.
                j++;
                if (j < appInfoVoList.size()) {
                    View childView1 = createAppItemView(appInfoVoList.get(j), itemLayout);
                    itemLayout.addView(childView1);
                }
                // Together with the loop's ++i this advances by two per page: for 5 apps pages
                // hold apps 0-1, 2-3 and 4.
                i++;
                views.add(itemLayout);
            }


            adapter = new MViewPageAdapter(views);
            viewPager.setAdapter(adapter);
            // Reset to the first page before addHintView reads getCurrentItem.
            viewPager.setCurrentItem(0);

            // Passes the page count, not the app count, so the dots match the pages.
            addHintView(size);


            if (!TextUtils.isEmpty(moreUrl)) {
                moreLayout.setVisibility(VISIBLE);
                // setOnClickListener keeps a single listener, so each call replaces the url used
                // by the previous one.
                tvMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebViewActivity.startActivity(context, moreUrl, true, false);
                    }
                });
            } else {
                moreLayout.setVisibility(GONE);
            }
        }
    }

    private ShapeHintView hintView;

    /**
     * With fewer than two pages no indicator is added and hintView keeps its previous value.
     */
    private void addHintView(int size) {
        if (size >= 2) {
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
            hintView.setPadding(0, 0, 0, DensityUtils.dpToPx(15));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(layoutParams);
            hintView.initView(size, 1);
            layout.addView(hintView);
            // The page listener only fires on later changes, so the dots are set to the current
            // page here.
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }


    /**
     * Inflates with the parent but without attaching, so the parent's layout params apply while
     * the caller adds the view itself.
     */
    private View createAppItemView(final AppInfoVo appInfoVo, ViewGroup parent) {

        View view = LayoutInflater.from(context)
                .inflate(com.belrebex.uban.R.layout.fragment_service_not_open_appinfo_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.tv_title);
        name.setText(appInfoVo.getName());
        TextView subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        // An empty or null description hides the subtitle instead of leaving a blank line.
        if (TextUtils.isEmpty(appInfoVo.getDesc())) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(appInfoVo.getDesc());
        }

        RelativeLayout item = (RelativeLayout) view.findViewById(R.id.item);


        final SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(com.belrebex.uban.R.id.icon_img);
        // Icon size is 2/15 of the screen width
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        // The width comes from the application context's display metrics; on a 1080 px wide screen
        // the icon becomes 144 px square, because the height copies the width.
        lp.width = (int) (0.13333334F * AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels);
        lp.height = lp.width;
        icon.setLayoutParams(lp);
        // An icon load that throws is printed and the item is still shown, only without its image.
        try {
            icon.setImageURI(appInfoVo.getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final TextView dot = (TextView) view.findViewById(com.belrebex.uban.R.id.app_dot_new);
        // The dot's state is looked up by the app's unique id together with its new and hot flags.
        dotHelper.showDot(appInfoVo.getUniqueId(), appInfoVo.isNew(), appInfoVo.isHot(), dot);


        // Ignore repeated clicks within 500 ms
        RxView.clicks(item).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The app is opened first, then the dot is marked clicked so it updates for this id.
            AvatarLoader.openApp(context, appInfoVo);
            dotHelper.markClicked(appInfoVo.getUniqueId(), appInfoVo.isNew(), appInfoVo.isHot(), dot);
        });


        return view;
    }

}
