package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header (always item 0): pulling down at the top past the
 * header's threshold and letting go calls IXListViewListener.onRefresh until stopRefresh.
 */
public class XListView extends ListView {

    private static final int PULL_THRESHOLD = 120;

    private final TextView headerView;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setHeight(0);
        addHeaderView(headerView, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            headerView.setHeight(0);
        }
    }

    public void setHeaderViewContent(String content) {
        headerView.setText(content);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = ev.getRawY() - downY;
                if (pullRefreshEnable && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0 && pulled > 0) {
                    headerView.setHeight((int) Math.min(pulled, PULL_THRESHOLD * 2));
                    headerView.setText(pulled > PULL_THRESHOLD ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = pullRefreshEnable && !refreshing && downY >= 0
                        && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_THRESHOLD;
                downY = -1;
                if (start) {
                    refreshing = true;
                    headerView.setText("正在刷新...");
                    headerView.setHeight(PULL_THRESHOLD);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    headerView.setHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
