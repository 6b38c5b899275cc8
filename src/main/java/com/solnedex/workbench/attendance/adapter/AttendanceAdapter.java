/*
 * Feeds a RecyclerView with attendance records drawn from attendance_list_item. When a
 * ContactStates is set, an extra first row shows that state and its start and end times, and every
 * later adapter position maps to the record one index lower; getItemCount and onBindViewHolder
 * both rely on this shift. Rows draw lines above and below, hidden at the first and last rows, and
 * isOutSide picks the icon and which address field is shown.
 */
package com.solnedex.workbench.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.bean.AttendanceRecordBean;
import com.solnedex.workbench.contacts.bean.ContactStates;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<AttendanceRecordBean> list = new ArrayList<AttendanceRecordBean>();
	private Context mContext;
	/**
	 * Read at bind time; setOutSide does not call any notify method, so rows already bound keep
	 * their old look.
	 */
	private boolean isOutSide;
	private boolean isPullDown;
	/**
	 * When non-null, adds the header row; setContactStates does not call any notify method.
	 */
	private ContactStates contactStates;

	public boolean isPullDown() {
		return isPullDown;
	}

	public void setPullDown(boolean pullDown) {
		isPullDown = pullDown;
	}

	public ContactStates getContactStates() {
		return contactStates;
	}

	public void setContactStates(ContactStates contactStates) {
		this.contactStates = contactStates;
	}

	public AttendanceAdapter(List<AttendanceRecordBean> list, Context context, boolean isOutSide) {
		this.list = list;
		mContext = context;
		this.isOutSide = isOutSide;
	}

	public void setOutSide(boolean outSide) {
		isOutSide = outSide;
	}

	@Override
	public ViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_list_item, null);
		return new ViewItemHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		ViewItemHolder holder = (ViewItemHolder) viewHolder;
		// Views are recycled, so every visibility is set in both directions rather than left to
		// the layout's default.
		if (position == 0) {
			holder.lineUp.setVisibility(View.GONE);
		} else {
			holder.lineUp.setVisibility(View.VISIBLE);
		}
		// lastItemPositon is an index into list, not an adapter position. Example with a header
		// and 3 records: getItemCount is 4, so lastItemPositon is 2, and adapter position 3
		// becomes index 2 and hides the lower line.
		int lastItemPositon;
		if (contactStates != null) {
			if (getItemCount() > 1) {
				lastItemPositon = getItemCount() - 2;
			} else {
				lastItemPositon = 0;
			}
			// the first row shows the leave / business-trip state
			if (position == 0) {
				if (contactStates.getState().equals("7")) {
					holder.icon1.setImageResource(R.drawable.icon_leave);
					holder.tvTime.setText("请假中");
				} else if (contactStates.getState().equals("8")) {
					holder.icon1.setImageResource(R.drawable.icon_evection);
					holder.tvTime.setText("出差中");
				}
				holder.iconState.setVisibility(View.GONE);
				holder.iconWifiOrGPS.setVisibility(View.GONE);
				// Dashes in both times become dots, and the two times are joined by a single dash.
				holder.tvAttendanceLocation.setText(contactStates.getStart_time().replaceAll("-", ".") + "-" + contactStates.getEnd_time().replaceAll("-", "."));
				if (getItemCount() > 1) {
					holder.lineDown.setVisibility(View.VISIBLE);
				} else {

					holder.lineDown.setVisibility(View.GONE);
				}
				// The header row has no record, so binding stops here; later rows use position - 1
				// as their list index.
				return;
			} else {
				position = position - 1;
			}
		} else {
			lastItemPositon = getItemCount() - 1;
		}
		AttendanceRecordBean record = list.get(position);
		if (position == lastItemPositon) {
			holder.lineDown.setVisibility(View.GONE);
		} else {
			holder.lineDown.setVisibility(View.VISIBLE);
		}

		if (isOutSide) {
			holder.icon1.setImageResource(R.drawable.check_icon_pink);
			holder.tvAttendanceLocation.setText(record.getAddress());
		} else {
			// Rows not marked outside prefer location and fall back to address when location is
			// null or empty.
			if (TextUtils.isEmpty(record.getLocation())) {
				holder.tvAttendanceLocation.setText(record.getAddress());
			} else {
				holder.tvAttendanceLocation.setText(record.getLocation());
			}
			holder.icon1.setImageResource(R.drawable.check_icon_orange);
		}

		// The null check comes first because equals is called on the state string itself.
		if (record.getState() != null && record.getState().equals("3")) {
			holder.iconState.setVisibility(View.VISIBLE);
		} else {
			holder.iconState.setVisibility(View.GONE);
		}

		holder.tvTime.setText(record.getTime());

		// Type 11 or 12 gets the automatic label and any other type the plain one; type 11 or 13
		// shows the wifi icon, so only 11 gets both.
		if (record.getType() == 11 || record.getType() == 12) {

			holder.tvSignInType.setText("自动打卡");
		} else {
			holder.tvSignInType.setText("打卡");
		}

		if (record.getType() == 11 || record.getType() == 13) {
			holder.iconWifiOrGPS.setVisibility(View.VISIBLE);
			holder.iconWifiOrGPS.setImageResource(R.drawable.find_attendance_clockin_icon_wifi);
		} else {
			holder.iconWifiOrGPS.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		int count;
		if (contactStates == null) {
			count = list.size();
		} else {
			count = list.size() + 1;
		}
		return count;
	}

	public static class ViewItemHolder extends RecyclerView.ViewHolder {
		public View lineUp;
		public View lineDown;
		public TextView tvTime;
		public TextView tvSignInType;
		public TextView tvAttendanceLocation;
		public ImageView iconState;
		public ImageView iconWifiOrGPS;
		public ImageView icon1;

		public ViewItemHolder(View itemView) {
			super(itemView);
			lineUp = itemView.findViewById(R.id.line_up);
			lineDown = itemView.findViewById(R.id.line_down);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvSignInType = (TextView) itemView.findViewById(R.id.tv_sign_in_type);
			tvAttendanceLocation = (TextView) itemView.findViewById(R.id.tv_attendance_location);
			iconState = (ImageView) itemView.findViewById(R.id.icon_state);
			iconWifiOrGPS = (ImageView) itemView.findViewById(R.id.icon_wifi_or_gps);
			icon1 = (ImageView) itemView.findViewById(R.id.icon1);

		}
	}

}
