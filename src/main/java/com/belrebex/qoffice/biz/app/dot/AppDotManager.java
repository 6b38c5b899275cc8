package com.belrebex.qoffice.biz.app.dot;

import android.view.View;
import android.widget.TextView;

import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.uban.R;

/**
 * The "new" and "hot" mark on an app icon: it shows until the user has opened the app once.
 */
public class AppDotManager {

    private static final String KEY_CLICKED = "app_dot_clicked_";

    public void showDot(String uniqueId, boolean isNew, boolean isHot, TextView dot) {
        if ((isNew || isHot) && !PreferenceUtil.getInstance().getBoolean(KEY_CLICKED + uniqueId, false)) {
            dot.setText(isNew ? R.string.app_dot_text_new : R.string.app_dot_text_hot);
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }
    }

    public void markClicked(String uniqueId, boolean isNew, boolean isHot, TextView dot) {
        if (isNew || isHot) {
            PreferenceUtil.getInstance().putBoolean(KEY_CLICKED + uniqueId, true);
        }
        showDot(uniqueId, isNew, isHot, dot);
    }
}
