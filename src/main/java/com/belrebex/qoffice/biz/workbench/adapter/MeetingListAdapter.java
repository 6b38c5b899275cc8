/*
 * Shows a meeting schedule as a RecyclerView list, with one row per WorkBenchDayVO. Each item's
 * own type chooses its holder: an empty placeholder, a day of meetings, a history header, a
 * half-year footer, a previous-month footer or a month with no meetings. Day rows build one child
 * view per WorkbenchDetailVo. Each child gets a status label, dimming and a read or unread
 * background, and opens the meeting detail on tap. markAsRead changes the shared detail objects in
 * place and redraws the list.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.utils.LocalizedTextUtils;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.meetingroom.ApproveStatusHelper;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetHistoryListActivity;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.file.Analytics;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MeetingListAdapter extends RecyclerView.Adapter {

	/**
	 * These values must match what WorkBenchDayVO.getType() returns, because getItemViewType
	 * passes that type straight through as the view type.
	 */
	private static final int EMPTY_TYPE = 0;
	private static final int CONTENT_TYPE = 1;
	private static final int HEADER_SEE_HISTORY_TYPE = 2;
	private static final int FOOTER_SHOW_HALF_YEAR_TYPE = 3;
	private static final int FOOTER_SEE_PREVIOUS_MONTH_TYPE = 4;
	private static final int MONTH_NO_DATA_TYPE = 5;

	private Activity                context;
	/**
	 * The caller's list is held by reference, so items it adds or removes show up only after the
	 * caller notifies the adapter.
	 */
	private List<WorkBenchDayVO>    data;
	private View.OnClickListener    listener;
	/**
	 * Only the value 1 is checked, in createDataView, where it turns on dimming for meetings that
	 * have already started.
	 */
	private int                     type;

	public MeetingListAdapter(Activity context, List<WorkBenchDayVO> data, View.OnClickListener listener, int type) {
		this.context = context;
		this.data = data;
		this.listener = listener;
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case EMPTY_TYPE:

				StandardEmptyView emptyView = new StandardEmptyView(context);
				// The placeholder takes the parent's measured width and height, so the single
				// empty item fills the whole list area.
				int height = parent.getMeasuredHeight();
				int width = parent.getMeasuredWidth();
				ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(width, height);
				emptyView.setLayoutParams(lp);
				emptyView.setImageRes(R.drawable.empty_meeting);
				emptyView.setSubTitle(R.string.empty_meeting);
				emptyView.setTitleVisable(View.GONE);
				emptyView.setMainButtonVisibility(View.GONE);
				viewHolder = new EmptyViewHolder(emptyView);

				break;
			case CONTENT_TYPE:
				View contentView = inflater.inflate(com.belrebex.uban.R.layout.item_meet_list, parent, false);
				viewHolder = new ContentViewHolder(contentView);
				break;
			case HEADER_SEE_HISTORY_TYPE:
				View headerSeeHistoryView = inflater.inflate(com.belrebex.uban.R.layout.item_meet_header_see_history, parent, false);
				viewHolder = new HeaderSeeHistoryViewHolder(headerSeeHistoryView);
				break;
			case FOOTER_SHOW_HALF_YEAR_TYPE:
				View footerShowHalfYearView = inflater.inflate(com.belrebex.uban.R.layout.item_meet_footer_show_half_year, parent, false);
				viewHolder = new FooterShowHalfYearViewHolder(footerShowHalfYearView);
				break;
			case FOOTER_SEE_PREVIOUS_MONTH_TYPE:
				View footerSeePreviousMonthView = inflater.inflate(com.belrebex.uban.R.layout.item_meet_footer_see_previous_month, parent
						, false);
				viewHolder = new FooterSeePreviousMonthViewHolder(footerSeePreviousMonthView);
				break;
			case MONTH_NO_DATA_TYPE:
				View monthNoDataView = inflater.inflate(com.belrebex.uban.R.layout.item_meet_list_month_no_data, parent, false);
				viewHolder = new MonthNoDataViewHolder(monthNoDataView);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only day rows and month-no-data rows depend on item data. The header, the footers and
		// the empty view show fixed content set when they were created.
		if (holder instanceof ContentViewHolder) {
			((ContentViewHolder) holder).bind(data.get(position));
		} else if (holder instanceof MonthNoDataViewHolder) {
			((MonthNoDataViewHolder) holder).bind(data.get(position));
		}
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives zero items, so getItemViewType and onBindViewHolder are never
		// called on it.
		return CollectionUtils.isNotEmpty(data) ? data.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).getType();
	}

	/**
	 * 根据id标记为已读
	 * 1.更新数组数据
	 * 2.更新adapter
	 */
	public void markAsRead(long bid) {
		// Every day item is scanned instead of stopping at the first match, so each detail with
		// this bid becomes read and loses its "updated" flag. After the redraw its row shows the
		// white background and no update label.
		if (CollectionUtils.isEmpty(data)) {
			return;
		}
		boolean isUpdate = false;
		for (WorkBenchDayVO workBenchVO : data) {
			// Header, footer and no-data items carry no meeting details, so they are skipped.
			if (workBenchVO.getType() != CONTENT_TYPE) {
				continue;
			}
			if (CollectionUtils.isEmpty(workBenchVO.getDetails())) {
				continue;
			}
			for (WorkbenchDetailVo workbenchDetailVo : workBenchVO.getDetails()) {
				if (workbenchDetailVo.getBid() == bid) {
					workbenchDetailVo.setReadStatus(1);
					workbenchDetailVo.setUpdateStatus(0);
					isUpdate = true;
				}
			}
		}
		// The list is redrawn only when at least one detail matched. An unknown bid leaves the
		// list as it is.
		if (isUpdate) {
			notifyDataSetChanged();
		}
	}

	class EmptyViewHolder extends RecyclerView.ViewHolder {

		private EmptyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * A holder is reused for different days, so bind has to reset every view that an earlier day
	 * could have changed.
	 */
	class ContentViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.time_tv)
		TextView timeTv;
		@BindView(com.belrebex.uban.R.id.data_layout)
		LinearLayout dataLayout;
        @BindView(com.belrebex.uban.R.id.view_divider)
        View mDivider;

		private ContentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		private void bind(WorkBenchDayVO workBenchVO) {
			itemView.setTag(workBenchVO);
			String dayLabel = WorkbenchHelper.getDayLabel(workBenchVO.getTime());
			timeTv.setText(dayLabel);
            // The divider is hidden only when the day label is the text for "today"; every other
            // day shows it.
            if ("今天".equals(dayLabel)) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }
			// Without this, a recycled holder would keep the previous day's meeting rows and add
			// the new ones after them.
			dataLayout.removeAllViews();
			if (CollectionUtils.isNotEmpty(workBenchVO.getDetails())) {
				for (WorkbenchDetailVo workbenchDetailVo : workBenchVO.getDetails()) {
					dataLayout.addView(createDataView(workbenchDetailVo));
				}
			}
		}

		/**
		 * Each call inflates a fresh child view, so any visibility or alpha it does not set stays
		 * at the layout default.
		 */
		private View createDataView(WorkbenchDetailVo workbenchDetail) {
			View                  dataView           = LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.item_meet_list_data,
					dataLayout, false);
			TextView              startTimeTv        = (TextView) dataView.findViewById(com.belrebex.uban.R.id.start_time_tv);
			TextView              endTimeTv          = (TextView) dataView.findViewById(com.belrebex.uban.R.id.end_time_tv);
			TextView              contentTv          = (TextView) dataView.findViewById(com.belrebex.uban.R.id.content_tv);
			TextView              senderTv           = (TextView) dataView.findViewById(com.belrebex.uban.R.id.sender_tv);
			TextView              statusTv           = (TextView) dataView.findViewById(com.belrebex.uban.R.id.tv_status);
			FontIcon              fontIcon           = (FontIcon) dataView.findViewById(R.id.fi_icon);
			View                 arrow             = dataView.findViewById(com.belrebex.uban.R.id.fi_arrow);
			View voiceView = dataView.findViewById(com.belrebex.uban.R.id.tv_voice);
			String                time               = WorkbenchHelper.getTimeRange(workbenchDetail);
			// For example, "09:00-10:30" splits into "09:00" and "10:30". A range with no dash
			// gives one part, so the end time keeps its layout text.
			String[]              startAndEndTimeStr = time.split("-");
			startTimeTv.setText(startAndEndTimeStr[0]);
			if (startAndEndTimeStr.length > 1) {
				endTimeTv.setText(startAndEndTimeStr[1]);
			}
			contentTv.setText(LocalizedTextUtils.parseSmileText(context, workbenchDetail.getTitle()));
			// The sender is read from the detail's JSON text. If parsing yields null, the sender
			// field is left blank.
			CreateUser createUser = DensityUtils.fromJson(workbenchDetail.getFromUser(), CreateUser.class);
			senderTv.setText(createUser != null ? createUser.getName() : "");
			// Only the first matching case applies. An approval status other than -1 comes first,
			// then cancelled (1), then rejected (2), then updated. Element 0 holds a color
			// resource and element 1 a string resource.
			if (workbenchDetail.getApproveStatus() != -1) {
				// 会议室审批
				int[] statusAndValue = ApproveStatusHelper.getStatusInfo(workbenchDetail.getApproveStatus());
				statusTv.setText(statusAndValue[1]);
				statusTv.setTextColor(context.getResources().getColor(statusAndValue[0]));
			} else if (workbenchDetail.getCancelStatus() == 1) {
				statusTv.setText("已取消");
				statusTv.setTextColor(context.getResources().getColor(com.belrebex.uban.R.color.c_gray4));
				//全置灰
				setDimmed(startTimeTv, endTimeTv, contentTv, senderTv, fontIcon, arrow, voiceView);
			} else if (workbenchDetail.getCancelStatus() == 2) {
				statusTv.setText("已拒绝");
				statusTv.setTextColor(context.getResources().getColor(com.belrebex.uban.R.color.c_gray4));
				//全置灰
				setDimmed(startTimeTv, endTimeTv, contentTv, senderTv, fontIcon, arrow, voiceView);
			} else if (workbenchDetail.getUpdateStatus() == 1) {
				statusTv.setText("有更新");
				statusTv.setTextColor(context.getResources().getColor(R.color.c_caution));
			} else {
                // With no status to show, the label is hidden, and its layout space goes with it.
                statusTv.setVisibility(View.GONE);
            }
			//如果是已经开始的会议，应该全置灰
			if (type == 1 && workbenchDetail.getStartTime() < System.currentTimeMillis()) {
				// This check comes after the status chain, so a started meeting is dimmed whatever
				// its status. A cancelled one just gets alpha 0.5 set twice.
				setDimmed(startTimeTv, endTimeTv, contentTv, senderTv, fontIcon, arrow, voiceView);
			}
			View root = dataView.findViewById(com.belrebex.uban.R.id.ll_root);
			// A read status of 0 means unread and gets the yellowish background; any other value
			// gets white. markAsRead sets it to 1.
			if (workbenchDetail.getReadStatus() == 0) {
				root.setBackgroundResource(R.drawable.yellowish_item_click);
			} else {
				root.setBackgroundResource(R.drawable.white_item_click);
			}
			// The voice marker is shown only for content type 1. Since the view is freshly
			// inflated, other types keep the layout's default visibility.
			if (workbenchDetail.getContentType() == 1) {
				voiceView.setVisibility(View.VISIBLE);
			}

			// The lambda captures this detail, so tapping the row opens that meeting's detail with
			// its bid and extended data.
			dataView.setOnClickListener(v -> WorkbenchNavigator.getInstance().openDetail(context, workbenchDetail
					.getBid(), workbenchDetail.getExtendedData(), 0));
			return dataView;
		}

		/**
		 * Dimming only sets the alpha to half. Nothing here resets it, which is safe only because
		 * each child view is newly inflated.
		 */
		private void setDimmed(View... views) {
			for (View view : views) {
				view.setAlpha(0.5f);
			}
		}
	}

	class HeaderSeeHistoryViewHolder extends RecyclerView.ViewHolder {
		@BindView(com.belrebex.uban.R.id.see_history_layout)
		LinearLayout seeHistoryLayout;

		private HeaderSeeHistoryViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// A tap opens the meeting history screen and then records an analytics event for the
			// visit.
			seeHistoryLayout.setOnClickListener(v -> {
				MeetHistoryListActivity.launch(context);
				Analytics.onEvent(AnalyticsEvents.SEE_MEETING_HISTORY);
			});
		}
	}

	class FooterShowHalfYearViewHolder extends RecyclerView.ViewHolder {
		FooterShowHalfYearViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class FooterSeePreviousMonthViewHolder extends RecyclerView.ViewHolder {
		@BindView(com.belrebex.uban.R.id.previous_month_layout)
		LinearLayout previousMonthLayout;

		private FooterSeePreviousMonthViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// 点击节流，1秒内只响应一次
			com.jakewharton.rxbinding2.view.RxView.clicks(previousMonthLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
				if (listener != null) {
					listener.onClick(previousMonthLayout);
				}
			});
		}
	}

	class MonthNoDataViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.time_tv)
		TextView timeTv;

		private MonthNoDataViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		private void bind(WorkBenchDayVO workBenchVO) {
			itemView.setTag(workBenchVO);
			// Unlike day rows, this row shows the item's time as a formatted date, not a relative
			// day label.
			timeTv.setText(CalendarUtils.formatDate(workBenchVO.getTime()));
		}
	}
}
