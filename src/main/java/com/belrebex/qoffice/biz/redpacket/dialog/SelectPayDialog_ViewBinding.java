/*
 * Binds the six view fields of a SelectPayDialog by id when ButterKnife binds the dialog, and
 * releases them on unbind. backFi must be a FontIcon and the three pay rows ImageItemViews, or
 * construction throws an error that names the field.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

public class SelectPayDialog_ViewBinding<T extends SelectPayDialog> implements Unbinder {
  protected T target;

  public SelectPayDialog_ViewBinding(T target, View source) {
    this.target = target;

    // dialogBg is taken as a plain View, so only its presence is checked, not its type.
    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.backFi = Utils.findRequiredViewAsType(source, R.id.back_fi, "field 'backFi'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.redPayView = Utils.findRequiredViewAsType(source, R.id.red_pay_view, "field 'redPayView'", ImageItemView.class);
    target.wxPayView = Utils.findRequiredViewAsType(source, R.id.wx_pay_view, "field 'wxPayView'", ImageItemView.class);
    target.aliPayView = Utils.findRequiredViewAsType(source, R.id.ali_pay_view, "field 'aliPayView'", ImageItemView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogBg = null;
    target.backFi = null;
    target.titleTv = null;
    target.redPayView = null;
    target.wxPayView = null;
    target.aliPayView = null;

    this.target = null;
  }
}
