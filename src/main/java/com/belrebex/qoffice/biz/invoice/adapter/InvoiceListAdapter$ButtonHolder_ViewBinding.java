/*
 * Binds the two add buttons of the adapter's bottom row to a ButtonHolder, and unbind clears them.
 * unbind throws if it is called again after the bindings were cleared.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.uban.R;

public class InvoiceListAdapter$ButtonHolder_ViewBinding<T extends InvoiceListAdapter.ButtonHolder> implements Unbinder {
  protected T target;

  public InvoiceListAdapter$ButtonHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both buttons must exist and be CustomizedButton instances. Otherwise the lookup throws.
    target.mBtnAddPublic = Utils.findRequiredViewAsType(source, R.id.btn_add_public, "field 'mBtnAddPublic'", CustomizedButton.class);
    target.mBtnAddPersonal = Utils.findRequiredViewAsType(source, R.id.btn_add_personal, "field 'mBtnAddPersonal'", CustomizedButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnAddPublic = null;
    target.mBtnAddPersonal = null;

    this.target = null;
  }
}
