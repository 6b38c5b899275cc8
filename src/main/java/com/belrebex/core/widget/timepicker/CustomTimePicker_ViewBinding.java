/*
 * Fills the view fields of a CustomTimePicker from the source view. It routes clicks on the
 * confirm, cancel and two title views to confirm, cancel, specificMode and timePeriodMode, and
 * unbind undoes all of it. Each lookup throws if no view has the id or the view has the wrong
 * type, and the quoted field text names the field in that message.
 */
package com.belrebex.core.widget.timepicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class CustomTimePicker_ViewBinding<T extends CustomTimePicker> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept separately so that unbind can still detach their listeners
   * after the target's fields are nulled.
   */
  private View view2131492955;

  private View view2131492956;

  private View view2131493458;

  private View view2131493050;

  public CustomTimePicker_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.specificDatePickview = Utils.findRequiredViewAsType(source, R.id.specific_date_pickview, "field 'specificDatePickview'", PickerView.class);
    target.hourPickview = Utils.findRequiredViewAsType(source, R.id.hour_pickview, "field 'hourPickview'", PickerView.class);
    target.minPickview = Utils.findRequiredViewAsType(source, R.id.min_pickview, "field 'minPickview'", PickerView.class);
    target.specificLayout = Utils.findRequiredViewAsType(source, R.id.specific_layout, "field 'specificLayout'", LinearLayout.class);
    target.customDatePickview = Utils.findRequiredViewAsType(source, R.id.custom_date_pickview, "field 'customDatePickview'", PickerView.class);
    target.customTimePickview = Utils.findRequiredViewAsType(source, R.id.custom_time_pickview, "field 'customTimePickview'", PickerView.class);
    target.customLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'customLayout'", LinearLayout.class);
    // Views that are both fields and click targets are found untyped first and then cast, so the
    // same reference can be stored for unbind.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    view2131492956 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
    // rapid taps do not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    view2131492955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.specific_title_tv, "field 'specificTitleTv' and method 'specificMode'");
    target.specificTitleTv = Utils.castView(view, R.id.specific_title_tv, "field 'specificTitleTv'", TextView.class);
    view2131493458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.specificMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_tv, "field 'customTitleTv' and method 'timePeriodMode'");
    target.customTitleTv = Utils.castView(view, R.id.custom_title_tv, "field 'customTitleTv'", TextView.class);
    view2131493050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timePeriodMode();
      }
    });
    // modeLayout is taken as a plain View, so any view type may carry that id.
    target.modeLayout = Utils.findRequiredView(source, R.id.mode_layout, "field 'modeLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.specificDatePickview = null;
    target.hourPickview = null;
    target.minPickview = null;
    target.specificLayout = null;
    target.customDatePickview = null;
    target.customTimePickview = null;
    target.customLayout = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.layout = null;
    target.specificTitleTv = null;
    target.customTitleTv = null;
    target.modeLayout = null;

    // Listeners are removed through the stored references because the target's fields were already
    // cleared above.
    view2131492956.setOnClickListener(null);
    view2131492956 = null;
    view2131492955.setOnClickListener(null);
    view2131492955 = null;
    view2131493458.setOnClickListener(null);
    view2131493458 = null;
    view2131493050.setOnClickListener(null);
    view2131493050 = null;

    // Clearing target last marks the binding as released for the check at the top.
    this.target = null;
  }
}
