/*
 * Connects the fragment's view fields to the inflated layout. bind looks up each of the four ids
 * in source, casts the view it finds to the field's type, and stores it on target. unbind sets the
 * same four fields back to null. The quoted field name goes to the finder along with each id.
 */
package com.solnedex.workbench.ui.xxbd.show.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageCofirmFragment$$ViewBinder<T extends MessageCofirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = (ListView) finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = (View) finder.findRequiredView(source, R.id.material_style_ptr_frame_fragment_main1, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.material_style_ptr_frame_fragment_main1, "field 'mPtrFrameLayout'");
    view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (CoordinatorLayout) finder.castView(view, R.id.container, "field 'container'");
    view = (View) finder.findRequiredView(source, R.id.iv_nothing, "field 'iv_nothing'");
    target.iv_nothing = (ImageView) finder.castView(view, R.id.iv_nothing, "field 'iv_nothing'");
  }

  /**
   * Once this runs, the fragment's view fields are null. That is why the fragment's network
   * callbacks test iv_nothing and mPtrFrameLayout for null before using them.
   */
  @Override public void unbind(T target) {
    target.lv_content = null;
    target.mPtrFrameLayout = null;
    target.container = null;
    target.iv_nothing = null;
  }
}
