/*
 * Daily sign-in page showing credit totals, today's sign-in state, the sign-in streak and a top-5
 * credit board. onCreate builds the views and calls getSignAllow, which shows a loading dialog and
 * requests the sign-in data. The GET_SIGNIN event fills the counters, derives fee values at 5
 * credits each, and refreshes the texts and the board. Tapping the sign button when not yet signed
 * calls makeSigned; on MAKE_SIGNED success the page updates the button and fetches the data again.
 * The right title button opens SignedScoreExchangeActivity with a summary string. loadingDialog is
 * shared: each request replaces it, and any SigninEvent dismisses the current one.
 */
package com.solnedex.workbench.sign.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.event.base.IEventType;
import com.solnedex.workbench.event.sign.SigninEvent;
import com.solnedex.workbench.main.manager.AccountManager;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.sign.base.BaseEventActivity;
import com.solnedex.workbench.sign.bean.SigninBean;
import com.solnedex.workbench.sign.bean.SigninDataBean;
import com.solnedex.workbench.sign.bean.Top5Bean;
import com.solnedex.workbench.sign.manager.ActivityManager;
import com.solnedex.workbench.ui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到主界面Activtiy
 */
public class SignedMainPageActivity extends BaseEventActivity implements View.OnClickListener {

	private ScrollView scroll;
	private ListView lvScoresList;
	private MyAdapter mAdapter;

	private TextView tvTopLeft;
	private TextView tvTopMiddle;
	private TextView tvTopRight;

	private TextView tvSign;
	private TextView tvKeepSignedDays;

	/**
	 * Holds only the dialog from the latest request; getSignAllow and makeSigned each overwrite
	 * it.
	 */
	private Dialog loadingDialog;

	/**
	 * Counters filled in by a successful GET_SIGNIN event; they stay 0 until then, so the top
	 * texts first show zeros.
	 */
	private int totalFee = 0;
	private int leftFee = 0;
	private int usedFee = 0;
	private int totalCredit = 0;
	private int leftCredit = 0;
	private int usedCredit = 0;
	/**
	 * Controls both the look of the sign button and whether a tap on it sends a sign-in request.
	 */
	private boolean isSignedToday;
	private int keepSignedDays = 0;

	/**
	 * Buffer for the top-5 entries; the adapter copies it into its own list through setList.
	 */
	private ArrayList<Top5Bean> creditBeanList = new ArrayList<Top5Bean>();

	/**
	 * 展示Activtiy
	 */
	public static void showActivity(Context mContext) {
		final Intent intent = new Intent(mContext, SignedMainPageActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singed_main_page);
		initView();
		getSignAllow();
	}

	/**
	 * 滚动到开始位置
	 */
	private void setScrollBegin() {
		// Brings the ScrollView back to its top; it is called after the list's height is set.
		scroll.scrollTo(0, 0);
	}

	/**
	 * 根据ListView的子Item的高度来加载ListView的高度
	 */
	private void setListViewHeight() {
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View listitem = mAdapter.getView(i, null, lvScoresList);
			listitem.measure(0, 0); //计算子项View的宽高
			totalHeight += listitem.getMeasuredHeight(); //统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = lvScoresList.getLayoutParams();
		// n rows have n-1 dividers; for example, 5 rows of 80px with a 1px divider give 404px.
		params.height = totalHeight + (lvScoresList.getDividerHeight() * (lvScoresList.getCount() - 1));
		lvScoresList.setLayoutParams(params);
	}

	private void setTopText() {
		tvTopLeft.setText(getString(R.string.left_fee_and_left_scores, leftFee, leftCredit));
		tvTopMiddle.setText(getString(R.string.used_fee_and_used_scores, usedFee));
		// The total fee is derived as totalCredit / 5 with integer division, for example 1734
		// credits give 346.
		tvTopRight.setText(getString(R.string.total_fee_and_total_scores, totalCredit / 5, totalCredit));
	}

