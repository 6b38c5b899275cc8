/*
 * Fills one feed row for a moment that has three pictures. bind writes the moment's text into the
 * content view and passes the create time and top flag to setDateTime. It then has Picasso fetch
 * the first three small image links into three fixed ImageViews. setDateTime sizes the parts of
 * the formatted date with spans and shows the date and the bottomTop view only for items marked as
 * top. The view fields are filled by the HomePageItemViewThree_ subclass after inflation, so both
 * methods can only run on an instance that has finished inflating.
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

@EViewGroup(resName = "i_home_page_three")
public class HomePageItemViewThree extends LinearLayout {
    @ViewById(resName = "i_home_page_layout")
    public RelativeLayout i_home_page_layout;
    @ViewById(resName = "i_home_page_time_date")
    RelativeLayout i_home_page_time_date;
    @ViewById(resName = "i_home_page_time")
    TextView i_home_page_time;
    @ViewById(resName = "i_home_page_three")
    RelativeLayout i_home_page_three;
    @ViewById(resName = "i_home_page_three_image_1")
    ImageView i_home_page_three_image_1;
    @ViewById(resName = "i_home_page_three_image_2")
    ImageView i_home_page_three_image_2;
    @ViewById(resName = "i_home_page_three_image_3")
    ImageView i_home_page_three_image_3;
    @ViewById(resName = "i_home_page_three_content")
    TextView i_home_page_three_content;
    @ViewById(resName = "i_home_page_three_img_count")
    TextView i_home_page_three_img_count;
    @ViewById(resName = "bottomTop")
    View bottomTop;

    public HomePageItemViewThree(Context context) {
        super(context);
    }

    public HomePageItemViewThree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageItemViewThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getImageUrls() must hold at least three entries, because get(2) throws
     * IndexOutOfBoundsException on a shorter list; any entries after the third are ignored.
     */
    public void bind(final MomentBean momentBean) {

        setDateTime(momentBean.getCreate_time(), momentBean.isTop());
        i_home_page_three_content.setText(momentBean.getContent());
        i_home_page_three.setVisibility(VISIBLE);

        // Picasso decodes in RGB_565 and resizes before center-cropping. The first tile asks for
        // 49 by 100 dp scaled by screen_density, so at a density of 2.0 it requests 98 by 200
        // pixels, while the two tiles below request 98 by 98.
        Picasso.with(getContext())
                .load(momentBean.getImageUrls().get(0).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.RGB_565)
                .resize((int) (49 * WorkCircleConfig.screen_density), (int) (100 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_three_image_1);
        Picasso.with(getContext())
                .load(momentBean.getImageUrls().get(1).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.RGB_565)
                .resize((int) (49 * WorkCircleConfig.screen_density), (int) (49 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_three_image_2);
        Picasso.with(getContext())
                .load(momentBean.getImageUrls().get(2).getSmall_link())
                .placeholder(R.drawable.default_error)
                .config(Bitmap.Config.RGB_565)
                .resize((int) (49 * WorkCircleConfig.screen_density), (int) (49 * WorkCircleConfig.screen_density))
                .centerCrop()
                .into(i_home_page_three_image_3);
        // The count label is a fixed three-image text and is not read from the size of the list.
        i_home_page_three_img_count.setText("共3张");
    }

    public void setDateTime(String create_time, boolean is_top) {
        String time = TimeFormatTool.getInstance().formatMonthDayString(create_time);
        SpannableStringBuilder ssb = new SpannableStringBuilder(time);
        ssb.clearSpans();
        // If the formatted string contains the month character, the first two characters get a 26
        // dp span and the rest get 16 dp, so a six-character string has characters 0-1 at 26 and
        // 2-5 at 16. Otherwise only the first two characters are enlarged. The true flag makes the
        // sizes dip, and both branches need a string of at least two characters or setSpan throws.
        if (time.contains("月")) {
            ssb.setSpan(new AbsoluteSizeSpan(26, true), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(16, true), 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new AbsoluteSizeSpan(26, true), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The time text is replaced only when the item is top. A row that is not top keeps
        // whatever text it had before and stays GONE.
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
