/*
 * Supplies the five tabs of the file-list pager. Each tab pairs a title with a FileListFragment
 * whose type argument is 0 to 4, in tab order. FragmentPagerAdapter calls getItem only when it has
 * no fragment for a position yet. instantiateItem writes back whichever instance the pager really
 * uses. This keeps getFragment, which FileListActivity uses to track the current tab, pointing at
 * the fragment on screen. getPageTitle feeds the titles to the tab strip.
 */
package com.belrebex.qoffice.biz.clouddiskv2.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.FileListFragment;
import com.belrebex.uban.R;

import java.util.ArrayList;

/**
 *
 * tab适配器
 */
public class FileIndexTabAdapter extends FragmentPagerAdapter {

    /**
     * The list index equals the pager position; each pair holds the tab title and the fragment
     * shown there.
     */
    private ArrayList<Pair<String,FileListFragment>> tabs = new ArrayList<>();

    /**
     * All five fragments are created up front and kept here; instantiateItem swaps in any fragment
     * the pager restores, so getFragment returns the same instances the pager shows.
     */
    public FileIndexTabAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        tabs.add(new Pair<>(ctx.getString(R.string.disk_file_index_all), FileListFragment.newInstance(0)));
        tabs.add(new Pair<>(ctx.getString(R.string.disk_file_index_word), FileListFragment.newInstance(1)));
        tabs.add(new Pair<>(ctx.getString(R.string.disk_file_index_pic), FileListFragment.newInstance(2)));
        tabs.add(new Pair<>(ctx.getString(R.string.disk_file_index_zip), FileListFragment.newInstance(3)));
        tabs.add(new Pair<>(ctx.getString(R.string.disk_file_index_audio), FileListFragment.newInstance(4)));
        
    }



    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).second;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class can return a fragment that the FragmentManager restored, for example
        // after the activity is recreated, rather than the one created in the constructor.
        Object item = super.instantiateItem(container, position);
        if (item instanceof FileListFragment) {
            Pair<String, FileListFragment> tab = tabs.get(position);
            tabs.set(position, new Pair<>(tab.first, (FileListFragment) item));
        }
        return item;
    }


    public Fragment getFragment(int position) {
        return tabs.get(position).second;
    }

    @Override
    public int getCount() {
        // With the five tabs added in the constructor, this returns 5.
        return CollectionUtils.isNotEmpty(tabs) ? tabs.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).first;
    }

}
