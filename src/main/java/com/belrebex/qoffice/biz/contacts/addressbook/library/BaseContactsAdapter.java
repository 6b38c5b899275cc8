/*
 * Abstract base adapter for contact lists that also answers section queries for a fast-scroll
 * index. Rows come from a caller-supplied list. The default getView inflates the layout named by
 * the theme and then calls configSectionView and configItemView, which subclasses fill in. Section
 * lookups go to an ISectionIndexer. It is built from the current data on first use unless one was
 * set, and it is refreshed on notifyDataSetChanged except in search mode.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.addressbook.library.data.BaseContacts;
import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ContactsSectionIndexer;
import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ISectionIndexer;
import com.belrebex.uban.R;

import java.util.List;

/**
 * A list adapter for contacts with section headers and section indexing.
 */
public abstract class BaseContactsAdapter<T extends BaseContacts> extends BaseAdapter implements
        SectionIndexer {
    protected static class ViewHolder {

        private ViewHolder() {
        }

        /**
         * Returns the child with the given id and caches lookups in a SparseArray kept as the
         * row's tag, so each id is searched once per row view; a child that is not found is stored
         * as null and searched again on the next call. The row's tag must hold only this array, or
         * the cast throws.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
    protected List<T> mContactsData;
    protected ISectionIndexer mIndexer;
    protected Context mContext;
    protected int mItemLayoutResId;
    /**
     * While true, notifyDataSetChanged does not pass the list to the indexer, so section positions
     * stay as they were before searching.
     */
    protected boolean mInSearchMode = false;

    /**
     * Wraps the context in mainListViewStyle and reads attribute 0 of mainListTheme as the row
     * layout; if the theme does not set it, mItemLayoutResId stays 0.
     */
    public BaseContactsAdapter(Context context) {
        // 设置主题
        mContext = new ContextThemeWrapper(context, R.style.mainListViewStyle);

        TypedArray ta = mContext.obtainStyledAttributes(null, R.styleable.mainListTheme);
        mItemLayoutResId = ta.getResourceId(0, 0);
        // A TypedArray must be recycled once read, so the shared pool can reuse it.
        ta.recycle();

    }

    public BaseContactsAdapter(Context context, List<T> contactsData) {
        this(context);
        mContactsData = contactsData;
    }

    protected abstract void configItemView(BaseContacts data, View itemView, int position);

    /**
     * Shows the section letter only on the first item of a section; if the layout has no section
     * text view, the row is left as it is.
     */
    protected void configSectionView(BaseContacts data, View itemView, int position) {
        TextView tv = (TextView) ViewHolder.get(itemView, com.belrebex.base.R.id.contacts_list_item_section_tv);
        if (tv != null) {
            if (data.getIsFirstItem()) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(data.getSectionIndex());
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the default indexer from whatever list is held at the first section query; later data
     * changes reach it only through notifyDataSetChanged.
     */
    protected SectionIndexer checkIndexerNotNull() {
        if (mIndexer == null) {
            mIndexer = new ContactsSectionIndexer<T>(mContactsData);
        }
        return mIndexer;
    }

    @Override
    public int getCount() {
        return mContactsData == null ? 0 : mContactsData.size();
    }

    @Override
    public BaseContacts getItem(int position) {
        return mContactsData == null ? null : mContactsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and change when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseContacts data = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, mItemLayoutResId, null);

        }
        configSectionView(data, convertView, position);
        configItemView(data, convertView, position);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        checkIndexerNotNull();
        return mIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        checkIndexerNotNull();
        return mIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        checkIndexerNotNull();
        return mIndexer.getSectionForPosition(position);
    }

    /**
     * The indexer is updated before super notifies observers, so redrawn rows and the index see
     * the same sections.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mIndexer != null && !mInSearchMode) {
            mIndexer.notifyDataChanged(mContactsData);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Only swaps the list; callers must call notifyDataSetChanged afterwards for rows and sections
     * to follow.
     */
    public void setmContactsData(List<T> mContactsData) {
        this.mContactsData = mContactsData;
    }

    public void setSectionIndexer(ISectionIndexer indexer) {
        mIndexer = indexer;
    }

    public void setInSearchMode(boolean is) {
        mInSearchMode = is;
    }

    public boolean isInSearchMode() {
        return mInSearchMode;
    }

}
