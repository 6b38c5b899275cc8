/*
 * Wires InvoiceActivity's annotated fields and its addTitle click handler to views found in the
 * given source view. Each of the three click targets calls addTitle through a debouncing listener,
 * and references to those views are kept so unbind can detach the listeners. unbind nulls the
 * activity's fields and may run only once.
 */
package com.belrebex.qoffice.biz.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.uban.R;

public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View btnAddPublicView;

  private View btnAddPersonalView;

  private View backView;

  public InvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when a required view is missing.
    target.mEmptyContainer = Utils.findRequiredView(source, R.id.ll_empty_container, "field 'mEmptyContainer'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_public, "field 'mBtnAddPublic' and method 'addTitle'");
    target.mBtnAddPublic = Utils.castView(view, R.id.btn_add_public, "field 'mBtnAddPublic'", CustomizedButton.class);
    btnAddPublicView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current one
    // finishes dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addTitle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_personal, "field 'mBtnAddPersonal' and method 'addTitle'");
    target.mBtnAddPersonal = Utils.castView(view, R.id.btn_add_personal, "field 'mBtnAddPersonal'", CustomizedButton.class);
    btnAddPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addTitle(clicked);
      }
    });
    // The back view has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'addTitle'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addTitle(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyContainer = null;
    target.mRecyclerView = null;
    target.mTxtTips = null;
    target.mBtnAddPublic = null;
    target.mBtnAddPersonal = null;

    btnAddPublicView.setOnClickListener(null);
    btnAddPublicView = null;
    btnAddPersonalView.setOnClickListener(null);
    btnAddPersonalView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
