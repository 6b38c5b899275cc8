/*
 * Maps the rows of a Cursor onto a RecyclerView with three item layouts, chosen per row from the
 * cached conversation whose id is in the row's first column. getItemViewType(Cursor) works out a
 * type number from that cached state. onCreateItemView wraps the matching generated item view in a
 * holder, and onBindViewHolder passes the cursor and the shared click listener to that view. New
 * data arrives through an AsyncQueryHandler whose completion callback swaps the adapter's cursor.
 * queryFirmObject cancels the previous query token before it starts the next one.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbench.ui.item.ItemFirm;
import com.solnedex.workbench.ui.item.ItemFirmContact;
import com.solnedex.workbench.ui.item.ItemFirmContact_;
import com.solnedex.workbench.ui.item.ItemFirmDepartment;
import com.solnedex.workbench.ui.item.ItemFirmDepartment_;
import com.solnedex.workbench.ui.item.ItemFirm_;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.adapter.base.CursorRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FirmCursorAdapter extends CursorRecyclerViewAdapter{
    @RootContext
    Context context;
    /**
     * May stay null until the setter is called; each bind hands over whatever listener is set at
     * that moment, so setting it later only affects rows bound afterwards.
     */
    OnFirmItemClickListener itemClickListener;
    public OnFirmItemClickListener getItemClickListener() {
        return itemClickListener;
    }
    public void setItemClickListener(OnFirmItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The number passed to bind follows the holder class, not the row's type number: a row of type
     * 3 gets a FirmContactHolder from the default branch and is bound with 2.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        if(viewHolder instanceof FirmHolder){
            ItemFirm view = ((FirmHolder) viewHolder).getView();
            view.bind(cursor, 0, itemClickListener);
        } else if(viewHolder instanceof FirmDepartmentHolder) {
            ItemFirmDepartment view = ((FirmDepartmentHolder)viewHolder).getView();
            view.bind(cursor, 1, itemClickListener);
        } else if(viewHolder instanceof FirmContactHolder){
            ItemFirmContact view = ((FirmContactHolder)viewHolder).getView();
            view.bind(cursor, 2, itemClickListener);
        }
    }

    /**
     * Types 0 and 1 get their own layouts, and every other value falls through to the contact
     * layout, including 3 from getItemViewType.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType){
            case 0:{
                viewHolder = new FirmHolder(ItemFirm_.build(context));
                break;
            }case 1:{
                viewHolder = new FirmDepartmentHolder(ItemFirmDepartment_.build(context));
                break;
            }case 2:{
                viewHolder = new FirmContactHolder(ItemFirmContact_.build(context));
                break;
            }default:{
                viewHolder = new FirmContactHolder(ItemFirmContact_.build(context));
                break;
            }
        }
        return viewHolder;
    }

    class FirmHolder extends CursorRecyclerViewAdapter.ViewWrapper<ItemFirm> {
        public FirmHolder(ItemFirm itemView) {
            super(itemView);
        }
    }

    class FirmDepartmentHolder extends CursorRecyclerViewAdapter.ViewWrapper<ItemFirmDepartment> {
        public FirmDepartmentHolder(ItemFirmDepartment itemView) {
            super(itemView);
        }
    }

    class FirmContactHolder extends CursorRecyclerViewAdapter.ViewWrapper<ItemFirmContact> {
        public FirmContactHolder(ItemFirmContact itemView) {
            super(itemView);
        }
    }

    public void refresh(int tag) {
        switch (tag) {
            default:
                break;
        }
    }

    /**
     * No case sets the local, so each tag yields null; ContentResolver treats a null projection as
     * all columns, and the selection, args and order helpers below work the same way, giving null
     * for every tag.
     */
    private String[] getProjection(int tag) {
        String[] projection = null;
        switch (tag) {
            case 0:{

            }
        }
        return projection;
    }

    private String getSelection(int tag) {
        String selection = null;
        switch (tag) {
            default: {

            }
        }
        return selection;
    }

    private String[] getSelectionArgs(int tag) {
        String[] args = null;
        switch (tag) {
            default:
                break;
        }
        return args;
    }

    private String getOrderBy(int tag) {
        String orderBy = null;
        switch (tag) {
            default:
                break;
        }
        return orderBy;
    }

    FirmContactsQueryHandler firmContactsQueryHandler;

    /**
     * Holds the token of the last query started. It starts at 0, so the first cancel targets token
     * 0 and does nothing when no such work is pending.
     */
    private int savedViewType = 0;

    /**
     * The tag acts both as the AsyncQueryHandler token and as the key for the query helpers.
     * Example: queryFirmObject(1) followed by queryFirmObject(2) cancels token 1 first, so a stale
     * result cannot replace the newer cursor. cancelOperation only drops work that has not started
     * yet.
     */
    private void queryFirmObject(int tag) {
        firmContactsQueryHandler.cancelOperation(savedViewType);
        firmContactsQueryHandler.startQuery(tag, null, CMContract.Conversation.CONTENT_URI, getProjection(tag),
                getSelection(tag), getSelectionArgs(tag), getOrderBy(tag));
        savedViewType = tag;
    }

    private class FirmContactsQueryHandler extends AsyncQueryHandler {

        public FirmContactsQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * AsyncQueryHandler delivers this on the thread that created the handler, and the cursor
         * is passed on unchecked, even if the provider returned null.
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // 加载数据成功回调
            changeCursor(cursor);
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            super.onDeleteComplete(token, cookie, result);
        }
    }

    /**
     * Reads column 0 as the conversation id. An id missing from the cache gives 2. Otherwise the
     * top value is returned as is when the conversation is unread, or plus 2 when it is read.
     * Example: if getConversationIsTop gives 1, an unread conversation yields 1 and a read one
     * yields 3.
     */
    public int getItemViewType(Cursor cursor) {
        int id = cursor.getInt(0);
        Conversation conv = ConversationCache.getInstance().getConversation(id);
        if (conv == null) {
            return 2;
        } else {
            return !MessageHandle.getInstance().getConversationIsReaded(conv.getId())
                    ? MessageHandle.getInstance().getConversationIsTop(conv.getId())
                    : MessageHandle.getInstance().getConversationIsTop(conv.getId()) + 2;
        }
    }
}
