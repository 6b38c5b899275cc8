package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;

/**
 * A group of apps shown by name, four to a row, under the group's name.
 */
public class ToolGroupView extends LinearLayout {

    public ToolGroupView(Context context) {
        this(context, null);
    }

    public ToolGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the group; the key is shown before the group's name, a click on an app goes to the
     * listener (none: apps do not react), and editable marks the apps as removable.
     */
    public void setData(ShortcutGroup group, String key, int index, @Nullable OnClickListener listener, boolean editable) {
        removeAllViews();
        if (group == null) {
            return;
        }
        TextView title = new TextView(getContext());
        title.setText(key + group.getName());
        addView(title);
        LinearLayout row = null;
        int i = 0;
        for (Shortcut shortcut : group.getShortCuts() == null ? new java.util.ArrayList<Shortcut>() : group.getShortCuts()) {
            if (i++ % 4 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView app = new TextView(getContext());
            app.setText(editable ? shortcut.getName() + " ×" : shortcut.getName());
            app.setGravity(Gravity.CENTER);
            app.setTag(shortcut);
            if (listener != null) {
                app.setOnClickListener(listener);
            }
            row.addView(app, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        while (row != null && row.getChildCount() < 4) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }
}
