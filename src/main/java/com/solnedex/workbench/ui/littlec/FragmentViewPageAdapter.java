/*
 * Splits a flat list of item maps into pages of six for a ViewPager, building one ViewPageFragment
 * per page from a sublist of the items. The click listener set on the adapter is passed to each
 * fragment as it is created, so it must be set before the pages are built.
 */
package com.solnedex.workbench.ui.littlec;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.AdapterView;

import com.solnedex.workbench.ui.littlec.fragment.ViewPageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {
	private ArrayList<Map<String, Object>> mList;
	private int mCount;
	private int FIXEDNUM = 6;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	public FragmentViewPageAdapter(FragmentManager fm, ArrayList<Map<String, Object>> list) {
		super(fm);
		mList = list;
		mCount = list.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The end index is clamped to the list size, e.g. 13 items on page 2 give subList(12, 13),
		// one item.
		List<Map<String, Object>> mTemp = mList.subList(position * FIXEDNUM,
				mCount < (position + 1) * FIXEDNUM ? mCount : (position + 1) * FIXEDNUM);
		ViewPageFragment fragment = ViewPageFragment.newInstance(mTemp, position);
		// 给fragment设置点击事件监听
		fragment.setOnItemClickListener(mOnItemClickListener);
		return fragment;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * For example, 13 items give (13 - 1) / 6 + 1 = 3 pages, and 12 items give 2.
	 */
	@Override
	public int getCount() {
		// 每页FIXEDNUM项,至少一页
		return mCount == 0 ? 1 : (mCount - 1) / FIXEDNUM + 1;
	}

}
