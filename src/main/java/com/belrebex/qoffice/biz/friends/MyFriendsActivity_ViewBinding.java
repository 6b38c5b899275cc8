/*
 * Connects MyFriendsActivity's view fields to the layout: the constructor finds back, add_friends
 * and img_search in the source view, stores them on the target, and routes clicks on the latter
 * two through DebouncingOnClickListener to the target's onClick. unbind nulls those fields,
 * removes both listeners and clears the target.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class MyFriendsActivity_ViewBinding<T extends MyFriendsActivity> implements Unbinder {
  protected T target;

  private View imgSearchView;

  private View addFriendsView;

  public MyFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = Utils.findRequiredView(source, R.id.add_friends, "field 'addFriends' and method 'onClick'");
    target.addFriends = view;
    // Kept so that unbind can remove the listener after the target's field has been nulled.
    addFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = view;
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws here instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.addFriends = null;
    target.imgSearch = null;

    addFriendsView.setOnClickListener(null);
    addFriendsView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;

    this.target = null;
  }
}
