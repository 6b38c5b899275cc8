package com.belrebex.qoffice.biz.app.dot;

import android.view.View;
import android.widget.TextView;

import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.uban.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "new" and "hot" mark on an app icon: it shows until the user has opened the app once. And
 * the red dot of an app with something waiting, by app and organisation, until the app is opened.
 */
public class AppDotManager {

    private static final String KEY_CLICKED = "app_dot_clicked_";

    private final Map<String, Integer> dots = new ConcurrentHashMap<>();

    /** Sets or clears the dot of an app in an organisation; pending marks a dot not seen yet. */
    public void setDot(String appId, long orgId, int count, boolean pending) {
        if (count > 0 || pending) {
            dots.put(appId + "/" + orgId, Math.max(count, 1));
        } else {
            dots.remove(appId + "/" + orgId);
        }
    }

    public boolean hasDot(String appId, long orgId) {
        return dots.containsKey(appId + "/" + orgId);
    }

    /** Whether any app still has its dot. */
    /** Whether an app of the user's is shown (module "1": the cloud disk, "16": mail). */
    public boolean isShown(String moduleId) {
        return com.belrebex.qoffice.common.ServiceLocator.getInstance().getConfigManager().isEnabled(moduleId);
    }

    public boolean hasPendingDot() {
        return !dots.isEmpty();
    }

    public void showNewTag(String uniqueId, boolean isNew, boolean isHot, TextView dot) {
        showDot(uniqueId, isNew, isHot, dot);
    }

    public void clearNewTag(String uniqueId, boolean isNew, boolean isHot, TextView dot) {
        markClicked(uniqueId, isNew, isHot, dot);
    }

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
