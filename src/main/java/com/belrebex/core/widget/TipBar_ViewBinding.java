/*
 * Links a TipBar's view fields to the children with matching ids inside a source view, and clears
 * those fields again on unbind. The constructor does every lookup at once. Unbind works a single
 * time, since it drops the target and a second call throws.
 */
package com.belrebex.core.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class TipBar_ViewBinding<T extends TipBar> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent or the view has another type; the quoted field name
   * goes into that error message.
   */
  public TipBar_ViewBinding(T target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", FontIcon.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", FontIcon.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", CustomizedButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeating it fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconView = null;
    target.tipTv = null;
    target.moreIcon = null;
    target.tipLayout = null;
    target.imageView = null;
    target.rightBtn = null;

    // Dropping the target means this binding holds no reference to the bar after unbinding.
    this.target = null;
  }
}
