/*
 * Assigns Placeholder's one image field from its layout, and unbind clears it again.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class Placeholder_ViewBinding<T extends Placeholder> implements Unbinder {
  protected T target;

  public Placeholder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'mIvPlaceholder'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPlaceholder = null;

    this.target = null;
  }
}
