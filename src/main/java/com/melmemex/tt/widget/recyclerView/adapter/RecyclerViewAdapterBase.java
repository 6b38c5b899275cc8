/*
 * Generic base adapter that keeps its rows in an owned list and leaves item view creation to
 * subclasses, wrapping each created view in a ViewWrapper. Load and refresh progress is reported
 * through numbered states. setLoadOrRefreshState records a state, and setLoadText turns it into a
 * message and a type for a LoadFinishCallBack, redrawing the list for load states. It also offers
 * network checks that show a centered toast when offline.
 */
package com.melmemex.tt.widget.recyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;

import java.util.ArrayList;

public abstract class RecyclerViewAdapterBase<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    /**
     * =========刷新和加载参数=========
     **/
    //0是上拉加载更多（初始默认），1是正在加载更多数据，2是暂时没有内容，3是加载失败，4是正在刷新，5是刷新失败，6是刷新成功
    public static final int LOAD_MORE = 0x0;
    /**
     * State codes 0 to 8 are matched in setLoadText; codes outside that range produce no callback.
     */
    public static final int LOADING_MORE = 0x1;
    public static final int LOAD_NO_MORE = 0x2;
    public static final int LOAD_ERROR = 0x3;
    public static final int REFRESHING = 0x4;
    public static final int REFRESH_ERROR = 0x5;
    public static final int REFRESH_SUCCESS = 0x6;
    public static final int REFRESH_SUCCESS_NEWEST = 0x7;
    public static final int NO_NETWORK = 0x8;
    protected int loadState = 0;//加载和刷新的状态
    public static final int TYPE_LOAD = 0;//加载的状态
    /**
     * These are the second argument of the callbacks, telling the receiver whether a message
     * concerns loading more or refreshing.
     */
    public static final int TYPE_REFRESH = 1;//刷新的状态

    /**
     * =========适配器参数=========
     **/
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;
    protected static final String FAILED_NET = "加载失败，网络错误";
    protected static final String SUCCESS = "加载成功";
    protected int page = 0;//刷新页数
    protected ArrayList<T> items = new ArrayList<>();
    protected ItemClickListener itemClickListener;
    protected LoadFinishCallBack loadFinishCallBack;

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Copies into the existing list rather than adopting the argument, so a list held from
     * getItems stays current. Passing that same list clears it before copying, leaving it empty.
     * No change is notified here.
     */
    public void setItems(ArrayList<T> items) {
        if (this.items == null)
            this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Appends after the current rows without notifying the adapter; callers trigger the redraw.
     */
    public void setItemsAddAll(ArrayList<T> items) {
        if (this.items == null)
            this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LoadFinishCallBack getLoadFinishCallBack() {
        return loadFinishCallBack;
    }

    public void setLoadFinishCallBack(LoadFinishCallBack loadFinishCallBack) {
        this.loadFinishCallBack = loadFinishCallBack;
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // Counts only data rows; no footer row is added here.
        return items.size();
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        V itemView = onCreateItemView(parent, viewType);
        return new ViewWrapper<V>(itemView);
    }

    /**
     * 刷新和加载状态的回调接口
     */
    public interface LoadFinishCallBack {
        void loadError(String msg, int type);

        void loadFinish(String msg, int type);

        void loading(String msg, int type);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
    }

    /**
     * 刷新
     */
    public void refresh() {
    }

    /**
     * Example: passing LOADING_MORE stores 1, redraws the list and sends the loading message with
     * TYPE_LOAD to the callback.
     */
    public void setLoadOrRefreshState(int state) {
        loadState = state;
        setLoadText(state);
    }

    /**
     * 根据状态回调刷新和加载的提示文字
     */
    public void setLoadText(int type) {
        // With no callback set nothing happens, including the redraw. The four load states call
        // notifyDataSetChanged before the callback; the refresh states and NO_NETWORK do not.
        if (loadFinishCallBack != null) {
            switch (type) {
                case LOAD_MORE:
                    this.notifyDataSetChanged();
                    loadFinishCallBack.loadFinish("上拉加载更多...", TYPE_LOAD);
                    break;
                case LOADING_MORE:
                    this.notifyDataSetChanged();
                    loadFinishCallBack.loading("正在加载...", TYPE_LOAD);
                    break;
                case LOAD_NO_MORE:
                    this.notifyDataSetChanged();
                    loadFinishCallBack.loadFinish("暂无内容", TYPE_LOAD);
                    break;
                case LOAD_ERROR:
                    this.notifyDataSetChanged();
                    loadFinishCallBack.loadError("啊哦，加载错误...", TYPE_LOAD);
                    break;
                case REFRESHING:
                    loadFinishCallBack.loading("正在刷新...", TYPE_REFRESH);
                    break;
                case REFRESH_ERROR:
                    loadFinishCallBack.loadError("啊哦，刷新错误...", TYPE_REFRESH);
                    break;
                case REFRESH_SUCCESS:
                    loadFinishCallBack.loadFinish("刷新成功...", TYPE_REFRESH);
                    break;
                case REFRESH_SUCCESS_NEWEST:
                    loadFinishCallBack.loadFinish("已经是最新的啦...", TYPE_REFRESH);
                    break;
                case NO_NETWORK:
                    // Passes NO_NETWORK (8) as the type rather than TYPE_LOAD or TYPE_REFRESH, so
                    // receivers can tell this case apart.
                    loadFinishCallBack.loadError("网络连接失败，请检查网络设置", NO_NETWORK);
                    break;
            }
        }
    }

    /**
     * Returns false and shows a fixed centered toast when NetUtils reports no connection;
     * otherwise returns true silently.
     */
    public boolean isConnected(Context context) {
        boolean connected = true;
        if (!NetUtils.isConnected(context)) {
            ToastUtils.showCenter(context, "网络连接已断开，请检查网络设置");
            connected = false;
        }
        return connected;
    }

    /**
     * Same check, with caller-supplied toast text.
     */
    public boolean isConnected(Context context, String toast) {
        boolean connected = true;
        if (!NetUtils.isConnected(context)) {
            ToastUtils.showCenter(context, toast);
            connected = false;
        }
        return connected;
    }

    /**
     * 监听列表里item的点击
     */
    public interface ItemClickListener {
        /**
         * 点击单个条目
         *
         * @param itemView         子条目的布局视图
         * @param adapterposition 子条目的位置
         */
        void onItemClick(View itemView, int adapterposition);

        /**
         * 点击子条目上的某个控件
         *
         * @param itemSubView         子条目的布局视图
         * @param itemPosition 子条目的位置
         */
        void onItemSubViewClick(View itemSubView, int itemPosition);

        /**
         * 长按单个条目
         *
         * @param itemView         子条目的布局视图
         * @param adapterposition 子条目的位置
         */
        void onItemLongClick(View itemView, int adapterposition);
    }

    /**
     * 列表条目变化的回调接口
     */
    public interface ResponseOnItemManageListener {
        void onItemInserted(int positionStart, int itemCount);

        void onItemRemoved(int positionStart, int itemCount);

        void onItemChanged(int positionStart, int itemCount);

    }
}
