/*
 * Looks up the message box activity's pager and tab layout by id and assigns them to its fields,
 * then nulls those fields in unbind.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.designtablayout.TabLayout;

public class MessageBoxActivity_ViewBinding<T extends MessageBoxActivity> implements Unbinder {
  protected T target;

  public MessageBoxActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Since target is cleared last, a second unbind fails here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
