package com.belrebex.core.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.R;

/**
 * What a list shows when it has nothing: a picture, a title, a line of help and a main button.
 */
public class StandardEmptyView extends LinearLayout {

    private ImageView mImageView;

    private TextView mTitleView;

    private TextView mSubTitleView;

    private TextView mMainButton;

    public StandardEmptyView(Context context) {
        super(context);
        init();
    }

    public StandardEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.standard_empty_view, this);
        mImageView = findViewById(R.id.empty_image);
        mTitleView = findViewById(R.id.empty_title);
        mSubTitleView = findViewById(R.id.empty_sub_title);
        mMainButton = findViewById(R.id.empty_main_button);
    }

    public void setImageRes(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleVisable(int visibility) {
        mTitleView.setVisibility(visibility);
    }

    public void setSubTitle(int resId) {
        mSubTitleView.setText(resId);
    }

    public void setMainButtonVisibility(int visibility) {
        mMainButton.setVisibility(visibility);
    }
}
