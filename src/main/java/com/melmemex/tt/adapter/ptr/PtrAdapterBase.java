/*
 * A RecyclerView adapter base that always shows one footer row after its items, and reports load
 * and refresh states to a listener. Subclasses supply the item rows by overriding
 * onCreateViewHolder and onBindViewHolder, which here return null and do nothing, and call
 * onBindFooter to draw the footer. setLoadOrRefreshState stores loadState and then calls
 * setLoadText, which reports text and a type to LoadFinishCallBack and redraws the list for
 * load-more states. onBindFooter later reads the stored state. The isConnected helpers check the
 * network and show a centered toast when it is down.
 */
package com.melmemex.tt.adapter.ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;

import java.util.ArrayList;

/**
 * 自定义加载更多adapter
 */
public class PtrAdapterBase<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements PtrRecyclerView.PtrListener {
	

	/**
	 * States 0 to 3 change the footer. States 4 to 8 are only reported through LoadFinishCallBack.
	 */
	public static final int LOAD_MORE = 0;
	public static final int LOADING_MORE = 1;
	public static final int LOAD_NO_MORE = 2;
	public static final int LOAD_ERROR = 3;
	public static final int REFRESHING = 4;
	public static final int REFRESH_ERROR = 5;
	public static final int REFRESH_SUCCESS = 6;
	public static final int REFRESH_SUCCESS_NEWEST = 7;
	public static final int NO_NETWORK = 8;
	/**
	 * Passed as the type argument of LoadFinishCallBack methods. The NO_NETWORK branch passes 8
	 * instead.
	 */
	public static final int TYPE_LOAD = 0;
	public static final int TYPE_REFRESH = 1;

	protected static final String SUCCESS = "加载成功";
	protected static final String FAILED_NET = "加载失败，网络错误";

	/**
	 * Returned by getItemViewType. Subclasses compare against these values in onCreateViewHolder.
	 */
	protected static final int TYPE_ITEM = 0;
	protected static final int TYPE_FOOTER = 1;

	/** 加载状态 */
	protected int loadState = LOAD_MORE;
	protected int page = 0;

	/**
	 * False by default, so the footer layout stays GONE until isShowLoadMore(true) is called and
	 * the footer is bound again.
	 */
	protected boolean isShowLoadMore = false;                // 是否显示加载更多 

	/**
	 * Starts non-null. After setItems(null), getItemCount returns 0, so not even the footer is
	 * shown.
	 */
	protected ArrayList<T> items = new ArrayList<T>();

	protected LoadFinishCallBack loadFinishCallBack;
	protected ItemClickListener itemClickListener;

	public LoadFinishCallBack getLoadFinishCallBack() {
		return loadFinishCallBack;
	}

	public void setLoadFinishCallBack(LoadFinishCallBack loadFinishCallBack) {
		this.loadFinishCallBack = loadFinishCallBack;
	}

	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public int getLoadState() {
		return loadState;
	}

	/**
	 * The state is stored before setLoadText runs, so the bind that follows notifyDataSetChanged
	 * reads the new value. With no callback set, nothing is notified, and the footer only changes
	 * on the next natural rebind.
	 */
	public void setLoadOrRefreshState(int loadState) {
		this.loadState = loadState;
		setLoadText(loadState);
	}

	public ArrayList<T> getItems() {
		return items;
	}

	/**
	 * Stores the caller's list without notifying the RecyclerView, so the caller must trigger a
	 * redraw.
	 */
	public void setItems(ArrayList<T> items) {
		this.items = items;
	}

	@Override
	public void refresh() {

	}

	@Override
	public void loadMore() {

	}

	@Override
	public void isShowLoadMore(boolean isShowLoadMore) {
		// Only records the flag. It takes effect the next time the footer is bound.
		this.isShowLoadMore = isShowLoadMore;
	}

	/**
	 * For example, 3 items give a count of 4, and position 3 is the footer.
	 */
	@Override
	public int getItemCount() {
		// 额外的一项为FootView
		return items != null ? (items.size() + 1) : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Subclasses must override this and create a FootViewHolder for TYPE_FOOTER.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer. With 3 items the count is 4, so position 3 gives 3
		// + 1 == 4 and is TYPE_FOOTER. With an empty list, position 0 is the footer.
		return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
	}

	/**
	 * 设置FootView状态
	 */
	protected boolean onBindFooter(RecyclerView.ViewHolder holder, int position) {
		// Returns true only when the holder is a FootViewHolder, which lets a subclass stop
		// binding early. States 4 to 8 hit default and keep whatever icon and text the recycled
		// view last had.
		boolean result = false;
		if (holder instanceof FootViewHolder) {
			FootViewHolder footviewHolder = (FootViewHolder) holder;
			if (isShowLoadMore) {
				footviewHolder.load_more_layout.setVisibility(View.VISIBLE);
				// The text null check lets layouts without that TextView show the bare layout.
				if (footviewHolder.footer_view_item_tv != null) {
					switch (loadState) {
					case LOAD_MORE:
						footviewHolder.load_icon.setImageResource(R.drawable.pull_more);
						footviewHolder.footer_view_item_tv.setText("上拉加载更多");
						break;

					case LOADING_MORE:
						footviewHolder.load_icon.setImageResource(R.drawable.loading);
						footviewHolder.footer_view_item_tv.setText("正在加载更多数据...");
						break;

					case LOAD_NO_MORE:
						// Clears the icon, because there is nothing more to load.
						footviewHolder.load_icon.setImageBitmap(null);
						footviewHolder.footer_view_item_tv.setText("没有更多啦");
						break;

					case LOAD_ERROR:
						footviewHolder.load_icon.setImageResource(R.drawable.load_failed);
						footviewHolder.footer_view_item_tv.setText("加载失败");
						break;

					default:
						break;
					}
				}
			} else {
				footviewHolder.load_more_layout.setVisibility(View.GONE);
			}
			result = true;
		}
		return result;
	}

