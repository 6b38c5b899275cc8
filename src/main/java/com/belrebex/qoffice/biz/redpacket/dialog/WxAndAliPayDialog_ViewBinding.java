/*
 * Resolves the eight view fields of a WxAndAliPayDialog by id for ButterKnife and clears them on
 * unbind. Each lookup throws with the field's name if the id is absent from the layout or the view
 * is not of the declared type, so layout edits surface at bind time. unbind can run only once; a
 * second call finds target null and throws.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

public class WxAndAliPayDialog_ViewBinding<T extends WxAndAliPayDialog> implements Unbinder {
  protected T target;

  public WxAndAliPayDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.wxPayView = Utils.findRequiredViewAsType(source, R.id.wx_pay_view, "field 'wxPayView'", ImageItemView.class);
    target.aliPayView = Utils.findRequiredViewAsType(source, R.id.ali_pay_view, "field 'aliPayView'", ImageItemView.class);
    target.redPayView = Utils.findRequiredViewAsType(source, R.id.red_pay_view, "field 'redPayView'", ImageItemView.class);
    // goPayTv must be a TextView; it carries the confirm click that reports the chosen pay type.
    target.goPayTv = Utils.findRequiredViewAsType(source, R.id.go_pay_tv, "field 'goPayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogBg = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.hintTv = null;
    target.wxPayView = null;
    target.aliPayView = null;
    target.redPayView = null;
    target.goPayTv = null;

    this.target = null;
  }
}
