package com.belrebex.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.R;

import java.util.List;

/**
 * A list of actions that rises from the bottom of the screen. A clicked row carries its index as
 * its tag.
 */
public class ActionSheet {

    private final Dialog mDialog;

    private final LinearLayout mItems;

    private View.OnClickListener mListener;

    public static class ActionItem {

        public String icon;

        public String text;

        public ActionItem(String icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

    public ActionSheet(Context context, List<ActionItem> items) {
        mDialog = new Dialog(context, R.style.dialog_transparent);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(context.getResources().getColor(R.color.c_white));
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(context);
            row.setText(items.get(i).text);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setTag(i);
            row.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            });
            mItems.addView(row);
        }
        mDialog.setContentView(mItems);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor, Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
