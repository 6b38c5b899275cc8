package com.belrebex.qoffice.biz.clouddiskv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

/**
 * One entry row of the disk index screens: icon, title, an optional tip and size, and a divider.
 */
public class BaseItemMenu extends LinearLayout {
    private final FontIcon icon;
    private final TextView title;
    private final TextView titleTip;
    private final TextView sizeTv;
    private final View line;

    public BaseItemMenu(Context context) {
        this(context, null);
    }

    public BaseItemMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.disk_base_item_menu, this, true);
        icon = findViewById(R.id.item_icon);
        title = findViewById(R.id.item_title);
        titleTip = findViewById(R.id.item_title_tip);
        sizeTv = findViewById(R.id.item_size);
        line = findViewById(R.id.item_line);
    }

    /** The icon font glyph, a string resource. */
    public void setIcon(int glyphRes) {
        icon.setText(glyphRes);
    }

    public void setIconColor(int colorRes) {
        icon.setTextColor(getResources().getColor(colorRes));
    }

    /** With a background the icon sits on a coloured tile. */
    public void setHaveBg(boolean haveBg) {
        icon.setBackgroundResource(haveBg ? R.drawable.disk_item_icon_bg : 0);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleTip(int resId) {
        titleTip.setText(resId);
        titleTip.setVisibility(VISIBLE);
    }

    public void setSizeTv(String size) {
        sizeTv.setText(size);
        sizeTv.setVisibility(VISIBLE);
    }

    public View getLine() {
        return line;
    }
}
