/*
 * Lists the name of each SettingEntity, cut to at most ten characters, in rows inflated from
 * more_item. The constructor rejects a null Context with a checked Exception, which callers must
 * handle. setList either appends to or replaces the adapter's own list.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.common.pojo.SettingEntity;

import java.util.ArrayList;

public class MoreAdapter extends BaseAdapter {
	private Context context;
	private String name;
	private ArrayList<SettingEntity> mores = new ArrayList<SettingEntity>();

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @throws Exception
	 */
	public MoreAdapter(Context context)throws Exception {
		if (context == null) {
			throw new Exception("构造函数参数异常");
		}
		this.context = context;
	}

	public ArrayList<SettingEntity> getList(){
		return((mores != null && !mores.isEmpty())?mores:new ArrayList<SettingEntity>());
	}
	/**
	 * When isClear is true the entries are replaced; when it is false the new entries are
	 * appended.
	 */
	public void setList(ArrayList<SettingEntity> mores, boolean isClear){
		if(isClear){
			this.mores.clear();		
		 }
		 this.mores.addAll(mores);		 
		 notifyDataSetInvalidated();
	}
	@Override
	public int getCount() {

		return mores.size();
	}

	@Override
	public Object getItem(int position) {

		return mores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = (RelativeLayout) View.inflate(context,R.layout.more_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.more_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The name field is reused as scratch space on every bind.
		name = "";
		name = mores.get(position).name;
		// For example, the 12-character "ABCDEFGHIJKL" becomes "ABCDEFGHIJ", while a name of ten
		// characters or fewer is shown whole.
		name = name.length() > 10 ? name.substring(0, 10) : name;
		holder.name.setText(name);

		return convertView;
	}

	private static class Holder {

		private TextView name;

	}

}