	/**
	 * Load states 0 to 3 call notifyDataSetChanged before the callback so the footer is rebound
	 * with the new text. Refresh states leave the list untouched. Without a callback, none of the
	 * branches run.
	 */
	public void setLoadText(int state) {
		if (loadFinishCallBack != null) {
			switch (state) {
			case LOAD_MORE:
				notifyDataSetChanged();
				loadFinishCallBack.loadFinish("上拉加载更多", TYPE_LOAD);
				break;

			case LOADING_MORE:
				notifyDataSetChanged();
				loadFinishCallBack.loading("正在加载...", TYPE_LOAD);
				break;

			case LOAD_NO_MORE:
				notifyDataSetChanged();
				loadFinishCallBack.loadFinish("暂无内容", TYPE_LOAD);
				break;

			case LOAD_ERROR:
				notifyDataSetChanged();
				loadFinishCallBack.loadError("啊哦，加载错误", TYPE_LOAD);
				break;

			case REFRESHING:
				loadFinishCallBack.loading("正在刷新...", TYPE_REFRESH);
				break;

			case REFRESH_ERROR:
				loadFinishCallBack.loadError("啊哦，刷新错误", TYPE_REFRESH);
				break;

			case REFRESH_SUCCESS:

				loadFinishCallBack.loadFinish("刷新成功", TYPE_REFRESH);
				break;

			case REFRESH_SUCCESS_NEWEST:

				loadFinishCallBack.loadFinish("暂无内容", TYPE_REFRESH);
				break;
			case NO_NETWORK:

				// NO_NETWORK is reported only when the list already has items. Its type argument
				// is NO_NETWORK (8), so callbacks must handle a value other than TYPE_LOAD or
				// TYPE_REFRESH.
				if (items != null && items.size() > 0)
					loadFinishCallBack.loadError("网络连接失败，请检查网络设置", NO_NETWORK);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns false when NetUtils reports no connection. The toast appears only if items is null
	 * or non-empty, so an empty list fails silently.
	 */
	public boolean isConnected(Context context) {

		boolean isConnected = true;
		if (!NetUtils.isConnected(context)) {
			if (items == null || items.size() > 0) {
				ToastUtils.showCenter(context, "网络连接已断开，请检查网络设置");
			}
			isConnected = false;
		}
		return isConnected;

	}

	public boolean isConnected(Context context, String msg) {

		boolean isConnected = true;
		// Unlike the one-argument form, this always shows the caller's message when the network is
		// down.
		if (!NetUtils.isConnected(context)) {
			isConnected = false;
			ToastUtils.showCenter(context, msg);

		}
		return isConnected;

	}
	
	public interface LoadFinishCallBack {
		/**
		 * loadFinish
		 * @param text 内容文字
		 * @param type 内容类型，上拉加载还是下拉刷新
		 */
		void loadFinish(String text, int type);

		void loading(String text, int type);

		void loadError(String text, int type);
	}
	
	/**
	 * Looks up the three footer views once at construction so each bind can reuse them.
	 */
	public static class FootViewHolder extends RecyclerView.ViewHolder {

		public ImageView load_icon;
		public TextView footer_view_item_tv;
		public RelativeLayout load_more_layout;

		public FootViewHolder(View view) {
			super(view);
			load_icon = (ImageView) view.findViewById(R.id.load_icon);
			footer_view_item_tv = (TextView) view.findViewById(R.id.footer_view_item_tv);
			load_more_layout = (RelativeLayout) view.findViewById(R.id.load_more_layout);

		}
	}
	
	/**
	 * A holder typed by its root view, so binding code can use getView() without a cast.
	 */
	public static class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
		// for all view
		public V view;

		public ViewWrapper(V itemView) {
			super(itemView);
			this.view = itemView;
		}

		public V getView() {
			return view;
		}
	}
	
	/**
	 * item监听器
	 */
	public interface ItemClickListener {
		void onItemClick(View itemView, int position);

		void onItemSubViewClick(View itemView, int position);

		void onItemLongClick(View itemView, int position);

	}

	/**
	 * 响应item管理的监听器
	 */
	public interface ResponseOnItemManageListener {
		/**
		 * Each method takes a start position and an item count, the same shape as RecyclerView's
		 * item-range notifications.
		 */
		void onItemInserted(int position, int itemCount);

		void onItemChanged(int position, int itemCount);

		void onItemRemoved(int position, int itemCount);
	}
}
