/*
 * Fills the view fields of a SendMsgFragment from an inflated layout and clears them again. bind
 * must run before the fragment touches any of the four views, and unbind runs when the fragment is
 * torn down.
 */
package com.solnedex.workbench.ui.xxbd.show.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SendMsgFragment$$ViewBinder<T extends SendMsgFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source and then cast to the field's declared type. If a view
   * is absent, the quoted description names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.material_style_ptr_frame_fragment_main1, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.material_style_ptr_frame_fragment_main1, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.iv_nothing, "field 'iv_nothing'");
    target.iv_nothing = finder.castView(view, R.id.iv_nothing, "field 'iv_nothing'");
  }

  /**
   * Drops the fragment's view references so the fields hold no views after teardown.
   */
  @Override public void unbind(T target) {
    target.lv_content = null;
    target.mPtrFrameLayout = null;
    target.container = null;
    target.iv_nothing = null;
  }
}
