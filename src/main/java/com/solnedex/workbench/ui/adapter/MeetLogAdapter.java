/*
 * Shows meeting records (DHHYEntity) in a list. Each row shows FQRName, the khName values from the
 * record's ry list joined with full-width commas, and HYSJ as stored. setList fills the adapter's
 * own list, and getView reads from that list by position.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.common.pojo.DHHYEntity;
import com.solnedex.workbenck.data.common.pojo.DHHYRYEntity;

import java.util.ArrayList;

public class MeetLogAdapter extends BaseAdapter {
	private Context context;
	private String name;
	/**
	 * The adapter owns this list. setList copies elements into it, and the field is never
	 * reassigned.
	 */
	private ArrayList<DHHYEntity> meets = new ArrayList<DHHYEntity>();
	public MeetLogAdapter(Context context){
		this.context = context;
	}
	/**
	 * Joins the trimmed names with a full-width comma and drops the trailing one. For example, ["A
	 * ","B"] becomes "A，B". An empty list becomes an empty string.
	 */
	private String list2String(ArrayList<DHHYRYEntity> ry){
	    StringBuilder sb = new StringBuilder();
	    for (DHHYRYEntity chry : ry){
	        sb.append(chry.khName.trim()).append("，");
        }
        return sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
    }

	/**
	 * Returns the text unchanged, so HYSJ is displayed exactly as stored.
	 */
	private String dateTransform(String time) {
		return time;
	}
	public ArrayList<DHHYEntity> getList(){
		// Returns the live list when it has items. Otherwise it returns a new empty list, and
		// anything added to that list does not reach the adapter.
		return ((meets != null && !meets.isEmpty()) ? meets : new ArrayList<DHHYEntity>());
	}

	public void setList(ArrayList<DHHYEntity> meets, boolean isClear) {
		// When isClear is true the rows are replaced; when it is false the new meetings are
		// appended after the existing ones.
		if (isClear) {
			this.meets.clear();
		}
		this.meets.addAll(meets);
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return meets.size();
	}

	@Override
	public Object getItem(int position) {
		return meets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding, such as a null ry list, is printed, and the row is returned
		// possibly only partly filled.
		try {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = (LinearLayout) View.inflate(context,R.layout.meet_log_item, null);
				holder.fqrName = (TextView) convertView.findViewById(R.id.tv_zjr);
				holder.cyrName = (TextView) convertView.findViewById(R.id.tv_chry);
				holder.beginDate = (TextView) convertView.findViewById(R.id.tv_kssj);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.fqrName.setText(meets.get(position).FQRName);
			holder.cyrName.setText(list2String(meets.get(position).ry));
			holder.beginDate.setText(dateTransform(meets.get(position).HYSJ));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	private static class Holder {	
		private TextView fqrName;
		private TextView cyrName;
		private TextView beginDate;
	}
	
}
