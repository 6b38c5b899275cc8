/*
 * Subclass of ItemAppList that inflates i_app_list into itself once and copies its four child
 * views into the parent's fields. Each constructor registers the instance with a private
 * OnViewChangedNotifier through init_. Each static build constructs an instance and calls
 * onFinishInflate itself, since that hook only runs on its own for XML inflation. That inflation
 * notifies the notifier, which calls onViewChanged. bind relies on these fields, so it must follow
 * inflation.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemAppList_
  extends ItemAppList
  implements HasViews, OnViewChangedListener
{

  /**
   * Set on first inflation, so a repeat onFinishInflate call skips adding the layout's children a
   * second time.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ItemAppList_(Context context) {
    super(context);
    init_();
  }

  public ItemAppList_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public ItemAppList_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static ItemAppList build(Context context) {
    ItemAppList_ instance = new ItemAppList_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // The children go straight into this RelativeLayout, because this is used as the root.
      inflate(getContext(), R.layout.i_app_list, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Registration goes to whichever notifier is current. The instance's own notifier is installed
    // only for the registration, then the previous one is put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static ItemAppList build(Context context, AttributeSet attrs) {
    ItemAppList_ instance = new ItemAppList_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static ItemAppList build(Context context, AttributeSet attrs, int defStyleAttr) {
    ItemAppList_ instance = new ItemAppList_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast must match the view's type in i_app_list. A missing id leaves that field null, and
    // bind would then throw on it.
    iv_app_img = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_app_img));
    tv_app_name = ((TextView) hasViews.findViewById(R.id.tv_app_name));
    tv_app_summary = ((TextView) hasViews.findViewById(R.id.tv_app_summary));
    btn_app_add_or_del = ((Button) hasViews.findViewById(R.id.btn_app_add_or_del));
  }
}
