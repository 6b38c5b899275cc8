/*
 * Lists users to pick from, with letter section headers, a subtitle, and a check box whose state
 * comes from the selected and default-selected maps. getView fills the section header from the
 * LetterIndexer and chooses the subtitle. It then hands check-box and selection display to
 * AvatarLoader, with the mode, type and selectMeType given at construction. Both maps are the
 * caller's own objects, held by reference, so selections changed elsewhere show up on the next
 * bind.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseDataAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtil;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.letter.LetterIndexer;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.uban.R;

import java.util.List;
import java.util.Map;

public class SelectCardAdapter extends BaseDataAdapter<UserVo> {

	private int type;
	private int mode;
	private Map<String, UserVo> selectedMap;
	private Map<String, UserVo> defaultSelectedMap;
	private LetterIndexer shortNameIndexer;
	private int selectMeType;

	public SelectCardAdapter(Context context, List<UserVo> list, Map<String, UserVo> selectedMap,
			Map<String, UserVo> defaultSelectedMap, int mode, int type, LetterIndexer shortNameIndexer, int selectMeType) {
		super(context, list);
		this.selectedMap = selectedMap;
		this.defaultSelectedMap = defaultSelectedMap;
		this.mode = mode;
		this.type = type;
		this.selectMeType = selectMeType;
		this.shortNameIndexer = shortNameIndexer;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.phone_list_item, null);
		}

		UserVo userVo = mList.get(position);

		TextView tvTitle = (TextView) ViewHolderUtil.get(convertView, com.belrebex.base.R.id.tv_title);
		TextView tvSubTitle = (TextView) ViewHolderUtil.get(convertView, com.belrebex.base.R.id.tv_sub_title);
		AvatarImageView imgAvatar = (AvatarImageView) ViewHolderUtil.get(convertView, com.belrebex.base.R.id.img_avatar);
		CheckBox checkBox = (CheckBox) ViewHolderUtil.get(convertView, com.belrebex.base.R.id.check_box);

		// 字母索引的东东
		View sectionLayout = (View) ViewHolderUtil.get(convertView, com.belrebex.base.R.id.section_layout);
		TextView sectionTextView = (TextView) ViewHolderUtil.get(convertView, com.belrebex.base.R.id.contacts_list_item_section_tv);

		// A negative session hides the header and a non-negative one shows that section's letter.
		// Setting visibility on every bind keeps recycled rows correct.
		int session = shortNameIndexer.getAlphaSession(position);
		if (session >= 0) {
			sectionLayout.setVisibility(View.VISIBLE);
			sectionTextView.setText(shortNameIndexer.getSessionAlpha(session));
		} else {
			sectionLayout.setVisibility(View.GONE);
		}
		
		//没有组织名则按类型显示邮箱或手机
		String s = userVo.orgName;
		// An empty org name falls back to the email when AvatarLoader.isEmailType accepts the list
		// type, and to the mobile number otherwise.
		if(TextUtils.isEmpty(s)) {
			if(AvatarLoader.isEmailType(type)) {
				s = userVo.email;
			} else {
				s = userVo.mobile;
			}
		}
		
		tvSubTitle.setText(s);

		imgAvatar.setNameAndRemark(userVo.name, userVo.remark);

		// The check state is set first, then setupSelectState receives the same check box along
		// with the avatar and title view.
		AvatarLoader.setCheckState(checkBox, userVo, selectedMap, defaultSelectedMap, mode, type);
		AvatarLoader.setupSelectState(checkBox, imgAvatar, tvTitle, userVo, type, selectMeType);

		return convertView;
	}
}
