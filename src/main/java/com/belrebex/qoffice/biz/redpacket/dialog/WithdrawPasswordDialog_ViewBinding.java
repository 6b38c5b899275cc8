/*
 * Assigns and clears the six bound view fields of a WithdrawPasswordDialog for ButterKnife. The
 * constructor resolves every id in source and throws on a missing or mistyped view;
 * contentLayout's id comes from the base module's R. unbind nulls all six fields and drops the
 * target, and throws if it is called again.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.gridpasswordview.GridPasswordView;
import com.belrebex.uban.R;

public class WithdrawPasswordDialog_ViewBinding<T extends WithdrawPasswordDialog> implements Unbinder {
  protected T target;

  public WithdrawPasswordDialog_ViewBinding(T target, View source) {
    this.target = target;

    // dialogBg is found as a plain View, so only its presence is checked, not its type.
    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", GridPasswordView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogBg = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.moneyTv = null;
    target.passwordView = null;
    target.contentLayout = null;

    this.target = null;
  }
}
