/*
 * Builds a list row from a left image, a title, optional content text and a right-hand control,
 * plus optional top and bottom divider lines. The right-hand control is either a font icon or a
 * checkbox. XML attributes fill the fields at construction. Each field setter then calls
 * updateViews, which rebuilds text and visibility from the fields. setType switches the right side
 * to the checkbox; type is never read from XML, so it stays 0 until setType is called.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class ImageItemView extends RelativeLayout {

    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.right_fi)
    FontIcon rightFi;
    @BindView(com.belrebex.base.R.id.check_box)
    CheckBox rightbox;
    @BindView(R.id.bottom_line)
    View bottomLine;

    private String content;
    private String title;
    private int iconRes;
    /**
     * A value above 0 selects checkbox mode and hides rightFi; 0 or below leaves rightFi governed
     * by rightIconText.
     */
    private int type;
    private String rightIconText;

    /**
     * These match the dividerMode attribute; a value outside 0–3 matches no case in updateViews
     * and leaves both lines as the layout declares them.
     */
    private static final int LINE_TYPE_NONE = 0;
    private static final int LINE_TYPE_TOP = 1;
    private static final int LINE_TYPE_BOTTOM = 2;
    private static final int LINE_TYPE_ALL = 3;

    private int dividerMode;
    /**
     * Left margin, in pixels, applied to each visible divider line.
     */
    private int dividerMargin;

    /**
     * With no attributes, iconRes stays 0 and the strings stay null, so updateViews clears the
     * title and hides the content, the right icon and both lines.
     */
    public ImageItemView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public ImageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Inflating and binding must come before updateViews, which touches every bound view.
        inflate(getContext(), R.layout.image_item_view, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImageItemView);
            // Attributes are read by fixed index from the ImageItemView styleable. The icon
            // defaults to the gray colour resource, the divider mode to none and the margin to 0.
            iconRes = array.getResourceId(5, R.color.c_gray4);
            title = array.getString(4);
            content = array.getString(0);
            rightIconText = array.getString(3);
            dividerMode = array.getInt(2, LINE_TYPE_NONE);
            dividerMargin = array.getDimensionPixelSize(1, 0);
            array.recycle();
        }
        updateViews();
    }

    public ImageItemView setTitle(String title) {
        this.title = title;
        updateViews();
        return this;
    }

    public ImageItemView setTitleColor(int titleColor) {
        titleTv.setTextColor(titleColor);
        return this;
    }

    public ImageItemView setContent(String content) {
        this.content = content;
        updateViews();
        return this;
    }

    public ImageItemView setContentColor(int contentColor) {
        contentTv.setTextColor(contentColor);
        return this;
    }

    public ImageItemView setIconRes(int iconRes) {
        this.iconRes = iconRes;
        updateViews();
        return this;
    }

    private void updateViews() {
        leftIv.setImageResource(iconRes);
        if (type > 0) {
            rightbox.setVisibility(VISIBLE);
            rightFi.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText("");
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setVisibility(VISIBLE);
            contentTv.setText(content);
        } else {
            contentTv.setVisibility(GONE);
        }
        // The icon shows only outside checkbox mode and with non-empty text; for example, type 1
        // with rightIconText set still hides it.
        if (type <= 0 && !TextUtils.isEmpty(rightIconText)) {
            rightFi.setVisibility(VISIBLE);
            rightFi.setText(rightIconText);
        } else {
            rightFi.setVisibility(GONE);
        }

        // For example, dividerMode 3 with dividerMargin 16 shows both lines, each with a
        // leftMargin of 16.
        switch (dividerMode) {
            case LINE_TYPE_NONE:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(GONE);
                break;
            case LINE_TYPE_TOP:
                topLine.setVisibility(VISIBLE);
                applyLeftMargin(topLine, dividerMargin);
                bottomLine.setVisibility(GONE);
                break;
            case LINE_TYPE_BOTTOM:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(VISIBLE);
                applyLeftMargin(bottomLine, dividerMargin);
                break;
            case LINE_TYPE_ALL:
                topLine.setVisibility(VISIBLE);
                applyLeftMargin(topLine, dividerMargin);
                bottomLine.setVisibility(VISIBLE);
                applyLeftMargin(bottomLine, dividerMargin);
                break;
        }
    }

    /**
     * Changes the existing RelativeLayout params object in place without calling setLayoutParams;
     * if the params are null, the view is left as it is.
     */
    private void applyLeftMargin(final View view, final int margin) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.leftMargin = margin;
        }
    }

    /**
     * Unlike the other setters, this does not call updateViews. A positive type switches to the
     * checkbox at once; 0 or below changes nothing visible until the next updateViews.
     */
    public void setType(int type) {
        this.type = type;
        if (rightbox != null && type > 0) {
            rightbox.setVisibility(VISIBLE);
            rightFi.setVisibility(GONE);
        }
    }

    /**
     * Only sets the checked state; visibility is controlled by type.
     */
    public void setChecked(boolean isChecked) {
        if (rightbox != null) {
            rightbox.setChecked(isChecked);
        }
    }
}
