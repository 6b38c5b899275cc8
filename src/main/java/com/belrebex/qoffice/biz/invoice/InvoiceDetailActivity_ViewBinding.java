/*
 * Connects an InvoiceDetailActivity to the views of its layout using ButterKnife's Utils helpers.
 * The constructor looks up each required view in source and stores typed references in the
 * activity's fields. Each copyable text view gets a long-click listener that passes it to
 * copyItem, and the edit, copy and back views get click listeners. unbind later clears the fields
 * and detaches every listener. It can run only once, because it nulls target at the end.
 */
package com.belrebex.qoffice.biz.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * T lets the same binding serve InvoiceDetailActivity or a subclass, and the listeners call
 * methods on that type.
 */
public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove the listeners attached to them. Views bound
   * with no listener are not stored here.
   */
  private View nameView;

  private View taxNumView;

  private View addressView;

  private View phoneNumView;

  private View bankNameView;

  private View bankAccountView;

  private View editView;

  private View copyView;

  private View backView;

  /**
   * Each lookup throws if the id is absent from source, so construction fails as a whole and no
   * partial binding is left.
   */
  public InvoiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_name comes from com.belrebex.base.R, while every other id here comes from
    // com.belrebex.uban.R. If the id is missing from the layout, findRequiredView throws, using the
    // description string in its message.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'copyItem'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    nameView = view;
    // The boolean returned by copyItem is the long-click result. Returning true marks the event as
    // consumed. castParam only casts v, which is the same TextView, to the declared parameter
    // type.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.copyItem((TextView) Utils.castParam(v, "onLongClick", 0, "copyItem", 0));
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.tv_tax_num, "field 'mTvTaxNum' and method 'copyItem'");
    target.mTvTaxNum = Utils.castView(view, com.belrebex.uban.R.id.tv_tax_num, "field 'mTvTaxNum'", TextView.class);
    taxNumView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.copyItem((TextView) Utils.castParam(v, "onLongClick", 0, "copyItem", 0));
      }
    });
    // The row layouts around the text views are bound as fields only, with no listeners.
    target.mLlTaxNum = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_tax_num, "field 'mLlTaxNum'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.tv_address, "field 'mTvAddress' and method 'copyItem'");
    target.mTvAddress = Utils.castView(view, com.belrebex.uban.R.id.tv_address, "field 'mTvAddress'", TextView.class);
    addressView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.copyItem((TextView) Utils.castParam(v, "onLongClick", 0, "copyItem", 0));
      }
    });
    target.mLlAddress = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.tv_phone_num, "field 'mTvPhoneNum' and method 'copyItem'");
    target.mTvPhoneNum = Utils.castView(view, com.belrebex.uban.R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    phoneNumView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.copyItem((TextView) Utils.castParam(v, "onLongClick", 0, "copyItem", 0));
      }
    });
    target.mLlPhoneNum = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_phone_num, "field 'mLlPhoneNum'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.tv_bank_name, "field 'mTvBankName' and method 'copyItem'");
    target.mTvBankName = Utils.castView(view, com.belrebex.uban.R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    bankNameView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.copyItem((TextView) Utils.castParam(v, "onLongClick", 0, "copyItem", 0));
      }
    });
    target.mLlBankName = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_bank_name, "field 'mLlBankName'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.tv_bank_account, "field 'mTvBankAccount' and method 'copyItem'");
    target.mTvBankAccount = Utils.castView(view, com.belrebex.uban.R.id.tv_bank_account, "field 'mTvBankAccount'", TextView.class);
    bankAccountView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.copyItem((TextView) Utils.castParam(v, "onLongClick", 0, "copyItem", 0));
      }
    });
    target.mLlBankAccount = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_bank_account, "field 'mLlBankAccount'", LinearLayout.class);
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so editInvoice does not run twice from a double tap.
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.tv_edit, "field 'mEditView' and method 'editInvoice'");
    target.mEditView = Utils.castView(view, com.belrebex.uban.R.id.tv_edit, "field 'mEditView'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editInvoice();
      }
    });
    // The QR code image is bound as a field only and gets no listener.
    target.mImageView = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.img_qrcode, "field 'mImageView'", ImageView.class);
    // The copy button is not stored in any activity field. It is only found so that copy() can be
    // attached to its click listener.
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.btn_copy, "method 'copy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onBack receives the clicked view.
        target.onBack(v);
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mTvName = null;
    target.mTvTaxNum = null;
    target.mLlTaxNum = null;
    target.mTvAddress = null;
    target.mLlAddress = null;
    target.mTvPhoneNum = null;
    target.mLlPhoneNum = null;
    target.mTvBankName = null;
    target.mLlBankName = null;
    target.mTvBankAccount = null;
    target.mLlBankAccount = null;
    target.mEditView = null;
    target.mImageView = null;

    // The anonymous listeners capture target, so they are detached before the stored view
    // references are dropped.
    nameView.setOnLongClickListener(null);
    nameView = null;
    taxNumView.setOnLongClickListener(null);
    taxNumView = null;
    addressView.setOnLongClickListener(null);
    addressView = null;
    phoneNumView.setOnLongClickListener(null);
    phoneNumView = null;
    bankNameView.setOnLongClickListener(null);
    bankNameView = null;
    bankAccountView.setOnLongClickListener(null);
    bankAccountView = null;
    editView.setOnClickListener(null);
    editView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, this is the flag that the null check above tests on a repeat call.
    this.target = null;
  }
}
