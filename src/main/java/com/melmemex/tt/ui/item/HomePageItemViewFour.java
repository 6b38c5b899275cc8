/*
 * Fills a moment row that shows four thumbnails, using the i_home_page_four layout. bind first
 * sets the date header through setDateTime, then the content, then the four image slots, then a
 * label with the total image count. setDateTime formats the create time as a month-day string and
 * sizes its parts with spans. The header and the bottomTop view appear only for a moment whose
 * isTop is true. bind reads image indexes 0 to 3, so the list must hold at least four entries, or
 * get throws.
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

@EViewGroup(R.layout.i_home_page_four)
public class HomePageItemViewFour extends LinearLayout {

    @ViewById(R.id.i_home_page_layout)
    public RelativeLayout i_home_page_layout;
    @ViewById(R.id.i_home_page_time_date)
    RelativeLayout i_home_page_time_date;
    @ViewById(R.id.i_home_page_time)
    TextView i_home_page_time;

    @ViewById(R.id.i_home_page_four)
    RelativeLayout i_home_page_four;
    @ViewById(R.id.i_home_page_four_image_1)
    ImageView i_home_page_four_image_1;
    @ViewById(R.id.i_home_page_four_image_2)
    ImageView i_home_page_four_image_2;
    @ViewById(R.id.i_home_page_four_image_3)
    ImageView i_home_page_four_image_3;
    @ViewById(R.id.i_home_page_four_image_4)
    ImageView i_home_page_four_image_4;
    @ViewById(R.id.i_home_page_four_content)
    TextView i_home_page_four_content;
    @ViewById(R.id.i_home_page_four_img_count)
    TextView i_home_page_four_img_count;

    @ViewById(R.id.bottomTop)
    View bottomTop;


    public HomePageItemViewFour(Context context) {
        super(context);
    }

    public HomePageItemViewFour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageItemViewFour(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(MomentBean momentBean) {
        // The header is set first and depends only on the create time and the isTop flag.
        setDateTime(momentBean.getCreate_time(), momentBean.isTop());

        i_home_page_four_content.setText(momentBean.getContent());

        // The grid is made visible on every bind. Nothing in this class hides it.
        i_home_page_four.setVisibility(View.VISIBLE);
        // Each slot is resized to a 49 dp square: 49 times screen_density, truncated to int. For
        // example, a density of 2.75 gives 134 px. centerCrop fills the square and crops the
        // overflow, and the placeholder shows until the load finishes. The four loads differ only
        // in list index and target view.
        Picasso.with(getContext()).load(momentBean.getImageUrls().get(0).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.ARGB_8888)
                .resize((int) (49 * WorkCircleConfig.screen_density),
                        (int) (49 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_four_image_1);
        Picasso.with(getContext()).load(momentBean.getImageUrls().get(1).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.ARGB_8888)
                .resize((int) (49 * WorkCircleConfig.screen_density),
                        (int) (49 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_four_image_2);
        Picasso.with(getContext()).load(momentBean.getImageUrls().get(2).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.ARGB_8888)
                .resize((int) (49 * WorkCircleConfig.screen_density),
                        (int) (49 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_four_image_3);
        Picasso.with(getContext()).load(momentBean.getImageUrls().get(3).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.ARGB_8888)
                .resize((int) (49 * WorkCircleConfig.screen_density),
                        (int) (49 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_four_image_4);
        // The label uses the full list size, not the four shown here. Seven images give "共7张".
        i_home_page_four_img_count.setText("共" + momentBean.getImageUrls().size() + "张");
    }

    public void setDateTime(String createTime, boolean isTop) {
        // The header text is the month-day string of createTime from TimeFormatTool.
        String date = TimeFormatTool.getInstance().formatMonthDayString(createTime);

        SpannableStringBuilder builder = new SpannableStringBuilder(date);
        // Clearing spans on a builder that was just made from a plain String leaves no prior
        // styling to carry over.
        builder.clearSpans();
        // When the date contains "月", characters 0 and 1 get 26 dip and the rest get 16 dip.
        // Otherwise only characters 0 and 1 get 26 dip, and the rest keep the view's own size. The
        // true flag makes the sizes dip rather than px. Setting a span that ends at 2 needs the
        // date to be at least two characters long. A 6-character date gets 26 dip on indexes 0 to
        // 1 and 16 dip on 2 to 5.
        if (date.contains("月")) {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(26, true);
            builder.setSpan(sizeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(16, true);
            builder.setSpan(sizeSpan2, 2, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(26, true);
            builder.setSpan(sizeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // A false isTop hides the header and bottomTop with GONE, so they take no space. The
        // header text is left as it was and is not cleared.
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
