/*
 * Connects a RoomListFragment to its layout: the constructor finds the required room_list view,
 * casts it and stores it in roomList. unbind nulls the field and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.meetingroom.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.uban.R;

public class RoomListFragment_ViewBinding<T extends RoomListFragment> implements Unbinder {
  protected T target;

  public RoomListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.roomList = Utils.findRequiredViewAsType(source, R.id.room_list, "field 'roomList'", AutoLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roomList = null;

    this.target = null;
  }
}
