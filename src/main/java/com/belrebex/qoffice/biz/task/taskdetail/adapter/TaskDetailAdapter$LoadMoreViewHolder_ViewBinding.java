/*
 * Fills, and later clears, the progress bar and text fields of the comment list footer holder,
 * with one unbind allowed per binding.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the footer's progress bar and button using ids from com.belrebex.base.R, the same ids
 * LoadMoreViewHolder declares.
 */
public class TaskDetailAdapter$LoadMoreViewHolder_ViewBinding<T extends TaskDetailAdapter.LoadMoreViewHolder> implements Unbinder {
  protected T target;

  public TaskDetailAdapter$LoadMoreViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the footer layout lacks the id or the view has another type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mTextView = null;

    this.target = null;
  }
}
