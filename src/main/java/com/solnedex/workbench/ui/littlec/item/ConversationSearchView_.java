/*
 * Inflates R.layout.i_conversation_search_result into a ConversationSearchView and fills its three
 * @ViewById fields. Each constructor registers the instance with its own notifier. onFinishInflate
 * then inflates the layout once and fires that notifier, so onViewChanged looks the views up by
 * id. The build methods create an instance in code and call onFinishInflate directly, because no
 * layout inflater will call it for them.
 */
package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;

public final class ConversationSearchView_
    extends ConversationSearchView
    implements HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate runs from build and again from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = ((org.androidannotations.api.view.OnViewChangedNotifier) new org.androidannotations.api.view.OnViewChangedNotifier());

    public ConversationSearchView_(Context context) {
        super(context);
        init_();
    }

    public static ConversationSearchView build(Context context) {
        ConversationSearchView_ instance = new ConversationSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_conversation_search_result, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this view's notifier current only long enough to register the view on it, then
     * restores the previous one, so the listener lands on this instance's notifier.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ConversationSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ConversationSearchView build(Context context, AttributeSet attrs) {
        ConversationSearchView_ instance = new ConversationSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives the id a different view type.
        i_search_result_avatar = ((ImageView) hasViews.findViewById(R.id.i_search_result_avatar));
        i_search_result_title = ((TextView) hasViews.findViewById(R.id.i_search_result_title));
        i_search_result_subtitle = ((TextView) hasViews.findViewById(R.id.i_search_result_subtitle));
    }

}
