/*
 * Connects a BannerDialog to its inflated layout. The constructor finds the image view, close
 * button and root layout in source, assigns the image view to the dialog's field and routes clicks
 * on all three to the dialog's onClick. It keeps each view so that unbind can detach the listeners
 * and drop the references, after which the binding is spent.
 */
package com.belrebex.core.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class BannerDialog_ViewBinding<T extends BannerDialog> implements Unbinder {
  protected T target;

  private View viewIntroImage;

  private View viewClose;

  private View viewRoot;

  public BannerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all
    // three ids.
    view = Utils.findRequiredView(source, R.id.intro_image_view, "field 'introImageView' and method 'onClick'");
    target.introImageView = Utils.castView(view, R.id.intro_image_view, "field 'introImageView'", SimpleDraweeView.class);
    viewIntroImage = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    viewRoot = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introImageView = null;

    viewIntroImage.setOnClickListener(null);
    viewIntroImage = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;

    this.target = null;
  }
}
