/*
 * Connects CreateOrRenameActivity's annotated fields and its click handler to views in the given
 * root view. The constructor looks up each view by id, stores it in the activity's field, and
 * sends clicks on the confirm button and the clear icon to onViewClicked. Those two clickable
 * views are also kept here so unbind can remove their listeners before clearing the fields.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.uban.R;

public class CreateOrRenameActivity_ViewBinding<T extends CreateOrRenameActivity> implements Unbinder {
  protected T target;

  private View iconDelView;

  private View btnRightView;

  /**
   * Each findRequired call throws when the id is absent from source, so the layout must contain
   * all four views.
   */
  public CreateOrRenameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'topBar'", TitleTopBar.class);
    // The confirm button's id comes from the base module's R class, matching the annotation in the
    // activity; the other ids come from this module's R.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, com.belrebex.base.R.id.btnRight, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on confirm calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", NoneEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.icon_del, "field 'iconDel' and method 'onViewClicked'");
    target.iconDel = Utils.castView(view, R.id.icon_del, "field 'iconDel'", ImageView.class);
    iconDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.btnRight = null;
    target.etName = null;
    target.iconDel = null;

    // Removing the listeners drops their references to the activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    iconDelView.setOnClickListener(null);
    iconDelView = null;

    this.target = null;
  }
}
