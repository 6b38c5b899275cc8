/*
 * Subclass of MoreFragment that inflates more_activity, fills its @ViewById fields and wires the
 * @Click handler. onCreate registers this object with its own notifier, and onViewCreated fires
 * that notifier, which calls onViewChanged to look up the views. onViewChanged then attaches a
 * listener that forwards to Click on each of the twelve clickable views and finally calls
 * afterViews. onDestroyView clears the root and the bound fields so the old tree is not held.
 * Create instances through builder(), because a plain MoreFragment gets none of this binding.
 */
package com.solnedex.workbench.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreFragment_
    extends MoreFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it reaches only listeners registered while it is swapped in during
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public void onCreate(Bundle savedInstanceState) {
        // init_ must run between the two swaps so its registration goes to this notifier and not
        // to whichever one is current outside.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Without a root view every lookup returns null, so onViewChanged binds nothing if it runs
        // too early.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is kept when non-null; otherwise the layout is inflated without
        // attaching, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.more_activity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Only the seven fields are cleared; the other clickable views are held in local variables
        // inside onViewChanged and need no clearing.
        super.onDestroyView();
        contentView_ = null;
        mToolbar = null;
        tv_user_name = null;
        avatar = null;
        mQrCode = null;
        mUserInfo = null;
        mSetSk = null;
        mSetIntegral = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate swapped in, so notifyViewChanged later calls
        // onViewChanged here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass hook and passes this as HasViews, so lookups search
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MoreFragment_.FragmentBuilder_ builder() {
        return new MoreFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mToolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        tv_user_name = ((TextView) hasViews.findViewById(R.id.tv_user_name));
        avatar = ((ImageView) hasViews.findViewById(R.id.avatar));
        mQrCode = ((ImageView) hasViews.findViewById(R.id.qr_code));
        mUserInfo = ((RelativeLayout) hasViews.findViewById(R.id.user_info));
        mSetSk = ((RelativeLayout) hasViews.findViewById(R.id.set_sk));
        mSetIntegral = ((RelativeLayout) hasViews.findViewById(R.id.set_integral));
        // These views are needed only for click wiring, so they stay local instead of becoming
        // fields.
        View view_set_of_more = hasViews.findViewById(R.id.set_of_more);
        View view_set_invite = hasViews.findViewById(R.id.set_invite);
        View view_dmt_secretary = hasViews.findViewById(R.id.dmt_secretary);
        View view_set_feedback = hasViews.findViewById(R.id.set_feedback);
        View view_set_update = hasViews.findViewById(R.id.set_update);
        View view_set_gift = hasViews.findViewById(R.id.set_gift);
        View view_ll_singin = hasViews.findViewById(R.id.ll_singin);
        // Each listener is attached only when its view exists; a missing ID is skipped quietly,
        // and taps on every wired view go to the same Click switch.
        if (avatar!= null) {
            avatar.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (mQrCode!= null) {
            mQrCode.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (view_set_of_more!= null) {
            view_set_of_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (mUserInfo!= null) {
            mUserInfo.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (mSetSk!= null) {
            mSetSk.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (view_set_invite!= null) {
            view_set_invite.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (view_dmt_secretary!= null) {
            view_dmt_secretary.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (view_set_feedback!= null) {
            view_set_feedback.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (view_set_update!= null) {
            view_set_update.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (mSetIntegral!= null) {
            mSetIntegral.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (view_set_gift!= null) {
            view_set_gift.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        if (view_ll_singin!= null) {
            view_ll_singin.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MoreFragment_.this.Click(view);
                }
            }
            );
        }
        // Called after all fields and listeners are set, so initView can use mToolbar and mSetSk.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MoreFragment_.FragmentBuilder_, MoreFragment>
    {


        public MoreFragment build() {
            MoreFragment_ fragment_ = new MoreFragment_();
            // args is the Bundle collected through the builder and becomes the fragment's
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
