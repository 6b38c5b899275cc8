package com.belrebex.qoffice.biz.workbench.container;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.widget.NoScrollViewPager;
import com.belrebex.uban.R;

/** The schedule tab's view bindings (written by hand in the generated bindings' form). */
public class SdContainerFragment_ViewBinding<T extends SdContainerFragment> implements Unbinder {
  protected T target;

  private View viewFiToday;
  private View viewTitle;
  private View viewCreateTeam;
  private View viewExpand;
  private View viewAdd;

  public SdContainerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSwitch = Utils.findRequiredView(source, R.id.view_switch, "field 'mSwitch'");
    target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", NoScrollViewPager.class);
    viewFiToday = Utils.findRequiredView(source, R.id.fi_today, "field 'fiToday' and method 'setBackToToday'");
    target.fiToday = Utils.castView(viewFiToday, R.id.fi_today, "field 'fiToday'", FontIcon.class);
    viewFiToday.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackToToday();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_schedule, "field 'mTabLayout'", TabLayout.class);
    target.mTxtWbTitle = Utils.findRequiredViewAsType(source, R.id.txt_wb_title, "field 'mTxtWbTitle'", TextView.class);
    viewAdd = Utils.findRequiredView(source, R.id.fab_add, "field 'mFabAdd' and method 'add'");
    target.mFabAdd = Utils.castView(viewAdd, R.id.fab_add, "field 'mFabAdd'", FloatingActionButton.class);
    viewAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    viewExpand = Utils.findRequiredView(source, R.id.fi_expand, "field 'fiExpand' and method 'switchCalendarType'");
    target.fiExpand = Utils.castView(viewExpand, R.id.fi_expand, "field 'fiExpand'", FontIcon.class);
    viewExpand.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCalendarType(p0);
      }
    });
    viewCreateTeam = Utils.findRequiredView(source, R.id.txt_create_team, "field 'txtCreateTeam' and method 'createTeam'");
    target.txtCreateTeam = Utils.castView(viewCreateTeam, R.id.txt_create_team, "field 'txtCreateTeam'", TextView.class);
    viewCreateTeam.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createTeam();
      }
    });
    target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mTvSwitchType = Utils.findRequiredViewAsType(source, R.id.tv_switch_type, "field 'mTvSwitchType'", TextView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    viewTitle = Utils.findRequiredView(source, R.id.ll_title, "method 'showTeamPop'");
    viewTitle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeamPop();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitch = null;
    target.mDivider = null;
    target.mViewPager = null;
    target.fiToday = null;
    target.mTabLayout = null;
    target.mTxtWbTitle = null;
    target.mFabAdd = null;
    target.fiExpand = null;
    target.txtCreateTeam = null;
    target.mBack = null;
    target.mTvSwitchType = null;
    target.mTvWeather = null;

    viewFiToday.setOnClickListener(null);
    viewFiToday = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewCreateTeam.setOnClickListener(null);
    viewCreateTeam = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;

    this.target = null;
  }
}
