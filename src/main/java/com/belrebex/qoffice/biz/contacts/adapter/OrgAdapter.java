/*
 * Displays an organization tree as a mixed list of title, department, user, invite and
 * member-count rows, choosing each row's layout and holder from the row's type. setData replaces
 * the list and calls rmInvitingItem, which drops the invite row unless the bottom button is
 * visible. setBottomBtnVisibility and setMemberSizeItem change the current list in place and
 * refresh it. The adapter also acts as scroll listener and section indexer for
 * PinnedHeaderListView, deriving header state from mPositions.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.db.generator.ContactRecord;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.rolodex.util.CharacterParser;
import com.belrebex.qoffice.biz.rolodex.util.SortLetterUtil;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrgAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

	// ////////////////组织架构需要使用的item/////////////////////////////////
	public static final int ITEM_TITLE = 0;
	/**
	 * These type values double as view-type ids, so they must stay within 0 to getViewTypeCount()
	 * - 1.
	 */
	public static final int ITEM_BRANCH = 1;
	public static final int ITEM_USER = 2;
	public static final int ITEM_INVITING_PEOPLE = 3;
	public static final int ITEM_MEMBER_SIZE = 4;

	// 是否有滚动条显示的右侧画布调整
	private boolean haveBar = false;
	/**
	 * While this is false, rmInvitingItem strips the invite row from the data.
	 */
	private boolean bottomBtnVisibility = false;

	// //////////ITEM_TITLE 的帮助类////////////////////

	class TitleViewHolder {
		TextView title;

		TitleViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.tv_title);
		}
	}

	// /////////ITEM_BRANCH 的帮助类//////////////
	class DepartmentViewHolder {
		View line;
		TextView name;
		TextView count;

		DepartmentViewHolder(View v) {
			line = v.findViewById(R.id.line);
			name = (TextView) v.findViewById(R.id.tv_name);
			count = (TextView) v.findViewById(R.id.tv_user_count);
		}
	}

	/**
	 * Holds the views of a user row. Like the other holders, it is built once per inflated row and
	 * kept in that view's tag, so rebinding skips findViewById.
	 */
	class UserViewHolder {
		View line;
		ImageView imgBadge;

		TextView name;
		TextView title;

		TextView tvStatus;
		AvatarImageView avatar;


		UserViewHolder(View v) {
			line = v.findViewById(R.id.line);
			name = (TextView) v.findViewById(R.id.tv_title);
			title = (TextView) v.findViewById(R.id.tv_sub_title);
			tvStatus = (TextView) v.findViewById(com.belrebex.uban.R.id.tv_status);
			imgBadge = (ImageView) v.findViewById(R.id.img_badge);
			avatar = (AvatarImageView) v.findViewById(R.id.img_avatar);

		}
	}

	/**
	 * mPositions holds, for each section index, the list position where that section starts. It
	 * must be in ascending order for the binary search in getSectionForPosition.
	 */
	private List<String> mSections = new ArrayList<String>(); // A-Z排序
	private List<Integer> mPositions = new ArrayList<Integer>(); // 字母对应的位置

	private CharacterParser characterParser;
	private List<OrgViewItem> data;
	private Context mContext;
	private LayoutInflater inflater;

	public OrgAdapter(Context context, List<OrgViewItem> data) {
		this.data = data;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		characterParser = CharacterParser.getInstance();
	}

	/**
	 * Removes at most one invite row, the last one found scanning from the end, and changes the
	 * caller's list in place. It does nothing when the bottom button is visible or the list is
	 * null or empty.
	 */
	private void rmInvitingItem(List<OrgViewItem> list) {

		if (bottomBtnVisibility || !CollectionUtils.isNotEmpty(list)) {
			return;
		}
		//去掉“邀请成员”
		for (int i = list.size() - 1; i >= 0; i--) {
			OrgViewItem item = list.get(i);
			if (item.type == ITEM_INVITING_PEOPLE) {
				list.remove(item);
				break;
			}
		}

	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// The row type is returned unchanged, so every item's type must be one of the five
		// constants.
		return data.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder vh1 = null;
		DepartmentViewHolder vh2 = null;
		UserViewHolder vh3 = null;
		ViewHolder vh4 = null;
		ViewHolder vh5 = null;
		int type = getItemViewType(position);

		// A new view gets the holder for its type in its tag, and a recycled view has it read
		// back. This relies on the list passing back only views of the same view type.
		if (convertView == null) {
			switch (type) {
			case ITEM_TITLE:
				convertView = inflater.inflate(R.layout.title_item, null);
				vh1 = new TitleViewHolder(convertView);
				convertView.setTag(vh1);
				break;
			case ITEM_BRANCH:
				convertView = inflater.inflate(R.layout.department_item, null);
				vh2 = new DepartmentViewHolder(convertView);
				convertView.setTag(vh2);
				break;
			case ITEM_USER:
				convertView = inflater
						.inflate(com.belrebex.uban.R.layout.simple_list_item_4, null);
				vh3 = new UserViewHolder(convertView);
				convertView.setTag(vh3);
				break;
			case ITEM_INVITING_PEOPLE:
				convertView = inflater.inflate(
						com.belrebex.uban.R.layout.simple_list_item_inviting_people, null);
				vh4 = new ViewHolder(mContext, convertView);
				convertView.setTag(vh4);
				break;
			case ITEM_MEMBER_SIZE:
				convertView = inflater.inflate(
						R.layout.org_member_size_item, null);
				vh5 = new ViewHolder(mContext, convertView);
				convertView.setTag(vh5);
				break;

			default:
				break;
			}
		} else {
			switch (type) {
			case ITEM_TITLE:
				vh1 = (TitleViewHolder) convertView.getTag();
				break;
			case ITEM_BRANCH:
				vh2 = (DepartmentViewHolder) convertView.getTag();
				break;
			case ITEM_USER:
				vh3 = (UserViewHolder) convertView.getTag();
				break;
			case ITEM_INVITING_PEOPLE:
				vh4 = (ViewHolder) convertView.getTag();
			case ITEM_MEMBER_SIZE:
				vh5 = (ViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
		case ITEM_TITLE:
			if (data.get(position).title != null) {
				vh1.title.setVisibility(View.VISIBLE);
				vh1.title.setText(data.get(position).title);
			} else {
				vh1.title.setVisibility(View.GONE);
			}
			break;
		case ITEM_BRANCH:
			BranchVo branch = data.get(position).branchVo;
			vh2.name.setText(branch.name);
			vh2.count.setText(branch.userCounts + "");
			vh2.line.setVisibility(haveLine(position) ? View.VISIBLE : View.GONE);
			break;
		case ITEM_USER:
			UserVo user = data.get(position).userVo;
			AvatarLoader.loadBadge(vh3.imgBadge, user.orgId, String.valueOf(user.uid));

			// A user who has not logged in gets the not-activated label on the avatar and no
			// status text. A logged-in user gets an empty avatar label and status text from
			// AvatarLoader.
			if (!user.isLogin) {
				vh3.avatar.setUserStatus(mContext
						.getString(R.string.not_activited));
				vh3.tvStatus.setVisibility(View.GONE);
			} else {
				vh3.avatar.setUserStatus("");
				AvatarLoader.setStatusText(vh3.tvStatus, user, false);
			}

			vh3.name.setText(user.name);
			if (!TextUtils.isEmpty(user.title)) {
				vh3.title.setVisibility(View.VISIBLE);
				vh3.title.setText(user.title);
			} else {
				vh3.title.setVisibility(View.GONE);
			}
			vh3.avatar.setOrgNameAndId(user.orgId, user.name,
					String.valueOf(user.uid));

			vh3.line.setVisibility(haveLine(position) ? View.VISIBLE : View.GONE);
			break;
		case ITEM_INVITING_PEOPLE:
			break;

		case ITEM_MEMBER_SIZE:
			//设置人员总人数
			TextView memberSize = (TextView) vh5.getView(R.id.member_count);
			// -1 is the unset value. It makes the count INVISIBLE, keeping its space, until
			// setMemberSizeItem supplies a number.
			int size = data.get(position).size;
			//设置初始值
			if(size == -1)
				memberSize.setVisibility(View.INVISIBLE);
			else {
				memberSize.setVisibility(View.VISIBLE);
				memberSize.setText(mContext.getResources().getString(R.string.member_count, size));
			}

			break;
		default:
			break;
		}

		// Padding is set on every bind in both cases, so a recycled view does not keep a stale
		// 10dp right inset.
		if(haveBar)
			convertView.setPadding(0, 0, DensityUtils.dip2px(mContext,10.0F), 0);
		else
			convertView.setPadding(0, 0, 0, 0);

		return convertView;
	}

	/**
	 * 当前是否需要分割线
	 */
	private boolean haveLine(int position) {
		// A divider shows only when the next row exists and has the same type. With rows user,
		// user, branch, the first row gets a line and the second does not.
		if (position == getCount() - 1 || (position + 1) >= getCount() || getItemViewType(position) != getItemViewType(position+1)){
			return false;
		}
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Exceptions from updateHeader are swallowed, so a header failure does not interrupt
		// scrolling.
		if (view instanceof PinnedHeaderListView) {
			try {
				((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int getPinnedHeaderState(int pos) {
		// Returns 0 for an out-of-range position, 2 when the position is the last row before the
		// next section starts, and 1 otherwise. If the next section starts at 9, position 8 gives
		// 2.
		if (pos < 0 || pos >= getCount()) {
			return 0;
		}
		int section = getSectionForPosition(pos);
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && pos == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		ContactRecord item = (ContactRecord) getItem(position);
		String str = item.getSortKey();
		try {
			str = SortLetterUtil.getSortLetter(str);
		} catch (Exception e) {
			str = "#";
		}

		if (!str.matches("^[a-z,A-Z].*$")) {
			str = "#";
		}

	}

	public Object[] getSections() {
		return mSections.toArray();
	}

	public int getPositionForSection(int section) {
		// Returns -1 for any section index that has no recorded start position.
		if (section < 0 || section >= mPositions.size()) {
			return -1;
		}
		return mPositions.get(section);
	}

	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}

		// binarySearch returns the index on an exact hit, else -(insertion point) - 1, and -index
		// - 2 turns that into the preceding section. With mPositions 0, 5, 9 and position 7, the
		// search returns -3, which gives section 1.
		int index = Arrays.binarySearch(mPositions.toArray(), position);

		return index >= 0 ? index : -index - 2;
	}

	/**
	 * 设置需要显示的数据
	 */
	public void setData(List<OrgViewItem> data, boolean haveBar) {
		// The invite row is removed before the list is stored, so the list passed in is itself
		// changed.
		rmInvitingItem(data);
		this.data = data;
		this.haveBar = haveBar;
		notifyDataSetChanged();
	}

	/**
	 * 设置成员数量
	 */
	public void setMemberSizeItem(int size) {
		if(!CollectionUtils.isNotEmpty(data))
			return;

		// Only the last member-count row, found scanning from the end, is updated. With no such
		// row the list is unchanged but is still refreshed.
		for(int i = data.size() - 1; i >= 0; i--) {
			OrgViewItem item = data.get(i);
			if(item.type == ITEM_MEMBER_SIZE){
				data.get(i).size = size;
				break;
			}
		}

		notifyDataSetChanged();
	}


	/**
	 * 设置底部显示和隐藏
	 */
	public void setBottomBtnVisibility(boolean visibility) {
		this.bottomBtnVisibility = visibility;
		// Setting true does not add a removed invite row back, because rmInvitingItem only
		// removes.
		rmInvitingItem(data);
		notifyDataSetChanged();
	}

}
