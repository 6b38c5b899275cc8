/*
 * Connects OfficeReaderActivity to its layout. The constructor finds the email, chat, cloud-save,
 * other-app and print views, stores them in the activity's fields, and sends clicks on each to
 * onViewClicked through debouncing listeners. The title bar is only stored, with no listener.
 * unbind clears every field and listener and can run once, since a second call finds target null
 * and throws.
 */
package com.belrebex.qoffice.biz.office;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.uban.R;

public class OfficeReaderActivity_ViewBinding<T extends OfficeReaderActivity> implements Unbinder {
  protected T target;

  /**
   * These five View handles are kept so unbind can remove the click listeners after the activity's
   * fields are cleared.
   */
  private View sendEmailView;

  private View sendImView;

  private View saveCloudView;

  private View otherAppOpenView;

  private View printView;

  public OfficeReaderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_send_email, "field 'mLlSendEmail' and method 'onViewClicked'");
    target.mLlSendEmail = Utils.castView(view, R.id.ll_send_email, "field 'mLlSendEmail'", LinearLayout.class);
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_im, "field 'mLlSendIm' and method 'onViewClicked'");
    target.mLlSendIm = Utils.castView(view, R.id.ll_send_im, "field 'mLlSendIm'", LinearLayout.class);
    sendImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_cloud, "field 'mLlSaveCloud' and method 'onViewClicked'");
    target.mLlSaveCloud = Utils.castView(view, R.id.ll_save_cloud, "field 'mLlSaveCloud'", LinearLayout.class);
    saveCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_app_open, "field 'mLlOtherAppOpen' and method 'onViewClicked'");
    target.mLlOtherAppOpen = Utils.castView(view, R.id.ll_other_app_open, "field 'mLlOtherAppOpen'", LinearLayout.class);
    otherAppOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The print view is cast to TextView, so the layout must declare that id as a TextView or a
    // subclass.
    view = Utils.findRequiredView(source, R.id.print_tv, "field 'printTv' and method 'onViewClicked'");
    target.printTv = Utils.castView(view, R.id.print_tv, "field 'printTv'", TextView.class);
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bar gets no click handler, so it is found and cast in one call and no View handle
    // is kept.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTxtTitle'", TitleTopBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which this check turns into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlSendEmail = null;
    target.mLlSendIm = null;
    target.mLlSaveCloud = null;
    target.mLlOtherAppOpen = null;
    target.printTv = null;
    target.mTxtTitle = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
    sendImView.setOnClickListener(null);
    sendImView = null;
    saveCloudView.setOnClickListener(null);
    saveCloudView = null;
    otherAppOpenView.setOnClickListener(null);
    otherAppOpenView = null;
    printView.setOnClickListener(null);
    printView = null;

    this.target = null;
  }
}
