/*
 * Binds message search results to ConversationSearchView rows in a RecyclerView.
 * AndroidAnnotations builds this bean and injects its context. Each row wraps a view built by
 * ConversationSearchView_, and binding passes the item at that position and the index to the
 * view's bind method.
 */
package com.solnedex.workbench.ui.littlec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melmemex.tt.adapter.ptr.PtrAdapterBase;
import com.solnedex.workbench.ui.littlec.MessageSearchResultItem;
import com.solnedex.workbench.ui.littlec.item.ConversationSearchView;
import com.solnedex.workbench.ui.littlec.item.ConversationSearchView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ConversationSearchAdapter extends PtrAdapterBase<MessageSearchResultItem> {

    /**
     * Injected with the context the bean was created for and used only to build row views.
     */
    @RootContext
    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<ConversationSearchView>(ConversationSearchView_.build(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationSearchView view = ((ViewWrapper<ConversationSearchView>) holder).getView();
        MessageSearchResultItem searchResultItem = items.get(position);
        view.bind(searchResultItem, position);
    }

    @Override
    public int getItemCount() {
        // Reads the inherited items directly, so it must not be null when the RecyclerView asks
        // for a count.
        return items.size();
    }
}
