/*
 * Assigns MessageBoxFragment's list view and empty view from the source view, throwing if either
 * id is missing or the list view has the wrong type; unbind nulls both fields and the target.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class MessageBoxFragment_ViewBinding<T extends MessageBoxFragment> implements Unbinder {
  protected T target;

  public MessageBoxFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredView(source, com.belrebex.uban.R.id.empty, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
