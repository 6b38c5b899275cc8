/*
 * Connects FileListActivity's annotated fields to views in its layout and sends clicks on the
 * help, search, more, cancel and select-all views to onViewClicked. The constructor looks up each
 * view by id and assigns it to the activity's field. Cancel and select-all are bound only for
 * their click and have no field. Every clickable view is also kept here so unbind can remove its
 * listener after clearing the activity's fields.
 */
package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.widget.NoScrollViewPager;
import com.belrebex.uban.R;

public class FileListActivity_ViewBinding<T extends FileListActivity> implements Unbinder {
  protected T target;

  private View helpIvView;

  private View actionSearchView;

  private View cancelTvView;

  private View actionMoreView;

  private View selectAllTvView;

  /**
   * Each findRequired call throws when the id is absent from source, so the layout must contain
   * every view looked up below.
   */
  public FileListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is only assigned to its field here; no click listener is set on it in this
    // binding.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    view = Utils.findRequiredView(source, R.id.help_iv, "field 'helpIv' and method 'onViewClicked'");
    target.helpIv = Utils.castView(view, R.id.help_iv, "field 'helpIv'", FontIcon.class);
    helpIvView = view;
    // Each listener is debounced, ignoring further clicks until the current one has been handled,
    // and passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search, more, tab-layout, pager and edit-bar ids come from the base module's R class,
    // matching the annotations in FileListActivity.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.action_search, "field 'actionSearch' and method 'onViewClicked'");
    target.actionSearch = Utils.castView(view, com.belrebex.base.R.id.action_search, "field 'actionSearch'", FontIcon.class);
    actionSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view is kept as actionMoreView and as the activity's actionMore, which
    // toggleMoreMenu uses as the popup anchor.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.action_more, "field 'actionMore' and method 'onViewClicked'");
    target.actionMore = Utils.castView(view, com.belrebex.base.R.id.action_more, "field 'actionMore'", FontIcon.class);
    actionMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The pager is typed as NoScrollViewPager because setEditMode calls setNoScroll on it.
    target.viewPager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.editLayout = Utils.findRequiredView(source, com.belrebex.base.R.id.edit_layout, "field 'editLayout'");
    target.selectFileSizeTv = Utils.findRequiredViewAsType(source, R.id.select_file_size_tv, "field 'selectFileSizeTv'", TextView.class);
    // Cancel and select-all have no field in the activity, so only the view reference and its
    // listener are kept.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_tv, "method 'onViewClicked'");
    selectAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.helpIv = null;
    target.actionSearch = null;
    target.actionMore = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.editLayout = null;
    target.selectFileSizeTv = null;

    // Removing each listener drops its reference to the activity before the view reference itself
    // is cleared.
    helpIvView.setOnClickListener(null);
    helpIvView = null;
    actionSearchView.setOnClickListener(null);
    actionSearchView = null;
    actionMoreView.setOnClickListener(null);
    actionMoreView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    selectAllTvView.setOnClickListener(null);
    selectAllTvView = null;

    // Marks the binding as cleared; any later unbind call fails the check above.
    this.target = null;
  }
}
