/*
 * Fills a text-only moment row, using the i_home_page_none layout: a date header and the content
 * text. setDateTime turns the create time into a month-day string with sized spans. The header and
 * the bottomTop view appear only for a moment whose isTop is true, and GONE hides them otherwise.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.tools.TimeFormatTool;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_home_page_none)
public class HomePageItemViewNone extends LinearLayout {

    @ViewById(R.id.i_home_page_layout)
    public RelativeLayout i_home_page_layout;
    @ViewById(R.id.i_home_page_time_date)
    RelativeLayout i_home_page_time_date;
    @ViewById(R.id.i_home_page_time)
    TextView i_home_page_time;

    @ViewById(R.id.i_home_page_none)
    RelativeLayout i_home_page_none;

    @ViewById(R.id.i_home_page_none_content)
    TextView i_home_page_none_content;

    @ViewById(R.id.bottomTop)
    View bottomTop;

    public HomePageItemViewNone(Context context) {
        super(context);
    }

    public HomePageItemViewNone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageItemViewNone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No image field is read here, so a moment with a null or empty image list binds without
     * error.
     */
    public void bind(MomentBean momentBean) {
        setDateTime(momentBean.getCreate_time(), momentBean.isTop());
        i_home_page_none_content.setText(momentBean.getContent());
    }


    public void setDateTime(String createTime, boolean isTop) {
        // The result of formatMonthDayString is used only as span text here and is not parsed
        // again.
        String date = TimeFormatTool.getInstance().formatMonthDayString(createTime);

        SpannableStringBuilder builder = new SpannableStringBuilder(date);
        builder.clearSpans();
        // A date containing "月" gets 26 dip on indexes 0 to 1 and 16 dip on the rest. Any other
        // date sizes only indexes 0 to 1. Both branches need at least two characters for the span
        // that ends at 2.
        if (date.contains("月")) {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(26, true);
            builder.setSpan(sizeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(16, true);
            builder.setSpan(sizeSpan2, 2, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(26, true);
            builder.setSpan(sizeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Showing and hiding bottomTop and the time view together keeps them in step. When isTop
        // is false, the time view keeps whatever text it had from before.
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
