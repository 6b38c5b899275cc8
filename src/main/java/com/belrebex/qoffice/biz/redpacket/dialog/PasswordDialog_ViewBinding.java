/*
 * Fills and clears the six view fields of a PasswordDialog from a view hierarchy, which is the
 * lookup ButterKnife.bind(this) performs in the dialog's onCreate. The constructor assigns every
 * field at once and fails fast on a missing or wrongly typed view. unbind nulls the fields again
 * and may be called only once.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.gridpasswordview.GridPasswordView;
import com.belrebex.uban.R;

public class PasswordDialog_ViewBinding<T extends PasswordDialog> implements Unbinder {
  protected T target;

  /**
   * The quoted field names appear only in the exception message. contentLayout's id comes from the
   * base module's R, not from this app's R.
   */
  public PasswordDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", GridPasswordView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogBg = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.hintTv = null;
    target.passwordView = null;
    target.contentLayout = null;

    this.target = null;
  }
}
