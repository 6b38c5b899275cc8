/*
 * Feeds an expandable list with three fixed groups (agenda, meals and accommodation), each backed
 * by its own AgendaData list held by the adapter. Group headers get a fixed title and an arrow.
 * Every child row is inflated from one shared layout with four label panels, and a per-group
 * setter decides which panels show and what label each one carries. The constructor or update()
 * supplies the three lists, and update() also asks the list to redraw. Rows are recycled across
 * groups through a Holder tag, so each setter must set the visibility of every panel it can touch.
 */
package com.solnedex.workbench.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.mettingddata.AgendaData;

import java.util.ArrayList;

public class AdapterAgendaMe extends BaseExpandableListAdapter {

	private static final int GROUP_SIZE = 3;

	/**
	 * Group positions used by every switch in the adapter; they must cover 0 to GROUP_SIZE - 1,
	 * and any other position falls through every switch.
	 */
	public static final int INDEX_AGENDA = 0;
	public static final int INDEX_FOOD = 1;
	public static final int INDEX_ACC = 2;

	/**
	 * The caller's list objects are kept as given, and a null list counts as empty.
	 */
	private ArrayList<AgendaData> agenda = null;
	private ArrayList<AgendaData> food = null;
	private ArrayList<AgendaData> acc = null;
	/**
	 * Must be an Activity because rows are inflated through its getLayoutInflater().
	 */
	private Activity context = null;

	public AdapterAgendaMe(ArrayList<AgendaData> agenda,
			ArrayList<AgendaData> food, ArrayList<AgendaData> acc,
			String agendaTitle, Activity context) {
		this.agenda = agenda;
		this.food = food;
		this.acc = acc;
		this.context = context;
	}

	/**
	 * Replaces all three lists and calls notifyDataSetChanged() so that counts and visible rows
	 * are queried again.
	 */
	public void update(ArrayList<AgendaData> agenda,
			ArrayList<AgendaData> food, ArrayList<AgendaData> acc,
			String agendaTitle) {
		this.agenda = agenda;
		this.food = food;
		this.acc = acc;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return agenda == null ? null : agenda.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Views are looked up once and cached in a Holder set as the tag; a recycled row may still
		// carry panel states from another group.
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.agenda_me_item, null);
			holder.timePanel = (ViewGroup) convertView
					.findViewById(R.id.timePanel);
			holder.addPanel = (ViewGroup) convertView
					.findViewById(R.id.addPanel);
			holder.titlePanel = (ViewGroup) convertView
					.findViewById(R.id.titlePanel);
			holder.remarksPanel = (ViewGroup) convertView
					.findViewById(R.id.remarksPanel);
			holder.time = (TextView) convertView.findViewById(R.id.time_detail);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.titleDetail = (TextView) convertView
					.findViewById(R.id.title_detail);
			holder.address = (TextView) convertView
					.findViewById(R.id.address_detail);
			holder.remarks = (TextView) convertView.findViewById(R.id.remarks);
			holder.remarksDetail = (TextView) convertView
					.findViewById(R.id.remarks_detail);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		switch (groupPosition) {
		case INDEX_AGENDA:
			// childPosition stays below the list size because getChildrenCount reports that size;
			// the size check only skips null or empty lists.
			if (agenda != null && agenda.size() > 0) {
				setAgenda(agenda.get(childPosition), holder);
			}
			break;
		case INDEX_FOOD:
			if (food != null && food.size() > 0) {
				setFood(food.get(childPosition), holder);
			}
			break;
		case INDEX_ACC:
			if (acc != null && acc.size() > 0) {
				setAcc(acc.get(childPosition), holder);
			}
			break;
		}

