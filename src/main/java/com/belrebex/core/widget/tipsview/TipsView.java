/*
 * A tooltip bubble that inflates a text view and four arrow views into itself, then shows one
 * arrow chosen by the tsv_direction attribute and shifts it by a pixel offset. Arrows pointing up
 * or down can be pushed in from the left as soon as the view is built, or from the right once the
 * first size change arrives. The centred arrows take no offset at all. Tapping the view hides it
 * with GONE. getMyWidth returns the laid-out width once it is known, and before that an estimate
 * worked out from the text.
 */
package com.belrebex.core.widget.tipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.DensityUtils;

public class TipsView extends RelativeLayout {
    private View upArrow;
    private View downArrow;
    private TextView contentView;

    private String content;
    /**
     * Stays 0 until onSizeChanged records the laid-out width, so getMyWidth reads 0 as "not
     * measured yet".
     */
    private int contentWidth = 0;/*View真实宽度*/
    /**
     * 0 is the up arrow, 1 the down arrow, 2 the centred up arrow, and any other value the centred
     * down arrow.
     */
    private int direction;
    private int offset;
    /**
     * 0 applies the offset from the left in initView; 1 waits for onSizeChanged to align the arrow
     * to the right.
     */
    private int offsetDirection;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TipsView);
        content = array.getString(R.styleable.TipsView_tsv_content);
        // The default of 3 falls through to the last branch of initView, so a view with no
        // direction shows the centred down arrow.
        direction = array.getInt(R.styleable.TipsView_tsv_direction, 3);
        // The fallback 20 is returned as is, so it means 20 pixels, not 20 dp.
        offset = array.getDimensionPixelSize(R.styleable.TipsView_tsv_offset, 20);
        offsetDirection = array.getInt(R.styleable.TipsView_tsv_offset_dir, 0);
        array.recycle();
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.tips_view, this);
        contentView = (TextView) v.findViewById(R.id.tv_content);
        contentView.setText(content);
        upArrow = v.findViewById(R.id.trv_up);
        downArrow = v.findViewById(R.id.trv_down);
        View centerUp = v.findViewById(R.id.trv_center_up);
        View centerDown = v.findViewById(R.id.trv_center_down);
        // When direction is 0 or 1 and offsetDirection is not 0, no arrow is made visible here;
        // showArrowOnRight does that later if offsetDirection is 1.
        if (direction == 0) {
            if (offsetDirection == 0) {
                upArrow.setVisibility(View.VISIBLE);
                applyArrowLeftOffset();
            }
        } else if (direction == 1) {
            if (offsetDirection == 0) {
                downArrow.setVisibility(View.VISIBLE);
                applyArrowLeftOffset();
            }
        } else if (direction == 2) {
            centerUp.setVisibility(View.VISIBLE);
        } else {
            centerDown.setVisibility(View.VISIBLE);
        }
        // inflate with this as root returns this view, so a tap anywhere on the bubble sets it to
        // GONE.
        v.setOnClickListener(view -> TipsView.this.setVisibility(GONE));
    }

    /**
     * Right placement adds ALIGN_PARENT_RIGHT and a right margin; left placement sets only
     * leftMargin and adds no rule.
     */
    private void setArrowMargin(View arrow, boolean onRight) {
        RelativeLayout.LayoutParams lp = (LayoutParams) arrow.getLayoutParams();
        if (onRight) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = offset;
        } else {
            lp.leftMargin = offset;
        }
        arrow.setLayoutParams(lp);
    }

    /**
     * Changes nothing for direction 2 or above, because the centred arrows take no offset.
     */
    public void applyArrowLeftOffset() {
        if (direction == 0) {
            setArrowMargin(upArrow, false);
        } else if (direction == 1) {
            setArrowMargin(downArrow, false);
        }
    }

    /*在右边显示箭头*/
    private void showArrowOnRight() {
        View arrow = null;
        if (direction == 0) {
            arrow = upArrow;
        } else if (direction == 1) {
            arrow = downArrow;
        }
        if (arrow != null) {
            setArrowMargin(arrow, true);
            arrow.setVisibility(VISIBLE);
        }
    }

    /**
     * For example, at density 2 maxWidth is 380 px and the 35 dp padding is 70 px, so 300 px of
     * text gives 370 and 500 px of text is capped at 450.
     */
    public int getMyWidth() {
        if (contentWidth != 0) {
            return contentWidth;
        }
        if (contentView == null) {
            return 0;
        }
        int tw = DensityUtils.getTextWidth(contentView, content);
        int maxWidth = DensityUtils.dip2px(getContext(), 190);
        tw = tw >= maxWidth ? maxWidth + DensityUtils.dp2px(35) : tw + DensityUtils.dp2px(35);
        return tw;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Caching the real width here makes every later getMyWidth call return it instead of the
        // text estimate.
        contentWidth = w;
        if (offsetDirection == 1) {
            // This can run on each size change; it sets the same rule and margin again, so
            // repeated calls leave the arrow where it was.
            showArrowOnRight();
        }
    }
}
