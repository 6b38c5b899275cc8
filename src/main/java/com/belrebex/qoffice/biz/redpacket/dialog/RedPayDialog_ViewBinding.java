/*
 * Looks up the six view fields of a RedPayDialog in a view hierarchy when ButterKnife binds the
 * dialog, and nulls them again on unbind. Each lookup throws if the id is missing or the view is
 * not of the declared type. A layout change that drops one of these ids therefore fails at bind
 * time rather than later.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.gridpasswordview.GridPasswordView;
import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

public class RedPayDialog_ViewBinding<T extends RedPayDialog> implements Unbinder {
  protected T target;

  public RedPayDialog_ViewBinding(T target, View source) {
    this.target = target;

    // dialogBg is taken as a plain View, so only its presence is checked, not its type.
    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.imageItemView = Utils.findRequiredViewAsType(source, R.id.image_item_view, "field 'imageItemView'", ImageItemView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", GridPasswordView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogBg = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.hintTv = null;
    target.imageItemView = null;
    target.passwordView = null;

    this.target = null;
  }
}
