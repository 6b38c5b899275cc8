/*
 * Binds the views of the main work fragment's layout to its fields and routes their clicks to its
 * handler methods, then undoes both in unbind. The constructor looks up each required view by id
 * in the source view, stores it on the target, and for clickable views installs a
 * DebouncingOnClickListener that forwards to a target method. Each clickable view is also kept in
 * a private field, because unbind needs it to detach the listener. The constructor must run before
 * unbind, and unbind works only once: a second call finds target already null and throws.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.pullrv.PullRecycleView;
import com.belrebex.uban.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Views with click listeners are held here only so that unbind can remove their listeners.
   * Fragment fields are not used for this, because some clickable views have no fragment field.
   */
  private View ivDemoView;

  private View aivHeaderView;

  private View btnCreateTeamView;

  private View fiSettingView;

  private View tvSettingView;

  private View rlPersonalView;

  private View fiScanView;

  private View fiSearchView;

  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView lookup fails at construction if the id is missing from the layout or
    // the view has the wrong type, so a layout change shows up immediately.
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_loading_container, "field 'mRlContainer'", RelativeLayout.class);
    // This id comes from another module's R class, not from the local R imported here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.happly.link.R.id.title, "field 'mTvTitle'", TextView.class);
    target.mPersonalView = Utils.findRequiredView(source, R.id.sv_personal_container, "field 'mPersonalView'");
    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mRollPagerView'", RollPagerView.class);
    // iv_demo is both a field and a click target, so it is found once, then cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_demo, "field 'mIvDemo' and method 'onCreateTeamDialog'");
    target.mIvDemo = Utils.castView(view, R.id.iv_demo, "field 'mIvDemo'", ImageView.class);
    ivDemoView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before its reset runs on the main
    // thread, so one quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateTeamDialog();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aiv_header, "field 'mAivHeader' and method 'changeHeader'");
    target.mAivHeader = Utils.castView(view, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    aivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeHeader();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.prv_work_list, "field 'mRecycleView'", PullRecycleView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_team, "method 'onCreateTeam'");
    btnCreateTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateTeam();
      }
    });
    // iv_demo, fi_setting and tv_setting all call onCreateTeamDialog, so those three views lead to
    // the same action.
    view = Utils.findRequiredView(source, R.id.fi_setting, "method 'onCreateTeamDialog'");
    fiSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateTeamDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onCreateTeamDialog'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateTeamDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal, "method 'goPersonalDetail'");
    rlPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPersonalDetail();
      }
    });
    // fi_scan and fi_search share onItemClick, and the clicked view v is the only argument that
    // differs between the two calls.
    view = Utils.findRequiredView(source, R.id.fi_scan, "method 'onItemClick'");
    fiScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fi_search, "method 'onItemClick'");
    fiSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end of unbind, so this check turns a repeated unbind into an
    // IllegalStateException instead of a NullPointerException partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLoading = null;
    target.mRlContainer = null;
    target.mTvTitle = null;
    target.mPersonalView = null;
    target.mRollPagerView = null;
    target.mIvDemo = null;
    target.mTvName = null;
    target.mAivHeader = null;
    target.mRecycleView = null;

    // Clearing each listener removes the anonymous listener objects, which capture target, from
    // the views before the references are dropped.
    ivDemoView.setOnClickListener(null);
    ivDemoView = null;
    aivHeaderView.setOnClickListener(null);
    aivHeaderView = null;
    btnCreateTeamView.setOnClickListener(null);
    btnCreateTeamView = null;
    fiSettingView.setOnClickListener(null);
    fiSettingView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    rlPersonalView.setOnClickListener(null);
    rlPersonalView = null;
    fiScanView.setOnClickListener(null);
    fiScanView = null;
    fiSearchView.setOnClickListener(null);
    fiSearchView = null;

    this.target = null;
  }
}
