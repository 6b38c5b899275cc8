/*
 * Lists departments found by a search, highlighting the search key in each name. Mode 1 hides the
 * check box. In other modes the box's checked state is recomputed on every bind from whether
 * selectedList holds the department. selectedList is the caller's own list, held by reference, so
 * changes made to it elsewhere show up on the next bind.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseDataAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtil;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.uban.R;

import java.util.List;

public class SearchDepartmentAdapter extends BaseDataAdapter<BranchVo> {
private List<BranchVo> selectedList;
private LayoutInflater inflater;
private int mode;
private String mKey;

public SearchDepartmentAdapter(Context context, List<BranchVo> list, List<BranchVo> selectedList, String key, int mode) {
	super(context, list);
	this.selectedList = selectedList;
	this.inflater = LayoutInflater.from(context);
	this.mode = mode;
	this.mKey = key;
}

public void setKey(String key) {
	// Does not refresh the list. Rows show the new highlight only after the caller triggers a
	// rebind.
	this.mKey = key;
}

	@Override
	public int getCount() {	
		return mList == null ? 0 : mList.size();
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
			convertView = inflater.inflate(R.layout.select_search_branch_item, null);
		}
		
		BranchVo branchVo = mList.get(position);
		TextView tvTitle = (TextView) ViewHolderUtil.get(convertView,com.belrebex.base.R.id.tv_title);
		AvatarLoader.highlightText(tvTitle,branchVo.name,mKey);
		CheckBox checkBox = ViewHolderUtil.get(convertView,com.belrebex.base.R.id.check_box);
		
		if (mode == 1) {
			checkBox.setVisibility(View.GONE);
			
		}else {
			// Both branches set the checked state, so a recycled row does not keep another
			// department's check.
			if(AvatarLoader.contains(selectedList,branchVo)){
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
		return convertView;
	}
}
