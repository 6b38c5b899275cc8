package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;

/**
 * 邮件列表: 下拉刷新, 头部的"全部已读"/"批量编辑", 底部"加载更多", 左滑一行露出菜单.
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onMarkAllReadClick();

        void onBatchEditClick();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int PULL_DISTANCE = 100;
    private static final int SWIPE_DISTANCE = 60;
    private final View mHeader;
    private final View mRefreshingView;
    private final View mHeaderBar;
    private final TextView mMarkAllRead;
    private final TextView mBatchEdit;
    private IXListViewListener mListener;
    private OnMenuItemClickListener mMenuListener;
    private SwipeMenuCreator mMenuCreator;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing;
    private float mDownX;
    private float mDownY;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = LayoutInflater.from(context).inflate(R.layout.mail_list_header, this, false);
        mRefreshingView = mHeader.findViewById(R.id.mail_list_header_refreshing);
        mHeaderBar = mHeader.findViewById(R.id.mail_list_header_bar);
        mMarkAllRead = (TextView) mHeader.findViewById(R.id.mail_list_mark_all_read);
        mBatchEdit = (TextView) mHeader.findViewById(R.id.mail_list_batch_edit);
        mMarkAllRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMarkAllReadClick();
                }
            }
        });
        mBatchEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBatchEditClick();
                }
            }
        });
        addHeaderView(mHeader, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuListener = listener;
    }

    public void setMarkAllReadTextColor(int color) {
        mMarkAllRead.setTextColor(color);
    }

    public void setBatchEditTextColor(int color) {
        mBatchEdit.setTextColor(color);
    }

    /** 显示正在刷新, 并开始刷新. */
    public void setRefreshingState() {
        if (!mRefreshing && mListener != null) {
            mRefreshing = true;
            mRefreshingView.setVisibility(VISIBLE);
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
        mRefreshingView.setVisibility(GONE);
    }

    public void stopLoadMore() {
    }

    public void resetHeaderHeight(boolean refreshing) {
        mRefreshingView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** 批量编辑时头部的操作栏隐藏. */
    public void setBatchState() {
        mHeaderBar.setVisibility(GONE);
    }

    public void setNormalState() {
        mHeaderBar.setVisibility(VISIBLE);
    }

    private View footer() {
        return getParent() == null ? null : ((View) getParent()).findViewById(R.id.xlistview_footer_content);
    }

    public void showFooter() {
        View footer = footer();
        if (footer != null && mPullLoadEnable) {
            footer.setVisibility(VISIBLE);
        }
    }

    public void hideFooter() {
        View footer = footer();
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mPullRefreshEnable && dy > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
                    setRefreshingState();
                    return true;
                }
                if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(dx) > Math.abs(dy)) {
                    int position = pointToPosition((int) mDownX, (int) mDownY);
                    View row = position < 0 ? null : getChildAt(position - getFirstVisiblePosition());
                    if (row instanceof SwipeMenuLayout) {
                        ((SwipeMenuLayout) row).showMenu(dx < 0);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new SwipeMenuAdapter(adapter));
    }

    /** 一行: 内容与(左滑后露出的)菜单. */
    class SwipeMenuLayout extends LinearLayout {
        final LinearLayout mMenuView;
        View mContent;
        int mPosition;
        final SwipeMenu mMenu = new SwipeMenu();

        SwipeMenuLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            mMenuView = new LinearLayout(context);
            mMenuView.setVisibility(GONE);
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = mMenu.getMenuItem(i);
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setTextSize(item.getTitleSize());
                title.setTextColor(item.getTitleColor());
                title.setGravity(Gravity.CENTER);
                title.setBackground(item.getBackground());
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu(false);
                        if (mMenuListener != null) {
                            mMenuListener.onMenuItemClick(mPosition, mMenu, index);
                        }
                    }
                });
                mMenuView.addView(title, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        void setContent(View content, int position) {
            mPosition = position;
            if (mContent != content) {
                removeAllViews();
                mContent = content;
                addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        void showMenu(boolean show) {
            mMenuView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** 给每一行套上滑动菜单. */
    class SwipeMenuAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView
                    : new SwipeMenuLayout(getContext());
            layout.setContent(mAdapter.getView(position, layout.mContent, layout), position);
            layout.showMenu(false);
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
