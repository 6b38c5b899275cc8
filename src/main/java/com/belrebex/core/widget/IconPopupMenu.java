package com.belrebex.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

import java.util.List;

/**
 * A drop-down menu of icon and label rows under a view; the selected row is drawn in the brand
 * colour. A clicked row carries its index as its tag.
 */
public class IconPopupMenu extends PopupWindow {

    private final LinearLayout mRows;

    public static class MenuItem {

        public String icon;

        public String label;

        public MenuItem(String icon, String label) {
            this.icon = icon;
            this.label = label;
        }
    }

    public IconPopupMenu(Context context, List<MenuItem> items, View.OnClickListener listener) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mRows = (LinearLayout) getContentView();
        mRows.setOrientation(LinearLayout.VERTICAL);
        mRows.setBackgroundColor(context.getResources().getColor(R.color.c_white));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout row = new LinearLayout(context);
            row.setPadding(padding, padding, padding * 2, padding);
            FontIcon icon = new FontIcon(context);
            icon.setText(items.get(i).icon);
            icon.setPadding(0, 0, padding, 0);
            TextView label = new TextView(context);
            label.setText(items.get(i).label);
            row.addView(icon);
            row.addView(label);
            row.setTag(i);
            row.setOnClickListener(listener);
            mRows.addView(row);
        }
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < mRows.getChildCount(); i++) {
            int color = mRows.getResources().getColor(i == index ? R.color.c_brand : R.color.c_dark);
            LinearLayout row = (LinearLayout) mRows.getChildAt(i);
            ((TextView) row.getChildAt(0)).setTextColor(color);
            ((TextView) row.getChildAt(1)).setTextColor(color);
        }
    }

    public void show(View anchor, Activity activity) {
        if (!activity.isFinishing()) {
            showAsDropDown(anchor);
        }
    }
}
