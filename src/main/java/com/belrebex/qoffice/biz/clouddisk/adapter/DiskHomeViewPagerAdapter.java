/*
 * Feeds a two-tab pager from a fragment list owned by the caller, with tab titles taken from
 * TAB_TITLES. getCount is fixed at the length of TAB_TITLES, so the list must hold at least that
 * many fragments. setFragment swaps a page's fragment in place. getItemPosition then reports
 * POSITION_NONE for the fragment that was removed, so FragmentStatePagerAdapter rebuilds that page
 * on notifyDataSetChanged. When ThemeUtils.isAdmin() is true, the second tab's title gets an icon
 * from buildShareTabTitle, and getTabView wraps any title in a centred TextView.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.belrebex.base.R;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.utils.ThemeUtils;

import java.util.ArrayList;

public class DiskHomeViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Shared with the caller, not copied; setFragment edits this same list.
     */
    private ArrayList<Fragment> fragments;

    public static final int[] TAB_TITLES = {R.string.my_disk, R.string.my_disk_share};

    private FragmentManager fragmentManager;

    private Context context;

    public DiskHomeViewPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
        super(fm);
        this.context = context;
        fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Any position other than 0 replaces index 1, so position 5 still replaces the second page.
     * The pager sees the change only after notifyDataSetChanged.
     */
    public void setFragment(int position, Fragment f) {
        if (position == 0) {
            fragments.remove(0);
            fragments.add(0, f);
        } else {
            fragments.remove(1);
            fragments.add(1, f);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list keeps its index, so its page stays put. A replaced fragment
        // is no longer found and gets POSITION_NONE.
        if (object != null && fragments.contains(object)) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).equals(object)) {
                    return i;
                }
            }
            return POSITION_NONE;
        }
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        boolean isAdmin = ThemeUtils.isAdmin();
        if(position == 1 && isAdmin){
            return buildShareTabTitle(position);
        }else{
            // The modulo keeps the index inside TAB_TITLES; for example, position 2 maps back to
            // title 0.
            return context.getString(TAB_TITLES[position % TAB_TITLES.length]);
        }
    }

    public SpannableString buildShareTabTitle(int position){
        Drawable drawable= context.getResources().getDrawable(com.belrebex.uban.R.drawable.disk_share_tab);
        // The icon is 8dp wide and 16dp tall, converted to pixels for the device density.
        int width = DensityUtils.dip2px(context, 8.0F);
        drawable.setBounds(0, 0, width, width * 2);
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        String tabTitle = context.getString(TAB_TITLES[position % TAB_TITLES.length]);
        // A trailing space is appended as the single character the ImageSpan covers, so the icon
        // sits right after the text. For example, a 5-character title gets the span on index 5 to
        // 6.
        SpannableString spannableString = new SpannableString(tabTitle + " ");
        spannableString.setSpan(imageSpan, tabTitle.length(), tabTitle.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /** A tab's own view: its title. */
    public android.view.View getTabView(int position) {
        android.widget.TextView view = new android.widget.TextView(context);
        view.setGravity(android.view.Gravity.CENTER);
        view.setText(getPageTitle(position));
        return view;
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
