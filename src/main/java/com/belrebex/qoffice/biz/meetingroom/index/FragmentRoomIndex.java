package com.belrebex.qoffice.biz.meetingroom.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.MBaseFragment;
import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

/**
 * The rooms tab of the meeting room screen: the rooms of today, tomorrow and the day after, one
 * page each; the empty view shows while the shown day has no rooms.
 */
public class FragmentRoomIndex extends MBaseFragment implements RoomListFragment.EmptyStateListener {

    private static final int[] DAYS = {R.string.meeting_room_today, R.string.meeting_room_tomorrow, R.string.meeting_room_after_tomorrow};

    @BindView(R.id.help_iv)
    FontIcon helpIv;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_linear_layout)
    LinearLayout tabLinearLayout;
    @BindView(R.id.empty_view)
    StandardEmptyView emptyView;
    @BindView(R.id.title_btn)
    TextView titleBtn;

    private final RoomListFragment[] pages = new RoomListFragment[DAYS.length];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_index, container, false);
        ButterKnife.bind(this, view);
        title.setText(R.string.meeting_room_title);
        emptyView.setTitle(R.string.meeting_room_empty);
        emptyView.setMainButtonVisibility(View.GONE);
        for (int i = 0; i < DAYS.length; i++) {
            pages[i] = RoomListFragment.newInstance(i + 1);
            pages[i].setEmptyStateListener(this);
        }
        viewpager.setOffscreenPageLimit(DAYS.length);
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RoomListFragment page = (RoomListFragment) super.instantiateItem(container, position);
                page.setEmptyStateListener(FragmentRoomIndex.this);
                pages[position] = page;
                return page;
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(DAYS[position]);
            }
        });
        tabLayout.setupWithViewPager(viewpager);
        return view;
    }

    /** Loads the shown day's rooms again. */
    public void refresh() {
        if (viewpager != null && pages[viewpager.getCurrentItem()].isAdded()) {
            pages[viewpager.getCurrentItem()].loadData();
        }
    }

    @Override
    public void onEmptyChanged(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        ConfirmDialogUtil.showIntro(getContext(), com.belrebex.base.R.drawable.meeting_room_tip, R.string.meeting_room_intro_title,
                getResources().getStringArray(R.array.meeting_room_intro));
    }

    public void onBack() {
        getActivity().finish();
    }
}
