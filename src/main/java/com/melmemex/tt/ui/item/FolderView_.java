/*
 * Concrete subclass that inflates the i_folder layout into FolderView and assigns its four view
 * fields through the AndroidAnnotations OnViewChangedNotifier. The constructors register this
 * instance as a listener. onFinishInflate inflates the layout once and notifies, which triggers
 * onViewChanged to look up the views. The build factories call onFinishInflate so instances
 * created in code are ready to bind.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderView_ extends FolderView
    implements HasViews, OnViewChangedListener {

  /**
   * This prevents a second inflation when onFinishInflate runs both from build and from the
   * framework.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public FolderView_(Context context) {
    super(context);
    init_();
  }

  public FolderView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public FolderView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  public static FolderView build(Context context) {
    FolderView_ instance = new FolderView_(context);
    instance.onFinishInflate();
    return instance;
  }

  public static FolderView build(Context context, AttributeSet attrs) {
    FolderView_ instance = new FolderView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static FolderView build(Context context, AttributeSet attrs, int defStyle) {
    FolderView_ instance = new FolderView_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Passing this as the root attaches the layout's children directly to this row.
      inflate(getContext(), R.layout.i_folder, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * The notifier is swapped in temporarily so that the static register call binds this instance's
   * notifier, and the previous notifier is restored afterwards.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Fields stay null for any id missing from the layout. No click listeners are attached here.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    cover = (SimpleDraweeView) hasViews.findViewById(R.id.cover);
    name = (TextView) hasViews.findViewById(R.id.name);
    size = (TextView) hasViews.findViewById(R.id.size);
    indicator = (ImageView) hasViews.findViewById(R.id.indicator);
  }

}
