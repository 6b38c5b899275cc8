/*
 * Subclass of ItemGroup that inflates the member cell layout and fills the child view fields that
 * ItemGroup's binding methods use. Construction registers the instance with a private notifier.
 * The first onFinishInflate inflates the layout and notifies, which runs onViewChanged to look up
 * each child by id. No clicks are wired here, since ItemGroup.bindListener does that during
 * binding.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemGroup_ extends ItemGroup
  implements HasViews, OnViewChangedListener
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ItemGroup_(Context context) {
    super(context);
    init_();
  }

  public ItemGroup_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public ItemGroup_(Context context, AttributeSet attrs, int i)
  {
    super(context, attrs, i);
    init_();
  }

  /**
   * Calls onFinishInflate itself because a cell created in code is never finished by a layout
   * inflater; without it every view field stays null and bind would throw.
   */
  public static ItemGroup build(Context context)
  {
    ItemGroup_ item = new ItemGroup_(context);

    item.onFinishInflate();

    return item;
  }

  public void onFinishInflate() {
    // Only the first call inflates and notifies, so a second call does not add a duplicate set of
    // children.
    if (!this.alreadyInflated_) {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_group_member, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swapping the current notifier around the static registration attaches this listener to this
    // instance's notifier, then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static ItemGroup build(Context context, AttributeSet attrs) {
    ItemGroup_ item = new ItemGroup_(context, attrs);

    item.onFinishInflate();

    return item;
  }

  public static ItemGroup build(Context context, AttributeSet attrs, int i) {
    ItemGroup_ item = new ItemGroup_(context, attrs, i);

    item.onFinishInflate();

    return item;
  }

  public void onViewChanged(HasViews hasViews)
  {
    // Results are cast to the types the binding code expects; a missing id leaves the field null.
    this.member_framelayout = ((FrameLayout)hasViews.findViewById(R.id.member_framelayout));
    this.member_avatar_imageView = ((SimpleDraweeView)hasViews.findViewById(R.id.member_avatar_imageView));
    this.group_owner_icon = ((ImageView)hasViews.findViewById(R.id.group_owner_icon));
    this.member_kick_imageview = ((ImageView)hasViews.findViewById(R.id.member_kick_imageview));
    this.member_name_textView = ((TextView)hasViews.findViewById(R.id.member_name_textView));
    this.group_member_full_tv = ((TextView)hasViews.findViewById(R.id.group_member_full_tv));
  }
}
