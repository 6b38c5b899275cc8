/*
 * Fills one feed row for a moment that has two pictures. bind writes the moment's text into the
 * content view and passes the create time and top flag to setDateTime. It then has Picasso load
 * the first two small image links side by side. setDateTime enlarges parts of the formatted date
 * with spans and shows the date and bottomTop only for top items. The fields are filled by
 * HomePageItemViewTwo_ after inflation, which must happen before either method is called.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.entity.ImageBean;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.tools.TimeFormatTool;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_home_page_two")
public class HomePageItemViewTwo extends LinearLayout {
    @ViewById(resName = "i_home_page_layout")
    public RelativeLayout i_home_page_layout;
    @ViewById(resName = "i_home_page_time_date")
    RelativeLayout i_home_page_time_date;
    @ViewById(resName = "i_home_page_time")
    TextView i_home_page_time;
    @ViewById(resName = "i_home_page_two")
    RelativeLayout i_home_page_two;
    @ViewById(resName = "i_home_page_two_image_1")
    ImageView i_home_page_two_image_1;
    @ViewById(resName = "i_home_page_two_image_2")
    ImageView i_home_page_two_image_2;
    @ViewById(resName = "i_home_page_two_content")
    TextView i_home_page_two_content;
    @ViewById(resName = "i_home_page_two_img_count")
    TextView i_home_page_two_img_count;
    @ViewById(resName = "bottomTop")
    View bottomTop;

    public HomePageItemViewTwo(Context context) {
        super(context);
    }

    public HomePageItemViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageItemViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getImageUrls() must have at least two entries, because get(1) throws
     * IndexOutOfBoundsException on a shorter list; any later entries are ignored.
     */
    public void bind(final MomentBean momentBean) {
        setDateTime(momentBean.getCreate_time(), momentBean.isTop());
        i_home_page_two_content.setText(momentBean.getContent());

        i_home_page_two.setVisibility(VISIBLE);

        // Both tiles request 49 by 100 dp scaled by screen_density, so at a density of 2.0 each
        // decodes to 98 by 200 pixels in RGB_565 and is center-cropped. The placeholder shows
        // until each load finishes.
        Picasso.with(getContext())
                .load(momentBean.getImageUrls().get(0).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.RGB_565)
                .resize((int) (49 * WorkCircleConfig.screen_density), (int) (100 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_two_image_1);
        Picasso.with(getContext())
                .load(momentBean.getImageUrls().get(1).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.RGB_565)
                .resize((int) (49 * WorkCircleConfig.screen_density), (int) (100 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_two_image_2);
    }


    public void setDateTime(String create_time, boolean is_top) {
        String time = TimeFormatTool.getInstance().formatMonthDayString(create_time);
        SpannableStringBuilder ssb = new SpannableStringBuilder(time);
        ssb.clearSpans();
        // With the month character present, characters 0-1 are drawn at 26 dp and everything from
        // index 2 on at 16 dp; without it, only the first two characters are enlarged. The string
        // must be at least two characters long or setSpan throws.
        if (time.contains("月")) {
            ssb.setSpan(new AbsoluteSizeSpan(26, true), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(16, true), 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new AbsoluteSizeSpan(26, true), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Only top items show the date and the bottomTop view. A row that is not top hides both
        // and keeps its old time text, which stays invisible.
        if (is_top == true) {//如果为置顶就显示
            bottomTop.setVisibility(VISIBLE);
            i_home_page_time.setVisibility(VISIBLE);
            i_home_page_time.setText(ssb);
        } else {
            bottomTop.setVisibility(GONE);
            i_home_page_time.setVisibility(GONE);
        }
    }
}
