/*
 * Connects FragmentSetting to its inflated layout. The constructor finds the admin entry, the
 * exempt-approver entry and the back button, stores the first two in the fragment's fields, and
 * sends clicks to onViewClicked or onBack through debouncing listeners. unbind undoes this and
 * works only once: a second call finds target null and throws.
 */
package com.belrebex.qoffice.biz.meetingroom.setting;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.uban.R;

public class FragmentSetting_ViewBinding<T extends FragmentSetting> implements Unbinder {
  protected T target;

  /**
   * These View handles are kept so unbind can detach the listeners after the fragment's fields are
   * cleared.
   */
  private View adminLayoutView;

  private View exemptApproverLayoutView;

  private View backView;

  public FragmentSetting_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.admin_layout, "field 'adminLayout' and method 'onViewClicked'");
    target.adminLayout = Utils.castView(view, R.id.admin_layout, "field 'adminLayout'", ItemMenuView.class);
    adminLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exempt_approver_layout, "field 'exemptApproverLayout' and method 'onViewClicked'");
    target.exemptApproverLayout = Utils.castView(view, R.id.exempt_approver_layout, "field 'exemptApproverLayout'", ItemMenuView.class);
    exemptApproverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field, only a click handler, so it is found but not cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adminLayout = null;
    target.exemptApproverLayout = null;

    // Clearing the listeners stops these views from holding on to the fragment.
    adminLayoutView.setOnClickListener(null);
    adminLayoutView = null;
    exemptApproverLayoutView.setOnClickListener(null);
    exemptApproverLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
