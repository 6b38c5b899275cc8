/*
 * Shows a person's details as tabs, one page per group in a key-to-user-list map passed in the
 * arguments, and opens on the tab whose key matches the login default key for the organisation.
 * Each page change posts an EventPerson carrying that page's key. An incoming EventPerson with
 * isShowPhone set makes the adapter redraw its pages. Scroll queries from the scrollable header go
 * to the current page, which is cast to SinFragment. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.util.StringUtils;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.headerviewpage.ScrollableHeader;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.persondetail.adapter.FragmentAdapter;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MullFragment extends BaseFragment implements ScrollableHeader {

  private List<String> pageTitles = new ArrayList<>();
  private FragmentAdapter adapter;
  private ViewPager viewPager;
  private TabLayout tabLayout;

  private Map<String, List<UserVo>> data;
  private long currentOrgId;
  private boolean isShare;

  /**
   * The values go into the argument Bundle so the fragment can be re-created from them. Taking a
   * LinkedHashMap keeps the key order, and that order becomes the tab order.
   */
  public static MullFragment newInstance(long currentOrgId,
      LinkedHashMap<String, List<UserVo>> data, boolean isShare) {

    MullFragment fragment = new MullFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("currentOrgId", currentOrgId);
    bundle.putSerializable("data", data);
    bundle.putBoolean("isShare", isShare);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The map is read back from the serialized argument. Its key iteration order decides the
      // order of the titles built in setupViewPager.
      data = (Map<String, List<UserVo>>) getArguments().getSerializable("data");
      isShare = getArguments().getBoolean("isShare");
      currentOrgId = getArguments().getLong("currentOrgId");
    }
    // This registration is what delivers onEventMainThread calls; it must stay paired with the
    // unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_mull, container, false);
    initViews(view);
    setupViewPager();
    return view;
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private void initViews(View view) {
    tabLayout = view.findViewById(R.id.tab_layout);
    viewPager = view.findViewById(R.id.vhl_viewpager);
  }

  private void setupViewPager() {

    String currentValue = LoginDataManager.getInstance()
        .getDefaultKey(currentOrgId);
    int currentIndex = 0;
    // Only keys that are non-empty and map to a non-empty list become titles, and currentIndex
    // counts positions among the kept titles. Example: keys A (empty list), B and C with default
    // key C give the titles [B, C] and a currentIndex of 1.
    pageTitles = new ArrayList<>();
    for (String key : data.keySet()) {
      if (!StringUtils.isEmpty(key) && data.get(key) != null && data.get(key).size() > 0) {
        pageTitles.add(key);
        if (currentValue.equals(key)) {
          currentIndex = pageTitles.size() - 1;
        }
      }
    }


    // The adapter is built on the activity's fragment manager and receives the same titles, map
    // and isShare flag.
    adapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), pageTitles, data,
        isShare);

    viewPager.setAdapter(adapter);

    tabLayout.setVisibility(View.VISIBLE);
    tabLayout.setupWithViewPager(viewPager);

    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Checks position against the current titles before posting, so a page without a title
        // posts nothing.
        if (pageTitles != null && pageTitles.size() > 0 && position < pageTitles.size()) {
          EventPerson eventPerson = new EventPerson();
          eventPerson.key = pageTitles.get(position);
          EventBus.getDefault().post(eventPerson);
        }

      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // Selecting the tab after setupWithViewPager moves the pager to the default group. If no key
    // matched, the first tab stays at index 0.
    TabLayout.Tab tab = tabLayout.getTabAt(currentIndex);
    if (tab != null) {
      tab.select();
    }
  }

  /**
   * Only events with isShowPhone trigger a refresh, which redraws every page after a phone number
   * has been revealed.
   */
  public void onEventMainThread(EventPerson eventPerson) {

    if (eventPerson.isShowPhone && adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean canScrollUp(int touchY) {
    // Each page is cast to SinFragment; with no current page the header is told it cannot scroll
    // up.
    SinFragment fragment = (SinFragment) adapter.getCurrentFragment();
    if (fragment != null) {
      return fragment.canScrollUp(touchY);
    }
    return false;
  }

  @Override
  public int getScrollableHeight() {
    SinFragment fragment = (SinFragment) adapter.getCurrentFragment();
    if (fragment != null) {
      return fragment.getScrollableHeight();
    }
    return 0;
  }
}
