/*
 * Binds the five text views and the clickable container of one invoice row to an InvoiceHolder's
 * fields, and unbind nulls those fields. unbind may run only once, because target is nulled at its
 * end.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class InvoiceListAdapter$InvoiceHolder_ViewBinding<T extends InvoiceListAdapter.InvoiceHolder> implements Unbinder {
  protected T target;

  public InvoiceListAdapter$InvoiceHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a layout mismatch
    // fails when the holder is created.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTaxNumber = Utils.findRequiredViewAsType(source, R.id.txt_tax_number, "field 'mTxtTaxNumber'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
    target.mTxtViewDelete = Utils.findRequiredViewAsType(source, R.id.txt_view_delete, "field 'mTxtViewDelete'", TextView.class);
    target.mTxtViewEdit = Utils.findRequiredViewAsType(source, R.id.txt_view_edit, "field 'mTxtViewEdit'", TextView.class);
    // The container id comes from com.belrebex.base.R. It is bound as a plain View, so no type
    // check is made.
    target.mContainer = Utils.findRequiredView(source, com.belrebex.base.R.id.ll_container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTitle = null;
    target.mTxtTaxNumber = null;
    target.mTxtType = null;
    target.mTxtViewDelete = null;
    target.mTxtViewEdit = null;
    target.mContainer = null;

    this.target = null;
  }
}
