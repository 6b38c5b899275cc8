/*
 * Fills the seven view fields of a MoneyPasswordDialog from its inflated layout and clears them
 * again on unbind. It attaches no listeners, since the dialog wires its own in bindListeners.
 */
package com.belrebex.core.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.gridpasswordview.GridPasswordView;
import com.belrebex.uban.R;

public class MoneyPasswordDialog_ViewBinding<T extends MoneyPasswordDialog> implements Unbinder {
  protected T target;

  public MoneyPasswordDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, and the AsType variants also check the view's class,
    // so a layout change that drops or retypes a view fails here.
    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", GridPasswordView.class);
    // content_layout comes from the base module's R, unlike the other ids.
    target.contentLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogBg = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.moneyTv = null;
    target.hintTv = null;
    target.passwordView = null;
    target.contentLayout = null;

    this.target = null;
  }
}
