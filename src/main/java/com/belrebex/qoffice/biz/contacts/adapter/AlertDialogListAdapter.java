/*
 * Shows the entries of one string-array resource as a list of single-text rows, for use in a
 * dialog. The constructor loads the array once. getView inflates a row only when it is given no
 * recycled view, and keeps the row's TextView in the view's tag, so later binds only set the text.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.R;

import java.util.Arrays;
import java.util.List;

public class AlertDialogListAdapter extends BaseAdapter {

	private List<String> mList;
	private Context mContext;

	public AlertDialogListAdapter(Context context, int resouceId){
		mContext = context;
		// Arrays.asList wraps the loaded array in a fixed-size list, so the item count is exactly
		// the number of entries the resource defines.
		mList = Arrays.asList(mContext.getResources().getStringArray(resouceId));
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_dialog_list, null);
			textView = (TextView) convertView.findViewById(com.belrebex.uban.R.id.dialog_list_item_tv);
			convertView.setTag(textView);
		}else{
			textView = (TextView) convertView.getTag();
		}
		textView.setText(getItem(position));
		return convertView;
	}
}
