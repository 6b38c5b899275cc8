/*
 * Subclass of XxbdCreate that binds its layout views, wires their click handlers and provides
 * intent builders for starting it, using the AndroidAnnotations notifier pattern. In onCreate this
 * activity registers itself as a view-changed listener on its own notifier and gets its contacts
 * adapter, then sets the layout. Every setContentView override fires that notifier, which calls
 * onViewChanged. onViewChanged looks up each view, routes clicks to the inherited onClick and
 * finally calls afterViews. IntentBuilder_ starts this activity from a Context or a fragment, and
 * can start it for a result.
 */
package com.solnedex.workbench.ui.xxbd.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.xxbd.adapter.BdContactsAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XxbdCreate_
  extends XxbdCreate
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listeners registered during init_; it is fired after every setContentView call.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this activity's notifier the current one and returns the one it
    // replaced, so the static registration in init_ lands on this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // super.onCreate also runs while the swap is in place, so listeners it registers attach to
    // this activity's notifier too.
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps later registrations by other components out of this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate returns, so view fields are bound and afterViews
    // runs after the base onCreate has finished.
    setContentView(R.layout.a_xxbd_create);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The adapter is assigned before super.onCreate, so it is already set when the base class
    // onCreate and afterViews run.
    bdContactsAdapter = BdContactsAdapter_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notifier fires only after the layout is in place, so findViewById in onViewChanged can
    // find the views. Each setContentView call repeats the lookups and runs afterViews again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Each intent factory returns a builder that targets this subclass, not XxbdCreate.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * The builder keeps the fragment, so a result from startForResult goes back to that fragment.
   */
  public static IntentBuilder_ intent(android.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id leaves its field null. A view of a different class than the cast throws
    // ClassCastException.
    remind = ((RelativeLayout) hasViews.findViewById(R.id.remind));
    toolBar = ((Toolbar) hasViews.findViewById(R.id.toolBar));
    receiversRecyclerView = ((RecyclerView) hasViews.findViewById(R.id.receiversRecyclerView));
    receiverCount = ((LinearLayout) hasViews.findViewById(R.id.receiverCount));
    receiverCountTv = ((TextView) hasViews.findViewById(R.id.receiverCountTv));
    receiverCountIv = ((ImageView) hasViews.findViewById(R.id.receiverCountIv));
    appMessageType = ((ToggleButton) hasViews.findViewById(R.id.appMessageType));
    shortMessageType = ((ToggleButton) hasViews.findViewById(R.id.shortMessageType));
    telType = ((ToggleButton) hasViews.findViewById(R.id.telType));
    sendTime = ((TextView) hasViews.findViewById(R.id.sendTime));
    uploadLayout = ((RelativeLayout) hasViews.findViewById(R.id.uploadLayout));
    uploadingLayout = ((RelativeLayout) hasViews.findViewById(R.id.uploadingLayout));
    imagePreview = ((SimpleDraweeView) hasViews.findViewById(R.id.imagePreview));
    uploadStateText = ((TextView) hasViews.findViewById(R.id.uploadStateText));
    tabViewPagerLayout = ((TabLayout) hasViews.findViewById(R.id.tabViewPagerLayout));
    viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
    tvSendRemind = ((TextView) hasViews.findViewById(R.id.i_xxbd_create));
    // These four views are only looked up to attach click handlers and are not kept in fields.
    View view_sendTimeLayout = hasViews.findViewById(R.id.sendTimeLayout);
    View view_addFile = hasViews.findViewById(R.id.addFile);
    View view_addFileIcon = hasViews.findViewById(R.id.addFileIcon);
    View view_uploadDelete = hasViews.findViewById(R.id.uploadDelete);
    // Each null check skips a view that the layout lacks instead of failing.
    if (receiversRecyclerView!= null) {
      receiversRecyclerView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          // Every handler forwards to the single inherited onClick, which has to tell the views
          // apart by the view it receives.
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (receiverCount!= null) {
      receiverCount.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (appMessageType!= null) {
      appMessageType.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (shortMessageType!= null) {
      shortMessageType.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (telType!= null) {
      telType.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (view_sendTimeLayout!= null) {
      view_sendTimeLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (view_addFile!= null) {
      view_addFile.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (view_addFileIcon!= null) {
      view_addFileIcon.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    if (view_uploadDelete!= null) {
      view_uploadDelete.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          XxbdCreate_.this.onClick(view);
        }

      }
      );
    }
    // afterViews runs last, after all fields and click handlers are set.
    afterViews();
  }

  /**
   * Fluent builder around the activity intent. startForResult chooses how to launch based on what
   * the builder was created from.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<XxbdCreate_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, XxbdCreate_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's host activity serves as the context for building the intent.
      super(fragment.getActivity(), XxbdCreate_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), XxbdCreate_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is checked first, then the framework fragment, then an Activity
      // context. For example, a builder made from a support fragment always starts through that
      // fragment.
      if (fragmentSupport_!= null) {
        // This call passes no options bundle, so lastOptions is not used on this path.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot get a result back, so the activity is
            // started without the request code.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter is bound to the builder's context.
      return new PostActivityStarter(context);
    }

  }

}