		return convertView;
	}

	/**
	 * Agenda row: the name shows in the title panel under the agenda-name label, and remarks show
	 * in the remarks panel under the seat label. Each panel shows only for a non-null, non-empty
	 * value, and every panel gets an explicit visibility.
	 */
	private void setAgenda(AgendaData data, Holder holder) {
		String time = "";
		String name = data.name;
		String address = "";
		String remarks = data.remarks;
		if (time == null || "".equals(time)) {
			holder.timePanel.setVisibility(View.GONE);
		} else {
			holder.timePanel.setVisibility(View.VISIBLE);
			holder.time.setText(time);
		}
		if (name == null || "".equals(name)) {
			holder.titlePanel.setVisibility(View.GONE);
		} else {
			holder.titlePanel.setVisibility(View.VISIBLE);
			holder.title.setText("议程名称：");
			holder.titleDetail.setText(name);
		}
		if (address == null || "".equals(address)) {
			holder.addPanel.setVisibility(View.GONE);
		} else {
			holder.addPanel.setVisibility(View.VISIBLE);
			holder.address.setText(address);
		}
		if (remarks == null || "".equals(remarks)) {
			holder.remarksPanel.setVisibility(View.GONE);
		} else {
			holder.remarksPanel.setVisibility(View.VISIBLE);
			holder.remarks.setText("座　　次：");
			holder.remarksDetail.setText(remarks);
		}
	}

	/**
	 * Meal row: remarks go in the title panel under the meal-seat label, and the remarks panel is
	 * hidden first. For time "12:00", an empty address and remarks "T3", the time and title panels
	 * show and the other two are gone.
	 */
	private void setFood(AgendaData data, Holder holder) {
		holder.remarksPanel.setVisibility(View.GONE);
		String time = data.time;
		String remarks = data.remarks;
		String add = data.address;
		if (add == null || "".equals(add)) {
			holder.addPanel.setVisibility(View.GONE);
		} else {
			holder.addPanel.setVisibility(View.VISIBLE);
			holder.address.setText(add);
		}
		if (time == null || "".equals(time)) {
			holder.timePanel.setVisibility(View.GONE);
		} else {
			holder.timePanel.setVisibility(View.VISIBLE);
			holder.time.setText(time);
		}
		if (remarks == null || "".equals(remarks)) {
			holder.titlePanel.setVisibility(View.GONE);
		} else {
			holder.titlePanel.setVisibility(View.VISIBLE);
			holder.title.setText("餐        位：");
			holder.titleDetail.setText(remarks);
		}
	}

	/**
	 * Accommodation row: the three other panels are hidden outright so nothing from a recycled
	 * agenda or meal row stays visible; remarks show under the room-number label.
	 */
	private void setAcc(AgendaData data, Holder holder) {
		holder.timePanel.setVisibility(View.GONE);
		holder.addPanel.setVisibility(View.GONE);
		holder.titlePanel.setVisibility(View.GONE);
		if (data.remarks != null && data.remarks.length() > 0) {
			holder.remarksPanel.setVisibility(View.VISIBLE);
			holder.remarks.setText("房　　号：");
			holder.remarksDetail.setText(data.remarks);
		} else {
			holder.remarksPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list or an unknown position gives 0, so an empty group is never asked for child
		// views.
		switch (groupPosition) {
		case INDEX_AGENDA:
			if (agenda != null)
				return agenda.size();
			break;
		case INDEX_FOOD:
			if (food != null)
				return food.size();
			break;
		case INDEX_ACC:
			if (acc != null)
				return acc.size();
			break;
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return agenda;
	}

	@Override
	public int getGroupCount() {
		return GROUP_SIZE;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HolderGroup holder = null;
		if (convertView == null) {
			holder = new HolderGroup();
			convertView = context.getLayoutInflater().inflate(
					R.layout.agenda_group_me_item, null);
			holder.agendaTitle = (TextView) convertView
					.findViewById(R.id.agenda_title);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (HolderGroup) convertView.getTag();
		}
		boolean canExpand = false;
		switch (groupPosition) {
		case INDEX_AGENDA:
			holder.agendaTitle.setText("会议位置");
			if (agenda != null && agenda.size() > 0) {
				canExpand = true;
			}
			break;
		case INDEX_FOOD:
			holder.agendaTitle.setText("我的餐位");
			if (food != null && food.size() > 0) {
				canExpand = true;
			}
			break;
		case INDEX_ACC:
			holder.agendaTitle.setText("我的住宿");
			if (acc != null && acc.size() > 0) {
				canExpand = true;
			}
			break;
		}
		// Collapsed groups show the right arrow. Expanded groups show the down arrow only when
		// canExpand is true, so an expanded but empty group still looks closed; for example, food
		// expanded with a null food list keeps the right arrow.
		if (!isExpanded) {
			holder.arrow.setImageDrawable(context.getResources().getDrawable(
					R.drawable.arrow_right));
		} else if (canExpand) {
			holder.arrow.setImageDrawable(context.getResources().getDrawable(
					R.drawable.arrow_down));
		} else {
			holder.arrow.setImageDrawable(context.getResources().getDrawable(
					R.drawable.arrow_right));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached views of one child row: the four panels toggled by the setters, plus the label and
	 * value TextViews inside them.
	 */
	private static class Holder {
		public ViewGroup timePanel;
		public ViewGroup addPanel;
		public ViewGroup titlePanel;
		public ViewGroup remarksPanel;

		public TextView time;
		public TextView title;
		public TextView titleDetail;
		public TextView address;
		public TextView remarks;
		public TextView remarksDetail;
	}

	private static class HolderGroup {
		public ImageView arrow;
		public TextView agendaTitle;
	}
}
