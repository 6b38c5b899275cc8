package com.belrebex.qoffice.biz.main.contacts;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds ContactsTab's views by id and hands the clicks of its five buttons to onViewClicked.
 */
public class ContactsTab_ViewBinding<T extends ContactsTab> implements Unbinder {
  protected T target;

  private View view_collapse_layout;
  private View view_add_friends;
  private View view_search_layout;
  private View view_all_btn;
  private View view_title_layout;

  public ContactsTab_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vhl_viewpager, "field 'viewPager'", ViewPager.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RollPagerView.class);
    target.gifBannerTv = Utils.findRequiredViewAsType(source, R.id.gif_banner_tv, "field 'gifBannerTv'", TextView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", SimpleDraweeView.class);
    target.iconLayout = Utils.findRequiredView(source, R.id.icon_layout, "field 'iconLayout'");
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recycler_view, "field 'userRecyclerView'", RecyclerView.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.all_btn, "field 'allBtn'", TextView.class);
    target.collapseBtn = Utils.findRequiredViewAsType(source, R.id.collapse_btn, "field 'collapseBtn'", TextView.class);
    target.arrowBtn = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowBtn'", FontIcon.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collapse_layout, "method 'onViewClicked'");
    view_collapse_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friends, "method 'onViewClicked'");
    view_add_friends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    view_search_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_btn, "method 'onViewClicked'");
    view_all_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onViewClicked'");
    view_title_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.bannerView = null;
    target.gifBannerTv = null;
    target.titleIcon = null;
    target.iconLayout = null;
    target.userRecyclerView = null;
    target.allBtn = null;
    target.collapseBtn = null;
    target.arrowBtn = null;
    target.back = null;
    target.mTvSearchHint = null;

    view_collapse_layout.setOnClickListener(null);
    view_collapse_layout = null;
    view_add_friends.setOnClickListener(null);
    view_add_friends = null;
    view_search_layout.setOnClickListener(null);
    view_search_layout = null;
    view_all_btn.setOnClickListener(null);
    view_all_btn = null;
    view_title_layout.setOnClickListener(null);
    view_title_layout = null;

    this.target = null;
  }
}
