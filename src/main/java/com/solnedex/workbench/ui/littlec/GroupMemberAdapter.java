/*
 * Builds the grid cells of a group detail screen from a list of member entries, where each entry's
 * type selects a real member, an add button, a remove button or a member-limit notice. Member
 * names and avatars come from BusinessManager contact lookups made inside getView. A kick icon per
 * row is shown when the kick flag is on, and its taps go back to the registered OnTouchKickIcon
 * with the row's current position.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.littlec.activity.GroupOrSingleDetailActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<GroupOrSingleDetailActivity.GroupMember> memberList = new ArrayList<GroupOrSingleDetailActivity.GroupMember>();
	private OnTouchKickIcon onTouchKickIcon;
	private boolean isKick;// 是否显示踢人图标
	/**
	 * Shared across getView calls and reassigned from the row's tag on each call, so it only
	 * points at the row being bound.
	 */
	private ViewHolder holder;

	public GroupMemberAdapter(Context context, List<GroupOrSingleDetailActivity.GroupMember> list) {
		this.context = context;
		this.memberList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	public List<GroupOrSingleDetailActivity.GroupMember> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<GroupOrSingleDetailActivity.GroupMember> memberList) {
		this.memberList = memberList;
	}

	public void setOnTouchKickIconListener(OnTouchKickIcon listen) {
		onTouchKickIcon = listen;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, though getItem and getView still index the list directly.
		return memberList == null ? 0 : memberList.size();
	}

	@Override
	public Object getItem(int position) {
		return memberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = 0;
		final GroupOrSingleDetailActivity.GroupMember member = memberList.get(position);
		String xm = "";
		String id = member.getUserName();
		Contact contact = null;
		// When no local contact exists a fetch request is started. This call still sees contact as
		// null, so the row shows the error text.
		try {
			contact = BusinessManager.getBasicsinformationBytel(member.getUserName());
			if (contact == null) {
				BusinessManager.getContactRequest(member.getUserName(), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_group_member, null);
			holder.avatarImageView = (ImageView) convertView.findViewById(R.id.member_avatar_imageView);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.member_name_textView);
			holder.kickImageView = (ImageView) convertView.findViewById(R.id.member_kick_imageview);
			holder.groupOwnerImageView = (ImageView) convertView.findViewById(R.id.group_owner_icon);
			holder.groupMemberFullTextView = (TextView) convertView.findViewById(R.id.group_member_full_tv);
			// The listener is attached only when a row is first inflated; a recycled row keeps it
			// and reads the position from the tag written below.
			holder.kickImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 复用的行取当前绑定的位置
					onTouchKickIcon.onClick((Integer) v.getTag(), v);
				}
			});
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		holder.kickImageView.setTag(position);
		// Every visibility and the name are reset here because a recycled row still carries the
		// state of the position it showed before.
		holder.kickImageView.setVisibility(View.INVISIBLE);
		holder.groupOwnerImageView.setVisibility(View.GONE);
		holder.avatarImageView.setVisibility(View.VISIBLE);
		holder.nameTextView.setVisibility(View.VISIBLE);
		holder.groupMemberFullTextView.setVisibility(View.GONE);
		holder.nameTextView.setText("");
		type = member.getType();
		switch (type) {
		// 群成员
		case 1:
			if (!TextUtils.isEmpty(id) && contact != null) {
				try {
					contact = BusinessManager.getBasicsinformationBytel(member.getUserName());
				} catch (Exception e) {
					e.printStackTrace();
				}
				xm = contact.XM;
				PicHeadUtil.setComlexAvatar(contact.IMG_URL, contact.XB, contact.JDGT, holder.avatarImageView);
			} else {
				PicHeadUtil.setHead(holder.avatarImageView, "null");
				holder.nameTextView.setText("数据错误");
			}
			// Row 0 gets the owner flag instead of a kick icon, but only while a kick listener is
			// registered.
			if (position == 0 && onTouchKickIcon != null) {
				holder.groupOwnerImageView.setBackgroundResource(R.drawable.icon_group_flag);
				holder.groupOwnerImageView.setVisibility(View.VISIBLE);
			} else {
				// Other member rows show the kick icon only while the kick flag is on; otherwise
				// it stays invisible from the reset above.
				if (isKick) {
					holder.kickImageView.setBackgroundResource(R.drawable.icon_evd);
					holder.kickImageView.setVisibility(View.VISIBLE);
				}
			}
			break;
		// 添加成员
		case 2:
			// Add and remove cells show only an icon; the name stays empty from the reset.
			holder.avatarImageView.setImageResource(R.drawable.icon_add_buddy);
			break;
		// 移除成员
		case 3:
			holder.avatarImageView.setImageResource(R.drawable.icon_remove_buddy);
			break;
		// 群成员数量上限提示
		case 4:
			// The limit notice hides every other view in the cell and shows only the text.
			holder.avatarImageView.setVisibility(View.GONE);
			holder.kickImageView.setVisibility(View.GONE);
			holder.nameTextView.setVisibility(View.GONE);
			holder.groupOwnerImageView.setVisibility(View.GONE);
			holder.groupMemberFullTextView.setVisibility(View.VISIBLE);
			holder.groupMemberFullTextView.setText("群成员已达500人上限");
			break;
		}
		// xm is filled only for a member with a contact, so the "数据错误" text and the empty names of
		// other types are not overwritten.
		if (!TextUtils.isEmpty(xm)) {
			holder.nameTextView.setText(xm);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView avatarImageView;
		public TextView nameTextView;
		public ImageView kickImageView;
		public ImageView groupOwnerImageView;
		public TextView groupMemberFullTextView;
	}

	/**
	 * The flag is read in getView, so it shows only when rows are bound again.
	 */
	public void setKickFlag(boolean iskick) {
		this.isKick = iskick;

	}

	public boolean getKickFlag() {
		return isKick;

	}

	/**
	 * 踢人接口监听类
	 */
	public interface OnTouchKickIcon {
		/**
		 * The adapter ignores the returned boolean.
		 */
		public boolean onClick(int position, View v);
	}

}
