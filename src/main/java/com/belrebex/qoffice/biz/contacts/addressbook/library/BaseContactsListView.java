/*
 * Contact list view that draws an index scroller over its rows, routes touches to it first and
 * wires item clicks and long clicks to an IActionListener, with long clicks opening a popup list
 * of actions. The scroller is created or attached through setFastScrollEnabled and receives the
 * adapter's section indexer in setAdapter, so fast scroll must be enabled before the adapter is
 * set for the index to get its sections. Each draw reads the adapter's search mode and skips the
 * index while searching.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.belrebex.qoffice.biz.contacts.addressbook.library.action.IActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.PopupListDialog;
import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ContactsIndexScroller;
import com.belrebex.qoffice.biz.contacts.addressbook.library.index.IIndexScroller;
import com.belrebex.uban.R;

public class BaseContactsListView extends ListView {
    protected Context mContext;
    protected IIndexScroller mScroller;
    protected boolean mIsFastScrollEnabled = false;
    /**
     * Read by onInterceptTouchEvent; see there for how it routes touches.
     */
    protected boolean itemClickEnabled = true;
    /**
     * Defaults to true. draw overwrites it when the adapter is a BaseContactsAdapter or a
     * HeaderViewListAdapter; for any other adapter the value from setSearchMode is kept.
     */
    boolean isSearchMode = true;

    public BaseContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapTheme(context);
    }

    public BaseContactsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wrapTheme(context);
    }

    public void setItemClickEnabled(boolean itemClickEnabled) {
        this.itemClickEnabled = itemClickEnabled;
    }

    /**
     * The themed context is the one the scroller and popup dialogs are built with; the ListView
     * itself keeps the context it was given.
     */
    private void wrapTheme(Context context) {
        mContext = new ContextThemeWrapper(context, R.style.mainListViewStyle);
    }

    /**
     * Each overload replaces the click listener; row clicks reach listener.onContactsItemClick
     * with this list as the parent.
     */
    public void setActionListener(final IActionListener listener) {
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onContactsItemClick((ListView) parent, view, position, id);
            }

        });
    }

    /**
     * A long press opens a dialog listing items, and the choice is reported to listener for the
     * pressed row. With null or empty items no long-click listener is set, and any earlier one
     * stays in place.
     */
    public void setActionListener(final IActionListener listener, final String[] items) {
        setActionListener(listener);
        if (items != null && items.length > 0) {
            this.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    if (id != -1) {
                        new PopupListDialog.Builder(mContext).setActionListener(listener)
                                .setItems(items).setPosition((int) id).show();
                    }
                    // Returning true consumes the long press for every row, so no item click
                    // follows it.
                    return true;
                }
            });
        }
    }



    public void setActionListener(final IActionListener listener, final String[] items,
            final String title) {
        setActionListener(listener);
        if (items != null && items.length > 0) {
            this.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    // Like the untitled version, header and footer rows (id -1) get no popup and
                    // the row id is passed on as the position.
                    if (id != -1) {
                        new PopupListDialog.Builder(mContext).setActionListener(listener)
                                .setItems(items).setTitle(title).setPosition((int) id).show();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean isFastScrollEnabled() {
        return mIsFastScrollEnabled;
    }

    /**
     * Enabling creates a ContactsIndexScroller on first use or unhides the one already held;
     * disabling hides it and drops it, so the next enable builds a new one.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        mIsFastScrollEnabled = enabled;
        if (mIsFastScrollEnabled) {
            if (mScroller == null) {
                mScroller = new ContactsIndexScroller(mContext, this);
            } else {
                mScroller.onHiddenChanged(false);
            }
        } else {
            if (mScroller != null) {
                mScroller.onHiddenChanged(true);
                mScroller = null;
            }
        }
    }

    /**
     * Same as the one-argument version, but the given scroller is used only when none is held;
     * otherwise it is ignored and the held one is unhidden.
     */
    public void setFastScrollEnabled(boolean enabled, IIndexScroller scroller) {
        mIsFastScrollEnabled = enabled;
        if (mIsFastScrollEnabled) {
            if (mScroller == null) {
                mScroller = scroller;
            } else {
                mScroller.onHiddenChanged(false);
            }
        } else {
            if (mScroller != null) {
                mScroller.onHiddenChanged(true);
                mScroller = null;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Rows are drawn first so the index is painted on top of them.
        super.draw(canvas);
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof BaseContactsAdapter) {
            isSearchMode = ((BaseContactsAdapter<?>) adapter).isInSearchMode();
        }
        // ListView wraps the adapter in a HeaderViewListAdapter when headers or footers are added;
        // such a wrapper is not a BaseContactsAdapter, so search mode is forced off and the index
        // stays visible.
        if(adapter instanceof HeaderViewListAdapter){
            isSearchMode = false;
        }
        if (!isSearchMode && mScroller != null) {
            mScroller.dispatchDraw(canvas);
        }
    }

    public void setSearchMode(boolean is) {
        isSearchMode = is;
    }

    @Override

    public boolean onTouchEvent(MotionEvent ev) {
        // The scroller gets each touch first; only touches it does not consume reach normal list
        // scrolling and clicks.
        if (mScroller != null && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * While itemClickEnabled is true, the list intercepts every touch sequence, so views inside
     * rows such as check boxes get no touches and the list handles them itself; when false,
     * touches pass down to the rows' children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return itemClickEnabled;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (mScroller != null && adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            // getSections is called as a probe; if it throws, the scroller keeps its earlier
            // indexer. For a BaseContactsAdapter this call also builds its indexer from the
            // current data.
            try {
                indexer.getSections();
            } catch (Exception e) {
                return;
            }
            mScroller.setSectionIndexer(indexer);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scroller is told the new size so it can lay out its index against the list's current
        // bounds.
        if (mScroller != null) {
            mScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
