/*
 * Looks up the TextView with id add_room_tag_view_name under the source view and stores it in a
 * tag row holder's nameTv. unbind clears that field and the target, and throws
 * IllegalStateException on a second call.
 */
package com.belrebex.core.widget.tagview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class TagView$TagViewAdapter$ViewHolder_ViewBinding<T extends TagView.TagViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TagView$TagViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.add_room_tag_view_name, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;

    this.target = null;
  }
}
