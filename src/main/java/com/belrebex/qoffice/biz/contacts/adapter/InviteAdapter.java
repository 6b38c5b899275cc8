/*
 * Lists users under alphabet section headers, each with an invite button that sends that user an
 * activation SMS. getView rebuilds each button's state from two sources: a send time stored in
 * preferences under a key built from orgId and uid, and the in-memory pendingInvites set of
 * requests that are still running. onClick starts the request and marks its key pending. On either
 * outcome it clears the key and calls notifyDataSetChanged, so getView reads the state again.
 * orgId starts at 0 and is part of every key, so setOrgId should be called before rows are bound
 * or clicked.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.adapter.BaseDataAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtil;
import com.belrebex.core.util.DrawableUtil;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.letter.LetterIndexer;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.file.Analytics;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteAdapter extends BaseDataAdapter<UserVo> implements View.OnClickListener {

	private long orgId;
	private LetterIndexer shortNameIndexer;
	/**
	 * Keys of invites whose request has not finished. onClick adds a key and both callbacks remove
	 * it; while a key is here, getView keeps that row's button disabled.
	 */
	private final Set<String> pendingInvites = new HashSet<>();

	public InviteAdapter(Context context, List<UserVo> list,
                         LetterIndexer shortNameIndexer) {
		super(context, list);
		this.shortNameIndexer = shortNameIndexer;
	}

	/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
	@Override
	public int getCount() {
		return mList.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_item, null);
		}

		final UserVo userVo = mList.get(position);

		TextView tvTitle = ViewHolderUtil.get(convertView, R.id.tv_title);
		TextView tvSubTitle = ViewHolderUtil.get(convertView, R.id.tv_sub_title);
		AvatarImageView imgAvatar = ViewHolderUtil.get(convertView, R.id.img_avatar);
		TextView btnInvite = ViewHolderUtil.get(convertView, R.id.invite);
		btnInvite.setTextColor(ContextCompat.getColorStateList(mContext,R.color.content_two_level_button_text_bk));
		btnInvite.setBackground(DrawableUtil.createBackground(mContext,5,1,-1,-1,com.belrebex.uban.R.color.c_white, com.belrebex.uban.R.color.c_brand,R.color.btn_unable,R.color.btn_unable));

		// 字母索引的东东
		View sectionLayou = ViewHolderUtil.get(convertView, R.id.section_layout);
		TextView sectionTextView = ViewHolderUtil.get(convertView, R.id.contacts_list_item_section_tv);

		// A non-negative session index shows the header with that section's letter, and a negative
		// one hides it, so a recycled row never keeps a stale header.
		int session = shortNameIndexer.getAlphaSession(position);
		if (session >= 0) {
			sectionLayou.setVisibility(View.VISIBLE);
			sectionTextView.setText(shortNameIndexer.getSessionAlpha(session));
		} else {
			sectionLayou.setVisibility(View.GONE);
		}

		tvTitle.setText(userVo.name);

		if (TextUtils.isEmpty(userVo.title)) {
			tvSubTitle.setVisibility(View.GONE);
		} else {
			tvSubTitle.setVisibility(View.VISIBLE);
			tvSubTitle.setText(userVo.title);
		}

		// For orgId 12 and uid 345 the key is single_invite_12_345. onClick builds the same
		// string, so both places must keep the same format.
		String inviteKey = "single_invite_" + orgId + "_" + userVo.uid;
		long time = PreferenceUtil.getInstance().getLong(inviteKey, 0L);

		// The button is reset to the enabled, unsent state first, because the view may be recycled
		// from a row whose button was disabled.
		btnInvite.setEnabled(true);
		btnInvite.setText(mContext.getString(R.string.has_been_unsent_unactivated));

		// A stored time of 0 means no send was recorded. Otherwise isRecent decides whether the
		// sent label still applies.
		if (time > 0 && DensityUtils.isRecent(time)) {
			btnInvite.setEnabled(false);
			btnInvite.setText(mContext.getString(R.string.has_been_sent));
		}
		// For a pending invite only the enabled flag changes, so the label stays as chosen above.
		if (pendingInvites.contains(inviteKey)) {
			btnInvite.setEnabled(false);
		}

		imgAvatar.setNameAndId(userVo.name, String.valueOf(userVo.uid));
		// The position goes in the tag so the shared click listener can find the user. It is
		// rewritten on every bind because rows are reused.
		btnInvite.setTag(position);
		btnInvite.setOnClickListener(this);

		return convertView;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite:
			Analytics.onEvent(AnalyticsEvents.singleInviteClick);
			int position = (int) v.getTag();
			final UserVo userVo = mList.get(position);

			// Without a mobile number nothing is sent and the button stays enabled.
			if (TextUtils.isEmpty(userVo.mobile)) {
				ToastUtils.show(mContext, R.string.call_no_phone);
				return;
			}
			// Disabled before the request so it cannot be sent twice; the key stays pending until
			// the request ends, so a rebind keeps it disabled. onError rebinds to enable it again.
			// On success the rebind reads the stored time instead.
			v.setEnabled(false);
			final String pendingKey = "single_invite_" + orgId + "_" + userVo.uid;
			pendingInvites.add(pendingKey);
			ContactClientWrapper.getInstance().sendActiveSmsByMobile(orgId, userVo.mobile)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
				@Override
				public void onComplete() {
					ToastUtils.show(mContext, R.string.active_single_success);
					String inviteKey = "single_invite_" + orgId + "_" + userVo.uid;
					// The send time is saved under the same key, so the rebind below and later
					// getView calls show the sent state for as long as isRecent accepts it.
					PreferenceUtil.getInstance().putLong(inviteKey, System.currentTimeMillis());
					pendingInvites.remove(pendingKey);
					notifyDataSetChanged();
				}

				@Override
				public void onError(Throwable e) {
					// No time was stored, so removing the key and rebinding lets getView enable
					// the button again.
					ToastUtils.show(mContext, ExceptionMessageUtil.getMessage(mContext,(Exception) e));
					pendingInvites.remove(pendingKey);
					notifyDataSetChanged();
				}
			});
			break;

		default:
			break;
		}
	}
}
