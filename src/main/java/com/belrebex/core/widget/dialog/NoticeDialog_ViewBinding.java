/*
 * Binds a NoticeDialog to its inflated layout. The constructor assigns all seven TextView fields
 * and hooks the cancel and confirm views to the dialog's close and confirm methods, keeping those
 * two views so that unbind can remove their listeners. unbind nulls the dialog's fields and both
 * held views, and the binding cannot be used again afterwards.
 */
package com.belrebex.core.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class NoticeDialog_ViewBinding<T extends NoticeDialog> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewConfirm;

  public NoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not a TextView, so
    // setupViews can rely on non-null fields.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mTitleIcon'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelView' and method 'close'");
    target.mCancelView = Utils.castView(view, R.id.cancel_tv, "field 'mCancelView'", TextView.class);
    viewCancel = view;
    // Debounced so that a quick second tap before the main thread finishes the first is dropped,
    // keeping close from reporting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConformView' and method 'confirm'");
    target.mConformView = Utils.castView(view, R.id.confirm_tv, "field 'mConformView'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mContentView = null;
    target.mTitleText = null;
    target.mTitleIcon = null;
    target.mTimeView = null;
    target.mCancelView = null;
    target.mConformView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
