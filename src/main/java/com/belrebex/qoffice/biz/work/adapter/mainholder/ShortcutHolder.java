/*
 * Renders one shortcut group card: a title, and for groups of type 2 the first two shortcuts as
 * large coloured tiles, then the rest in rows of four inflated icon cells. Each tile or cell shows
 * the icon, the name, a red dot from AppDotManager keyed by app id and userId, and a new/hot tag.
 * Clicks go through onShortcutClick, which opens the shortcut, clears its dot and tag, tells the
 * CardTaskListener and logs analytics. The dotView field links binding and clicks: it keeps the
 * dot of a target-type-4 shortcut so any later click can hide it once no pending dot remains.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.ViewTintUtils;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.app.dot.AppDotManager;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.biz.work.data.AppOrderManager;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShortcutHolder extends RecyclerView.ViewHolder {

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.happly.link.R.id.icon)
    SimpleDraweeView mIcon;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.app_dot)
    View mDot;
    @BindView(R.id.app_dot_new)
    TextView mDotNew;
    @BindView(com.belrebex.base.R.id.icon1)
    SimpleDraweeView mIcon1;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.app_dot1)
    View mDot1;
    @BindView(R.id.app_dot_new1)
    TextView mDotNew1;
    @BindView(R.id.ll_big_container)
    LinearLayout mLlBigContainer;
    @BindView(R.id.ll_shortcut_group)
    LinearLayout mLlShortcutGroup;
    @BindView(R.id.rl_big)
    RelativeLayout mRlBig;
    @BindView(R.id.rl_big1)
    RelativeLayout mRlBig1;


    private Context context;
    private AppDotManager dotManager;
    private CardTaskListener callback;
    /**
     * Set from getCurrentOrgId at each bind and used with the app id as the dot key.
     */
    private long userId;
    /**
     * Dot of the last target-type-4 shortcut bound while pending dots existed, or null.
     */
    private View dotView = null;

    public ShortcutHolder(View itemView, Context context, CardTaskListener callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        dotManager = ServiceLocator.getInstance().getAppDotManager();
        this.callback = callback;
    }

    public void bindGroup(ShortcutGroup shortcutGroup) {
        userId = LoginDataManager.getInstance().getCurrentOrgId();
        // Rows are rebuilt on every bind, so those left in a reused holder are dropped first; the
        // tags and the big container are reset the same way.
        mLlShortcutGroup.removeAllViews();
        mTvTitle.setText(shortcutGroup.getName());

        mDotNew.setVisibility(View.GONE);
        mDotNew1.setVisibility(View.GONE);

        mLlBigContainer.setVisibility(View.GONE);

        List<Shortcut> shortcutList = shortcutGroup.getShortCuts();

        // An empty group leaves only the title, with the big tiles hidden.
        if(CollectionUtils.isEmpty((Collection<?>) shortcutList)){
            return;
        }

        // Works on a copy because the type-2 branch removes the first entries, which keeps the
        // group's own list intact for later binds. The copy is shallow, so bindBigShortcut's
        // colour fallback still changes the shared Shortcut objects.
        shortcutList = (List<Shortcut>) ((ArrayList<Shortcut>) shortcutList).clone();

        if(CollectionUtils.isEmpty((Collection<?>) shortcutList))
            return;


        if (shortcutGroup.getType() == 2) {
            // 简写  app应用支持排序
            if (PreferenceUtil.getInstance().getBoolean("app_order_switch_is_open", false)) {
                shortcutList = AppOrderManager.getInstance().getSortedShortcuts(true);
                if(CollectionUtils.isEmpty((Collection<?>) shortcutList))
                    return;
            }
            mLlBigContainer.setVisibility(View.VISIBLE);
            // The first shortcut fills the first big tile and is removed so the grid loop skips
            // it; the second, if any, fills the second tile. E.g. seven shortcuts give two tiles
            // and five grid cells in two rows.
            Shortcut topShortcut = shortcutList.get(0);

            bindBigShortcut(mIcon, mTvName, topShortcut, mRlBig, shortcutGroup.getType(), mDot, mDotNew);
            shortcutList.remove(0);
            if (shortcutList.size() > 0) {
                mRlBig1.setVisibility(View.VISIBLE);
                bindBigShortcut(mIcon1, mTvName1, shortcutList.get(0), mRlBig1, shortcutGroup.getType(), mDot1, mDotNew1);
                shortcutList.remove(0);
            } else {
                // INVISIBLE rather than GONE keeps the empty second tile's space in the layout.
                mRlBig1.setVisibility(View.INVISIBLE);
            }
        }  else {
            mLlBigContainer.setVisibility(View.GONE);
            // Other group types have no big tiles, and any dot kept from an earlier bind is
            // dropped.
            dotView = null;
        }
        LinearLayout row = null;
        for (int i = 0; i < shortcutList.size(); i++) {
            // Cell i goes to column i % 4 of row i / 4, and a new row is inflated at each multiple
            // of four; e.g. i = 5 lands in column 1 of the second row. The row layout must have at
            // least four child ViewGroups.
            int index = i % 4;
            if (index == 0) {
                row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_work_row, mLlShortcutGroup, false);
                mLlShortcutGroup.addView(row);
            }
            ViewGroup viewGroup = (ViewGroup) row.getChildAt(index);
            View view;
            // Type-1 groups use the enterprise icon cell; every other type uses the normal one.
            if(shortcutGroup.getType() == 1){
                view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_icon,viewGroup,false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.item_normal_icon,viewGroup,false);
            }
            Shortcut shortcut = shortcutList.get(i);
            SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(com.happly.link.R.id.icon);

            RoundingParams roundingParams = null;
            // White-panel groups get icons with 3dp rounded corners; the others stay square.
            if (shortcutGroup.getIsWhitePanel() == 1) {
                roundingParams = RoundingParams.fromCornersRadius(DensityUtils.dp2px(3));
            } else {
                roundingParams = RoundingParams.fromCornersRadius(0);
            }

            icon.getHierarchy().setRoundingParams(roundingParams);

            TextView name = (TextView) view.findViewById(com.belrebex.base.R.id.txt_name);
            // Any exception from parsing or loading the icon URI is ignored, so the cell still
            // shows its name.
            try {
                icon.setImageURI(Uri.parse(shortcut.getIcon()));
            } catch (Exception ignored) {
            }

            name.setText(shortcut.getName());
            viewGroup.addView(view);

            // The dot state is read once here and captured by the click listener, which then acts
            // on this snapshot.
            final boolean isDot = dotManager.hasDot(shortcut.getAppId(), userId);

            // Looked up inside the cell, so this is the cell's own dot, not the holder's mDot.
            final View dot = view.findViewById(R.id.app_dot);

            if (isDot) {
                dot.setVisibility(View.VISIBLE);
            } else {
                dot.setVisibility(View.GONE);
            }

            TextView tvDot = (TextView) view.findViewById(R.id.app_dot_new);

            // Hidden first; showNewTag then decides from the new and hot flags whether to show it.
            tvDot.setVisibility(View.GONE);
            dotManager.showNewTag(shortcut.getUniqueId(),
                    (shortcut.getIsNew() == 1),shortcut.isHot() == 1,tvDot);

            view.setOnClickListener(v -> onShortcutClick(shortcut, isDot, dot, shortcutGroup.getType(), shortcut.getType(), tvDot));

            // Target type 4 shows the dot whenever any pending dot exists, even if its own app has
            // none, and becomes dotView. Without pending dots, dotView is cleared. A later
            // shortcut of this type overwrites the value set by an earlier one.
            if (shortcut.getTargetType() == 4) {
                if (dotManager.hasPendingDot()) {
                    dot.setVisibility(View.VISIBLE);
                    dotView = dot;
                } else {
                    dotView = null;
                }
            }

        }
    }

    /**
     * Fills one big tile the same way as a grid cell, but also colours it from the shortcut's
     * bgColor, a hex string without the leading #.
     */
    private void bindBigShortcut(SimpleDraweeView icon, TextView name, Shortcut shortcut, View bg, int type,View dot,TextView dotNew) {

        try {
            icon.setImageURI(Uri.parse(shortcut.getIcon()));
        } catch (Exception ignored) {
        }

        name.setText(shortcut.getName());


        // Checks the colour first. An unparsable value, including null, which becomes "#null", is
        // replaced on the Shortcut itself with 488FF9, so the parse below cannot fail.
        try {
            Color.parseColor("#" + shortcut.getBgColor());
        } catch (IllegalArgumentException e) {
            shortcut.setBgColor("488FF9");
        }

        String bgColor = "#" + shortcut.getBgColor();

        // The alpha byte of the colour is set to 0x26, so the background is a
        // translucent form of the text colour. For example, "488FF9" becomes "#26488FF9".
        int textColor = Color.parseColor(bgColor);
        ViewTintUtils.setBackgroundTint(bg, (textColor & 0x00FFFFFF) | 0x26000000);

        // The name uses the full opaque colour, while the tile background uses the translucent
        // form.
        name.setTextColor(textColor);

        final boolean isDot = dotManager.hasDot(shortcut.getAppId(), userId);


        // The click path and the dot rules match the grid cells, but they use the tile's own dot
        // and tag views.
        bg.setOnClickListener(v -> onShortcutClick(shortcut, isDot, dot, type, shortcut.getType(), dotNew));

        dotManager.showNewTag(shortcut.getUniqueId(),
                (shortcut.getIsNew() == 1),shortcut.isHot() == 1,dotNew);

        if (isDot) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }

        if (shortcut.getTargetType() == 4) {
            if (dotManager.hasPendingDot()) {
                dot.setVisibility(View.VISIBLE);
                dotView = dot;
            } else {
                dotView = null;
            }
        }


    }

    /**
     * Opens the shortcut first, then updates the badges. The new tag is cleared when the shortcut
     * is new or had a dot. A dot is also reset to zero in AppDotManager, hidden, and reported
     * through onDotChanged when a callback exists.
     */
    private void onShortcutClick(Shortcut shortcut, boolean isDot, View dot, int groupType, int type,TextView dotNew) {
        AvatarLoader.openShortcut(context, shortcut);
        if (shortcut.getIsNew() == 1 || isDot) {
            dotManager.clearNewTag(shortcut.getUniqueId(),
                    (shortcut.getIsNew() == 1),shortcut.isHot() == 1,dotNew);
            if (isDot) {
                dotManager.setDot(shortcut.getAppId(), userId, 0, false);
                dot.setVisibility(View.GONE);
                if(callback != null){
                    callback.onDotChanged();
                }
            }
        }

        AnalyticsEvents.WORK_TAB.setLabel("worktab_appcard_click_app_" + shortcut.getName());
        Analytics.onEvent(AnalyticsEvents.WORK_TAB);
        // Also hides the kept target-type-4 dot once no pending dot remains, whichever shortcut
        // was clicked.
        if (dotView != null && !dotManager.hasPendingDot()) {
            dotView.setVisibility(View.GONE);
        }
    }
}
