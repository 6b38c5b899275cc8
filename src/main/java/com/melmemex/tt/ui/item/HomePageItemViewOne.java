/*
 * Fills a moment row that shows one thumbnail, using the i_home_page_one layout. bind sets the
 * date header through setDateTime, then the content, then loads the first image URL with Picasso.
 * setDateTime formats the create time as a month-day string with sized spans and shows the header
 * and bottomTop only when isTop is true. bind reads image index 0, so the list must be non-null
 * with at least one entry.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.tools.TimeFormatTool;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_home_page_one)
public class HomePageItemViewOne extends LinearLayout {

    @ViewById(R.id.i_home_page_layout)
    public RelativeLayout i_home_page_layout;
    @ViewById(R.id.i_home_page_time_date)
    RelativeLayout i_home_page_time_date;
    @ViewById(R.id.i_home_page_time)
    TextView i_home_page_time;


    @ViewById(R.id.i_home_page_one)
    RelativeLayout i_home_page_one;
    @ViewById(R.id.i_home_page_one_image)
    ImageView i_home_page_one_image;
    @ViewById(R.id.i_home_page_one_content)
    TextView i_home_page_one_content;

    @ViewById(R.id.bottomTop)
    View bottomTop;

    public HomePageItemViewOne(Context context) {
        super(context);
    }

    public HomePageItemViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageItemViewOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(MomentBean momentBean) {
        // The header depends only on the create time and the isTop flag.
        setDateTime(momentBean.getCreate_time(), momentBean.isTop());
        i_home_page_one_content.setText(momentBean.getContent());

        // The thumbnail is a 100 dp square: 100 times screen_density, truncated to int. A density
        // of 3.0 gives 300 px. RGB_565 uses two bytes per pixel and has no alpha channel.
        // centerCrop fills the square, and the placeholder shows until the load completes.
        Picasso.with(getContext()).load(momentBean.getImageUrls().get(0).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.RGB_565)
                .resize((int) (100 * WorkCircleConfig.screen_density),
                        (int) (100 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_one_image);
    }


    public void setDateTime(String createTime, boolean isTop) {
        // The month-day text from TimeFormatTool becomes the span text.
        String date = TimeFormatTool.getInstance().formatMonthDayString(createTime);

        SpannableStringBuilder builder = new SpannableStringBuilder(date);
        builder.clearSpans();
        // If the date contains "月", indexes 0 to 1 get 26 dip and the rest get 16 dip. If not,
        // only indexes 0 to 1 are sized. The date must be at least two characters long for the
        // span that ends at 2.
        if (date.contains("月")) {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(26, true);
            builder.setSpan(sizeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(16, true);
            builder.setSpan(sizeSpan2, 2, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(26, true);
            builder.setSpan(sizeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // A false isTop hides both the time view and bottomTop with GONE. The time view's old text
        // is not cleared.
        if (isTop) {
            bottomTop.setVisibility(VISIBLE);
            i_home_page_time.setVisibility(VISIBLE);
            i_home_page_time.setText(builder);
        } else {
            bottomTop.setVisibility(GONE);
            i_home_page_time.setVisibility(GONE);
        }
    }


}