	private void setRelatedText() {

		// Both branches show the same streak text and differ only in the colors and the button
		// background.
		if (!isSignedToday) {
			tvSign.setText("签到");
			tvSign.setTextColor(Color.WHITE);
			tvSign.setBackgroundResource(R.drawable.contact_icon_sign);
			tvKeepSignedDays.setText("已连续签到" + keepSignedDays + "天");
			tvKeepSignedDays.setTextColor(Color.BLACK);
		} else {
			tvSign.setText("已签到");
			tvSign.setTextColor(Color.GRAY);
			tvSign.setBackgroundResource(R.drawable.contact_icon_sign_dis);
			tvKeepSignedDays.setText("已连续签到" + keepSignedDays + "天");
			tvKeepSignedDays.setTextColor(Color.GRAY);
		}
		setTopText();
	}

	@Override
	public void onEventMainThread(IEventType eventType) {
		if (eventType instanceof SigninEvent) {
			// Any SigninEvent dismisses the dialog, whichever request opened it.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			final SigninEvent event = (SigninEvent) eventType;
			if (SigninEvent.EventType.GET_SIGNIN == event.getEvent()) {
				if (event.getEventResult() == 0) {
					SigninBean bean = (SigninBean) event.getMsg();
					SigninDataBean signinData = bean.getSignin();
					if (signinData != null) {
						totalCredit = signinData.getTotalCredit();
						leftCredit = signinData.getLeftCredit();
						usedCredit = signinData.getCreditForFee();
						totalFee = signinData.getFeeGot();
						// Integer division drops leftover credits: 1234 left credits give a left
						// fee of 246, and the remaining 4 credits are not counted.
						leftFee = leftCredit / 5;
						usedFee = usedCredit / 5;
						keepSignedDays = signinData.getContinuedSigninTimes();
						// An isToday value of 1 means the user has already signed in today; any
						// other value means not yet.
						if (1 == signinData.getIsToday()) {
							isSignedToday = true;
						} else {
							isSignedToday = false;
						}
					}
					// Runs even when signinData is null, so the texts then show the counters from
					// before.
					setRelatedText();
					List<Top5Bean> list = bean.getTop5();
					// An empty or missing top-5 list leaves the board as it was.
					if (list != null && list.size() != 0) {
						creditBeanList.clear();
						creditBeanList.addAll(list);
						// setList notifies the ListView itself, so no separate
						// notifyDataSetChanged call is needed here.
						mAdapter.setList(creditBeanList);
						setListViewHeight();
						setScrollBegin();
					}
				} else {
					if (!TextUtils.isEmpty((String) event.getMsg())) {
						Toast.makeText(SignedMainPageActivity.this, (String) event.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						ToastUtil.showToast(SignedMainPageActivity.this, "服务器连接失败");
					}
					// After a failed fetch the page is treated as signed, so the button looks
					// disabled and taps send nothing.
					isSignedToday = true;
					setRelatedText();
				}
			} else if (SigninEvent.EventType.MAKE_SIGNED == event.getEvent()) {
				if (event.getEventResult() == 0) {
					tvSign.setText("已签到");
					tvSign.setTextColor(Color.GRAY);
					tvSign.setBackgroundResource(R.drawable.contact_icon_sign_dis);
					// Shows the streak plus one right away; the refetch below then replaces all
					// texts with the server's values through setRelatedText.
					tvKeepSignedDays.setText("已连续签到" + (keepSignedDays + 1) + "天");
					tvKeepSignedDays.setTextColor(Color.GRAY);
					getSignAllow();
				} else {
					if (!TextUtils.isEmpty((String) event.getMsg())) {
						Toast.makeText(SignedMainPageActivity.this, (String) event.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						ToastUtil.showToast(SignedMainPageActivity.this, "服务器连接失败");
					}
				}
			}
		}
	}

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {
		super.initView();

		tvTitle.setText("签到有礼");
		tvLeftText.setText("");
		tvRight.setText("");
		// setCompoundDrawables uses the drawable's own bounds, so they are set first; the icon
		// goes in the left slot of tvRight.
		Drawable drawableRight = getResources().getDrawable(R.drawable.icon_gift);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		tvRight.setCompoundDrawables(drawableRight, null, null, null);
		scroll = (ScrollView) findViewById(R.id.scroll);
		tvTopLeft = (TextView) findViewById(R.id.tv_top_left);
		tvTopMiddle = (TextView) findViewById(R.id.tv_top_middle);
		tvTopRight = (TextView) findViewById(R.id.tv_top_right);
		tvSign = (TextView) findViewById(R.id.tv_sign);
		tvKeepSignedDays = (TextView) findViewById(R.id.tv_sign_keep_days);
		lvScoresList = (ListView) findViewById(R.id.lv_scores_list);
		// Shows the zero counters until the first GET_SIGNIN reply arrives.
		setTopText();
		mAdapter = new MyAdapter(SignedMainPageActivity.this, creditBeanList);

		lvScoresList.setAdapter(mAdapter);
		setListViewHeight();
		setScrollBegin();

		findViewById(R.id.sign_rl_btn).setOnClickListener(this);
	}

	@Override
	protected void clickRight() {
		super.clickRight();
		// checkNetStatus reports no network as the string "close", and in that case the exchange
		// page is not opened.
		if (NetUtil.checkNetStatus(this).equals("close")) {
			ToastUtil.showToast(this, "网络连接失败");
		} else {
				String corp_id = AccountManager.getInstance().getAccount().getLoginCorporation().getCorp_id() + "";
				// Comma-joined values in this order: left fee, left credits, used fee, total fee
				// and total credits; for example, 1234 left, 500 used and 1734 total credits give
				// "246,1234,100,346,1734".
				String strDatas = leftFee + "," + leftCredit + ","
						+ usedFee + "," + totalCredit / 5 + "," + totalCredit;
				SignedScoreExchangeActivity.showActivity(SignedMainPageActivity.this,strDatas);
		}

	}

	private void getSignAllow() {
		// A new dialog is created on each call and replaces the field; the next SigninEvent
		// dismisses it.
		loadingDialog = DialogFactory.getLoadingDialog(this, "获取签到…");
		loadingDialog.show();
		ActivityManager.getInstance().getSignin();
	}

	private void makeSigned() {
		loadingDialog = DialogFactory.getLoadingDialog(this, "正在签到…");
		loadingDialog.show();
		ActivityManager.getInstance().makeSigned();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.sign_rl_btn:
				// Taps while already signed today do nothing.
				if (!isSignedToday) {
					makeSigned();
				}
				break;
		}
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ArrayList<Top5Bean> mList = null;

		public MyAdapter(Context context, ArrayList<Top5Bean> list) {
			this.mInflater = LayoutInflater.from(context);
			setList(list);
		}

		public void setList(ArrayList<Top5Bean> list) {
			if (mList != null) {
				mList.clear();
			} else {
				mList = new ArrayList<Top5Bean>();
			}

			if (list != null && list.size() != 0) {
				mList.addAll(list);
			}
			// Unlike the history page's adapter, this setList notifies the ListView itself.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.scores_board_list_item, null);
				holder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
				holder.tv_img = (TextView) convertView.findViewById(R.id.tv_img);
				holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
				holder.scores = (TextView) convertView.findViewById(R.id.tv_scores);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Ranks 1 to 3 get their own highlighted backgrounds, and all later ranks get a gray
			// one.
			if (position == 0) {
				holder.rl_img.setBackgroundResource(R.drawable.signed_score_item_img_bg_hilight);
			} else if (position == 1) {
				holder.rl_img.setBackgroundResource(R.drawable.signed_score_item_img_bg_hilight1);
			} else if (position == 2) {
				holder.rl_img.setBackgroundResource(R.drawable.signed_score_item_img_bg_hilight2);
			} else {
				holder.rl_img.setBackgroundResource(R.drawable.signed_score_item_img_bg_gray);
			}
			// Rank numbers start at 1, so position 0 shows "1".
			holder.tv_img.setText("" + (position + 1));
			holder.scores.setText(mList.get(position).getCredit() + "积分");
			holder.phone.setText(mList.get(position).getPhone());
			return convertView;
		}
	}

	static class ViewHolder {
		public RelativeLayout rl_img;
		public TextView tv_img;
		public TextView phone;
		public TextView scores;
	}
}
