package com.belrebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

/**
 * A bar with an icon, a tip, an image, a "more" icon and a button.
 */
public class TipBar extends LinearLayout {

    @BindView(R.id.icon_view)
    FontIcon iconView;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.more_icon)
    FontIcon moreIcon;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.right_btn)
    CustomizedButton rightBtn;

    public TipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tip_bar, this);
        ButterKnife.bind(this);
    }
}
