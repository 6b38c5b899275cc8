/*
 * Binds a list of AttendanceNote records to rows that show the date, the on-duty time and the
 * off-duty time. A missing time appears as an orange not-signed label and a recorded time appears
 * in blue. changeDate supplies the list, and getCount treats a null list as empty. Rows are
 * recycled through a Holder kept in the view's tag.
 */
package com.solnedex.workbench.ydkq.ui;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.view.pojo.AttendanceNote;

import java.util.List;

/**重写BaseAdapter
 */
class NotesAdapter extends BaseAdapter {
	List list = null;
	LayoutInflater inflater;
	Activity activity;

	public NotesAdapter(Activity act) {
		inflater = act.getLayoutInflater();
		activity = act;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Only swaps the reference and does not notify the view, so the caller refreshes the list
	 * itself.
	 */
	public void changeDate(List ls) {
		list = ls;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		if (convertView == null) {
			h = new Holder();
			convertView = inflater.inflate(R.layout.atten_notelist_item, null);

			h.rq_tv = (TextView) convertView.findViewById(R.id.rq_tv);
			h.sb_tv = (TextView) convertView.findViewById(R.id.sb_tv);
			h.xb_tv = (TextView) convertView.findViewById(R.id.xb_tv);

			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}

		String stringText = null;

		 AttendanceNote node = (AttendanceNote) list.get(position);

		 // Characters 5 to 9 of a "yyyy-MM-dd…" string give "MM-dd"; a string shorter than 10
		 // characters would throw.
		 h.rq_tv.setText(node.KQRQStr.subSequence(5, 10));

		 // An empty string means no sign-in was recorded; the field must not be null.
		 if (node.SBQDSJ.equals("")) {
			 stringText= "<font color='black'>上班: </font><font color='#F08F00'>未签到</font>";
			 h.sb_tv.setText(Html.fromHtml(stringText));
		 } else {
			 stringText = "<font color='black'>上班: </font><font color='#007FFF'>"
			 + node.SBQDSJ + "</font>";
			 h.sb_tv.setText(Html.fromHtml(stringText));

		 }

		 if (node.XBQDSJ.equals("")) {
			 stringText = "<font color='black'>下班: </font><font color='#F08F00'>未签退</font>";
			 h.xb_tv.setText(Html.fromHtml(stringText));
		 } else {
			 stringText = "<font color='black'>下班: </font><font color='#007FFF'>"
			 + node.XBQDSJ + "</font>";
			 h.xb_tv.setText(Html.fromHtml(stringText));
		 }
		return convertView;
	}

	static class Holder {
		public TextView rq_tv, sb_tv, xb_tv;
	}
}
