/*
 * Assigns a TitleTopBar's seven view fields from children found by id in a source view, and sets
 * them back to null on unbind. Lookups happen once, in the constructor. Unbind may run only once,
 * because it drops the target.
 */
package com.belrebex.core.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class TitleTopBar_ViewBinding<T extends TitleTopBar> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws if the id is missing or the type differs, naming the field in the
   * message.
   */
  public TitleTopBar_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back, "field 'backBtn'", FontIcon.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitleTv'", TextView.class);
    target.helpIv = Utils.findRequiredViewAsType(source, R.id.help_iv, "field 'helpIv'", FontIcon.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeBtn'", FontIcon.class);
    // The divider is fetched as a plain View with no type cast, matching its field type.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and throws rather than silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.backBtn = null;
    target.backLayout = null;
    target.subTitleTv = null;
    target.helpIv = null;
    target.closeBtn = null;
    target.divider = null;

    // Clearing the target leaves this binding with no reference to the bar.
    this.target = null;
  }
}
