/*
 * Subclass of ItemAppCenter that inflates i_app_center into itself and copies four child views
 * into the parent's fields. Each constructor runs init_, which registers this instance with its
 * own OnViewChangedNotifier. The build methods construct an instance and call onFinishInflate at
 * once. That inflation notifies the notifier, which calls onViewChanged to look the views up by
 * id. Until that happens the fields are null, so bind must not be called before it.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemAppCenter_
  extends ItemAppCenter
  implements HasViews, OnViewChangedListener
{

  /**
   * Guards against a second call to onFinishInflate, which would add another copy of the layout's
   * children.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ItemAppCenter_(Context context) {
    super(context);
    init_();
  }

  public ItemAppCenter_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public ItemAppCenter_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  /**
   * Creates the view in code. The explicit onFinishInflate call is needed because the framework
   * only calls it for views inflated from XML.
   */
  public static ItemAppCenter build(Context context) {
    ItemAppCenter_ instance = new ItemAppCenter_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Passing this as the root attaches the layout's children directly to this LinearLayout.
      inflate(getContext(), R.layout.i_app_center, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // replaceNotifier sets a shared current notifier, and registration goes to whichever one is
    // current. The instance's notifier is therefore swapped in for the registration and the
    // previous one restored, so other views being built at the same time are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static ItemAppCenter build(Context context, AttributeSet attrs) {
    ItemAppCenter_ instance = new ItemAppCenter_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static ItemAppCenter build(Context context, AttributeSet attrs, int defStyleAttr) {
    ItemAppCenter_ instance = new ItemAppCenter_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The casts must match the view types in i_app_center, otherwise a ClassCastException is
    // thrown. An id missing from the layout leaves its field null.
    i_app_center_layout = ((LinearLayout) hasViews.findViewById(R.id.i_app_center_layout));
    iv_i_app_center_icon = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_i_app_center_icon));
    iv_i_app_center_text = ((TextView) hasViews.findViewById(R.id.iv_i_app_center_text));
    tv_topicon = (TextView) hasViews.findViewById(R.id.tv_topicon);
  }
}
