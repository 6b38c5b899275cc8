/*
 * Connects a RoomIndexActivity to the views of its inflated layout. The constructor resolves each
 * required id, casts it and assigns it to the matching field. For the four tab buttons it also
 * keeps the view and sets a debounced click listener that forwards to onViewClicked. A missing id
 * fails during construction. unbind nulls every field, detaches the four listeners and drops the
 * target, so calling it a second time throws.
 */
package com.belrebex.qoffice.biz.meetingroom.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.FragmentTabHost;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class RoomIndexActivity_ViewBinding<T extends RoomIndexActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields exist only so unbind can detach their click listeners.
   */
  private View tabRoomView;

  private View tabBookView;

  private View tabApprovalView;

  private View tabSettingView;

  public RoomIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabRoomIcon = Utils.findRequiredViewAsType(source, R.id.tab_room_icon, "field 'tabRoomIcon'", FontIcon.class);
    // Each tab button is found once and then cast, because the same view fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tab_room, "field 'tabRoom' and method 'onViewClicked'");
    target.tabRoom = Utils.castView(view, R.id.tab_room, "field 'tabRoom'", LinearLayout.class);
    tabRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabBookIcon = Utils.findRequiredViewAsType(source, R.id.tab_book_icon, "field 'tabBookIcon'", FontIcon.class);
    view = Utils.findRequiredView(source, R.id.tab_book, "field 'tabBook' and method 'onViewClicked'");
    target.tabBook = Utils.castView(view, R.id.tab_book, "field 'tabBook'", LinearLayout.class);
    tabBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabApprovalIcon = Utils.findRequiredViewAsType(source, R.id.tab_approval_icon, "field 'tabApprovalIcon'", FontIcon.class);
    view = Utils.findRequiredView(source, R.id.tab_approval, "field 'tabApproval' and method 'onViewClicked'");
    target.tabApproval = Utils.castView(view, R.id.tab_approval, "field 'tabApproval'", LinearLayout.class);
    tabApprovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_setting, "field 'tabSetting' and method 'onViewClicked'");
    target.tabSetting = Utils.castView(view, R.id.tab_setting, "field 'tabSetting'", LinearLayout.class);
    tabSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabSettingIcon = Utils.findRequiredViewAsType(source, R.id.tab_setting_icon, "field 'tabSettingIcon'", FontIcon.class);
    // The tab host is bound here, and onCreate also assigns it again with findViewById.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabcontent = null;
    target.tabRoomIcon = null;
    target.tabRoom = null;
    target.tabBookIcon = null;
    target.tabBook = null;
    target.tabApprovalIcon = null;
    target.tabApproval = null;
    target.tabSetting = null;
    target.tabSettingIcon = null;
    target.mTabHost = null;

    tabRoomView.setOnClickListener(null);
    tabRoomView = null;
    tabBookView.setOnClickListener(null);
    tabBookView = null;
    tabApprovalView.setOnClickListener(null);
    tabApprovalView = null;
    tabSettingView.setOnClickListener(null);
    tabSettingView = null;

    this.target = null;
  }
}
