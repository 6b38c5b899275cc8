/*
 * Connects a FragmentRoomIndex to the views of its inflated layout. The constructor looks up each
 * id in the source view, casts it to the field's type and stores it on the target. It also
 * attaches debounced click listeners: the help icon forwards to onViewClicked and the back view to
 * onBack. Every lookup is required, so a layout without one of these ids fails right here. unbind
 * reverses the work: it nulls the target's fields, detaches both listeners and forgets the target.
 */
package com.belrebex.qoffice.biz.meetingroom.index;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class FragmentRoomIndex_ViewBinding<T extends FragmentRoomIndex> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the help icon is also stored on the target as a
   * field.
   */
  private View helpIvView;

  /**
   * The back view gets a listener but no target field, so this is the only reference unbind has to
   * it.
   */
  private View backView;

  public FragmentRoomIndex_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The help icon is found once and serves both as a field and as a click source, which is why
    // it is cast separately.
    view = Utils.findRequiredView(source, R.id.help_iv, "field 'helpIv' and method 'onViewClicked'");
    target.helpIv = Utils.castView(view, R.id.help_iv, "field 'helpIv'", FontIcon.class);
    helpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, com.happly.link.R.id.title, "field 'title'", TextView.class);
    target.tabLinearLayout = Utils.findRequiredViewAsType(source, R.id.tab_linear_layout, "field 'tabLinearLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.empty_view, "field 'emptyView'", StandardEmptyView.class);
    target.titleBtn = Utils.findRequiredViewAsType(source, R.id.title_btn, "field 'titleBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpIv = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.title = null;
    target.tabLinearLayout = null;
    target.emptyView = null;
    target.titleBtn = null;

    helpIvView.setOnClickListener(null);
    helpIvView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
