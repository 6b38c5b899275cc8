package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

/** The single pay way dialog's view bindings (written by hand in the generated bindings' form). */
public class WxOrAliPayDialog_ViewBinding<T extends WxOrAliPayDialog> implements Unbinder {
  protected T target;

  public WxOrAliPayDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.imageItemView = Utils.findRequiredViewAsType(source, R.id.image_item_view, "field 'imageItemView'", ImageItemView.class);
    target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.bottom_hint_tv, "field 'bottomHintTv'", TextView.class);
    target.goPayTv = Utils.findRequiredViewAsType(source, R.id.go_pay_tv, "field 'goPayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogBg = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.hintTv = null;
    target.imageItemView = null;
    target.bottomHintTv = null;
    target.goPayTv = null;

    this.target = null;
  }
}
