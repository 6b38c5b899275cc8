/*
 * Binds a TitleViewHolder's single titleTv field to the title_tv view and releases it on unbind;
 * target is nulled last, so a second unbind hits the already-cleared check.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class VideoMeetListAdapter$TitleViewHolder_ViewBinding<T extends VideoMeetListAdapter.TitleViewHolder> implements Unbinder {
  protected T target;

  public VideoMeetListAdapter$TitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The inflated layout must hold a TextView with this id, or construction throws.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;

    this.target = null;
  }
}
