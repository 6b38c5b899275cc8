/*
 * Shows the user's past exchanges of credits for traffic in a list that is sized to show every
 * row. onCreate builds the list with an empty adapter and then asks the ActivityManager singleton
 * for the records. The reply is handled in onEventMainThread as a SigninEvent of type
 * GET_EXCHANGE_HISTORY_LIST. On success the records are copied into exchangeListData and then into
 * the adapter, and the ListView height is recomputed. Each row shows the exchange time, a rule
 * text derived from the credit cost, and the phone number.
 */
package com.solnedex.workbench.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.event.base.IEventType;
import com.solnedex.workbench.event.sign.SigninEvent;
import com.solnedex.workbench.sign.base.BaseEventActivity;
import com.solnedex.workbench.sign.bean.ExchangeBean;
import com.solnedex.workbench.sign.bean.ExchangeRecordBean;
import com.solnedex.workbench.sign.manager.ActivityManager;
import com.solnedex.workbench.ui.xxbd.show.base.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 兑换历史Activtiy
 */
public class SignedExchangeHistoryActivity extends BaseEventActivity implements View.OnClickListener {

	private MyAdapter mAdapter;
	private ListView exchangeList;
	/**
	 * Buffer between the event and the adapter; the adapter copies it into its own mList, so
	 * changing this list alone does not change what is shown until setList is called.
	 */
	ArrayList<ExchangeBean> exchangeListData = new ArrayList<ExchangeBean>();

	/**
	 * 展示Activtiy
	 */
	public static void showActivity(Context mContext) {
		final Intent intent = new Intent(mContext, SignedExchangeHistoryActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singed_score_exchange_history);
		initView();
		loadDatas();
	}

	/**
	 * 加载远程数据
	 */
	private void loadDatas() {
		// Returns nothing here; the records arrive later through onEventMainThread.
		ActivityManager.getInstance().getExchangeRecord();
	}

	/**
	 * Only the exact costs 500, 1500 and 2500 have rule texts; any other cost, for example 1000,
	 * yields an empty string, so the row shows only its prefix.
	 */
	private String getRule(int creditCost) {
		if (creditCost == 500) {
			return "500积分兑换100M流量";
		} else if (creditCost == 1500) {
			return "1500积分兑换300M流量";
		} else if (creditCost == 2500) {
			return "2500积分兑换500M流量";
		}
		return "";
	}

	private String getDate(long time) {
		// Date(long) takes milliseconds since the epoch, so the exchange time must be in
		// milliseconds for the formatted date to be right.
		return DateUtil.getTimeString(new Date(time), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 根据ListView的子Item的高度来加载ListView的高度
	 */
	private void setListViewHeight() {
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Passing a null convertView makes the adapter inflate a fresh row for each position,
			// so measuring never touches rows the ListView is showing.
			View listitem = mAdapter.getView(i, null, exchangeList);
			// A measure spec of 0 is UNSPECIFIED, so each row reports its natural height whatever
			// the list's width.
			listitem.measure(0, 0); //计算子项View的宽高
			totalHeight += listitem.getMeasuredHeight(); //统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = exchangeList.getLayoutParams();
		// n rows have n-1 dividers, and Math.max keeps an empty list at 0; for example, 3 rows of
		// 60px with a 2px divider give 184px.
		params.height = totalHeight + (exchangeList.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
		exchangeList.setLayoutParams(params);
	}

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {
		super.initView();

		tvTitle.setText("兑换记录");
		tvLeftText.setText("");
		// The right title button is hidden and disabled because this page has no action for it.
		tvRight.setVisibility(View.INVISIBLE);
		tvRight.setEnabled(false);
		exchangeList = (ListView) findViewById(R.id.lv_history_list);
		mAdapter = new MyAdapter(SignedExchangeHistoryActivity.this, exchangeListData);

		exchangeList.setAdapter(mAdapter);
		// The list is still empty here, so its height starts at 0 until records arrive.
		setListViewHeight();
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	@Override
	public void onEventMainThread(IEventType eventType) {
		if (eventType instanceof SigninEvent) {
			final SigninEvent event = (SigninEvent) eventType;
			if (SigninEvent.EventType.GET_EXCHANGE_HISTORY_LIST == event.getEvent()) {
				// Result 0 means success; any other code only shows a failure toast and leaves the
				// list as it was.
				if (event.getEventResult() == 0) {
					ExchangeRecordBean bean = (ExchangeRecordBean) event.getMsg();
					List<ExchangeBean> list = bean.getExchange_list();
					// An empty or missing list keeps any rows already shown and only shows a
					// toast.
					if (list == null || list.size() == 0) {
						Toast.makeText(SignedExchangeHistoryActivity.this, "无历史兑换记录", Toast.LENGTH_SHORT).show();
					} else {
						// Clearing first makes each reply replace the rows instead of appending to
						// them.
						exchangeListData.clear();
						exchangeListData.addAll(list);
						mAdapter.setList(exchangeListData);
						// This adapter's setList does not notify by itself, so the list is redrawn
						// only through this call.
						mAdapter.notifyDataSetChanged();
						// The height is recomputed after the data changes so that every new row is
						// visible.
						setListViewHeight();
					}
				} else {
					Toast.makeText(SignedExchangeHistoryActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ArrayList<ExchangeBean> mList = null;

		public MyAdapter(Context context, ArrayList<ExchangeBean> list) {
			this.mInflater = LayoutInflater.from(context);
			// Copies the given list into a new mList, so the adapter never holds the caller's
			// list.
			setList(list);
		}

		public void setList(ArrayList<ExchangeBean> list) {
			// The same mList object is reused and cleared, so each call replaces the adapter's
			// contents.
			if (mList != null) {
				mList.clear();
			} else {
				mList = new ArrayList<ExchangeBean>();
			}

			if (list != null && list.size() != 0) {
				mList.addAll(list);
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index, not the record at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when none is recycled, and its TextViews are cached in a
			// ViewHolder tag so later reuse skips findViewById.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.scores_exchange_history_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.rule = (TextView) convertView.findViewById(R.id.tv_rule);
				holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.time.setText("兑换时间：" + getDate(mList.get(position).getExchangeTime()));
			holder.rule.setText("兑换规则：" + getRule(mList.get(position).getCreditCost()));
			holder.phone.setText("充值号码：" + mList.get(position).getPhone());
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView time;
		public TextView rule;
		public TextView phone;
	}
}
