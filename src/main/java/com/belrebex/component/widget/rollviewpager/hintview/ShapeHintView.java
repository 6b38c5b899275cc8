package com.belrebex.component.widget.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The page dots under a pager: one dot a page, the current one drawn with the focus drawable.
 */
public abstract class ShapeHintView extends LinearLayout {

    private ImageView[] mDots = new ImageView[0];

    private int mCurrent;

    public ShapeHintView(Context context) {
        super(context);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    /** Shows length dots; gravity 0 puts them left, 1 in the middle, 2 right. */
    public void initView(int length, int gravity) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(gravity == 0 ? Gravity.START | Gravity.CENTER_VERTICAL
                : gravity == 2 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        mDots = new ImageView[length];
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dot.setImageDrawable(i == 0 ? makeFocusDrawable() : makeNormalDrawable());
            mDots[i] = dot;
            addView(dot);
        }
        mCurrent = 0;
    }

    public void setCurrent(int current) {
        if (current < 0 || current >= mDots.length) {
            return;
        }
        mDots[mCurrent].setImageDrawable(makeNormalDrawable());
        mDots[current].setImageDrawable(makeFocusDrawable());
        mCurrent = current;
    }
}
