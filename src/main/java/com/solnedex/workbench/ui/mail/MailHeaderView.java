/*
 * Header view for one mail message, showing subject, sender, send time, To and Cc recipients and a
 * task marker. onFinishInflate looks up the child views and wires the two toggle buttons, so the
 * view must be inflated from a layout with those ids before populate is called. populate fills
 * everything from a MailMessages record and turns addresses into contact names through
 * ContactDaoHelper. It builds both a one-line summary and an expanded detail panel, and onClick
 * switches between the two.
 */
package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.db.ContactDaoHelper;
import com.solnedex.workbench.ui.view.FlowLayout;
import com.solnedex.workbenck.data.greenDao.db.bean.Contact;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import java.util.ArrayList;
import java.util.List;

public class MailHeaderView extends LinearLayout implements View.OnClickListener {

	private TextView mSubject;
	private RelativeLayout mSummaryRl;
	private TextView mDetailSendInfoTv;
	private TextView mShowDetailBtn;
	private LinearLayout mDetailLl;
	private TextView mFromView;
	private FlowLayout mToView;
	private FlowLayout mCcView;
	private TextView mHideDetailBtn;
	private TextView mSendTime;
	private LinearLayout mCcLl;
	private ImageView mTaskFlag;
	private Context mContext;

	public MailHeaderView(Context context) {
		super(context);
		this.mContext = context;
	}

	public MailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public MailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}

	@Override
	public void onClick(View v) {
		// Expanding shows the detail panel and hides the summary; shrinking does the reverse, so
		// the two panels swap.
		switch (v.getId()) {
		case R.id.mail_receiver_detail_expand_btn:
			mDetailLl.setVisibility(VISIBLE);
			mSummaryRl.setVisibility(GONE);
			break;
		case R.id.mail_receiver_detail_shrink_btn:
			mDetailLl.setVisibility(GONE);
			mSummaryRl.setVisibility(VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mSubject = (TextView) findViewById(R.id.mail_subject);
		mSummaryRl = (RelativeLayout) findViewById(R.id.mail_receiver_detail_rl);
		mDetailSendInfoTv = (TextView) findViewById(R.id.mail_receiver_detail_sendinfo);
		mShowDetailBtn = (TextView) findViewById(R.id.mail_receiver_detail_expand_btn);
		mShowDetailBtn.setOnClickListener(this);
		mDetailLl = (LinearLayout) findViewById(R.id.mail_receiver_detail_expand_ll);
		mFromView = (TextView) findViewById(R.id.mail_sender_tv);
		mHideDetailBtn = (TextView) findViewById(R.id.mail_receiver_detail_shrink_btn);
		mHideDetailBtn.setOnClickListener(this);
		mSendTime = (TextView) findViewById(R.id.mail_receiver_time_tv);
		mToView = (FlowLayout) findViewById(R.id.mail_receiver_tonames_fl);
		mCcView = (FlowLayout) findViewById(R.id.mail_receiver_ccnames_fl);
		mCcLl = (LinearLayout) findViewById(R.id.mail_receiver_ccnames_ll);
		mTaskFlag = (ImageView) findViewById(R.id.mail_task_flag_iv);
	}

	public void populate(MailMessages message) {
		String subject = message.getSubject();
		String sender = message.getSender_list();
		String to_list = message.getTo_list();
		String cc_list = message.getCc_list();
		// A null or empty subject shows a placeholder text meaning no subject.
		if (TextUtils.isEmpty(subject)) {
			mSubject.setText("无主题");
		} else {
			mSubject.setText(subject);
		}
		Contact senderContact;
		// Only the text before the first ';' is used as the sender address and looked up in
		// contacts; the sender list must be non-null.
		String senderMail = sender.split(";")[0];
		senderContact = ContactDaoHelper.getInstance().getContactByMail(senderMail);
		if (senderContact != null) {
			mFromView.setText(senderContact.getName());
		} else {
			mFromView.setText(senderMail);
		}

		mSendTime.setText(DateUtils.getYearMonthDayHhMin(message.getDate().longValue()));
		List<String> toList = getReceiverList(to_list);
		// To recipients always get chips, while the Cc row is hidden when the Cc list is null or
		// empty.
		initFlowViewData(mToView, getReceiverList(to_list));
		if (!TextUtils.isEmpty(cc_list)) {
			initFlowViewData(mCcView, getReceiverList(cc_list));
		} else {
			mCcLl.setVisibility(GONE);
		}

		// Builds the summary line from the sender's name or address, a sent-to marker, and the To
		// names joined by '、' with a final '。'. For To entries 我 and Ann, it ends "发送至我、Ann。".
		String temp;
		if (senderContact != null) {
			temp = senderContact.getName() + "发送至";
		} else {
			temp = senderMail + "发送至";
		}

		for (int i = 0; i < toList.size(); i++) {
			if (i < (toList.size() - 1)) {
				temp = temp + toList.get(i) + "、";
			} else {
				temp = temp + toList.get(i) + "。";
			}
		}
		mDetailSendInfoTv.setText(temp);

		// The task flag shows only when is_task is set and positive; a null value counts as not a
		// task.
		if (message.getIs_task() != null && message.getIs_task().intValue() > 0) {
			mTaskFlag.setVisibility(VISIBLE);
		} else {
			mTaskFlag.setVisibility(GONE);
		}

	}

	/**
	 * Inflates one mail_tv text view per value and appends them to the flow layout in list order.
	 */
	private void initFlowViewData(FlowLayout flowLayout, List<String> vals) {
		LayoutInflater mInflate = LayoutInflater.from(mContext);

		for (int i = 0; i < vals.size(); i++) {
			TextView textView = (TextView) mInflate.inflate(R.layout.mail_tv, flowLayout, false);
			textView.setText(vals.get(i));
			flowLayout.addView(textView);
		}

	}

	/**
	 * Turns a comma-separated receiver list into display names. The account's own address becomes
	 * "我", a known contact shows its name, and any other entry keeps its address. receivers must be
	 * non-null.
	 */
	public List<String> getReceiverList(String receivers) {
		List<String> list = new ArrayList<String>();
		String[] entries = receivers.split(",");
		for (int i = 0; i < entries.length; i++) {
			// Only the part of each entry before the first ';' is treated as its address; the
			// default account is read again for every entry.
			String[] names = entries[i].split(";");
			if (names[0].equals(Preferences.getIntance(mContext).getDefaultAccount().getEmail())) {
				list.add("我");
			} else {
				/**
				 * 邮件人员和本地联系人信息匹配
				 */
				Contact contact = ContactDaoHelper.getInstance().getContactByMail(names[0]);

				if (contact != null) {
					list.add(contact.getName());
					continue;
				} else {
					list.add(names[0]);
				}

			}

		}
		return list;
	}

	private String findEmailInContact(String email) {
		return null;
	}

	/**
	 * Returns the sender exactly as displayed, either a contact name or a raw address, so it means
	 * something only after populate has run.
	 */
	public String getSender() {
		return mFromView.getText().toString();
	}

	/**
	 * Shows the flag whatever the message's is_task value is.
	 */
	public void showTaskFlag() {
		mTaskFlag.setVisibility(VISIBLE);
	}
}
