/*
 * Subclass of ConversationFragment that binds its views and click handling to the a_conversation
 * layout. onCreate registers this object with its own notifier and fetches both adapters.
 * onViewCreated fires that notifier, which calls onViewChanged to fill each view field, hook the
 * no_conversation_tv click and then call afterViews. onDestroyView clears the root and all bound
 * fields. Instances come from builder(), which returns this subclass typed as
 * ConversationFragment.
 */
package com.solnedex.workbench.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.adapter.ConversationCursorAdapter_;
import com.solnedex.workbench.ui.littlec.adapter.ConversationSearchAdapter_;
import com.solnedex.workbench.ui.view.MarqueeText;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConversationFragment_
    extends ConversationFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view set in onCreateView; it is null before that and after onDestroyView, and
     * findViewById depends on it.
     */
    private View contentView_;

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one and returns the old one, so
        // init_ must run between the two swaps for its registration to land here; restoring the
        // old notifier afterwards stops later registrations from reaching this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no tree to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is kept; the layout is inflated only as a fallback,
        // with attachToRoot false because the fragment manager adds the returned view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_conversation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping these references lets the old view tree be released while the fragment object
        // lives on; onViewChanged assigns them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        toolBar = null;
        no_conversation_tv = null;
        network_notification = null;
        rl_horse_race_lamp = null;
        convenientBanner = null;
        a_conversation_recycler = null;
        ivCloserunningMsg = null;
        mtHorseRaceLamp = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both adapters are assigned before super.onCreate, so they are already set when the
        // superclass's onCreate runs.
        conversationCursorAdapter = ConversationCursorAdapter_.getInstance_(getActivity());
        conversationSearchAdapter = ConversationSearchAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this as the HasViews, so lookups search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConversationFragment_.FragmentBuilder_ builder() {
        return new ConversationFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        toolBar = ((BaseToolbar) hasViews.findViewById(R.id.toolBar));
        no_conversation_tv = ((TextView) hasViews.findViewById(R.id.no_conversation_tv));
        network_notification = ((RelativeLayout) hasViews.findViewById(R.id.network_notification));
        rl_horse_race_lamp = ((RelativeLayout) hasViews.findViewById(R.id.rl_horse_race_lamp));
        convenientBanner = ((ConvenientBanner) hasViews.findViewById(R.id.convenientBanner));
        a_conversation_recycler = ((PtrRecyclerView) hasViews.findViewById(R.id.a_conversation_recycler));
        ivCloserunningMsg = ((ImageView) hasViews.findViewById(R.id.close_horse_race_lamp));
        mtHorseRaceLamp = ((MarqueeText) hasViews.findViewById(R.id.mt_horse_race_lamp));
        // A missing ID yields null, so the listener is attached only when the view exists; taps go
        // to clickEvents with the tapped view.
        if (no_conversation_tv!= null) {
            no_conversation_tv.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ConversationFragment_.this.clickEvents(view);
                }

            }
            );
        }
        // Called last so every field above is assigned when afterViews runs.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ConversationFragment_.FragmentBuilder_, ConversationFragment>
    {


        public ConversationFragment build() {
            ConversationFragment_ fragment_ = new ConversationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
