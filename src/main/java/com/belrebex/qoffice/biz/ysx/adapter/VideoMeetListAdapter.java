/*
 * Feeds a RecyclerView with meeting rows in which each MeetListItemVo's own type picks the layout:
 * section titles, a more row, not-started meetings and started meetings. A full-size placeholder
 * stands in when the list is null or empty, and getItemCount and getItemViewType agree on that
 * case. Each bind stores its item as a view tag, and the listeners set once in the holder
 * constructors read that tag, so recycled views act on the item currently shown. Opening details,
 * joining a call and deleting go through VideoMeetDetailActivity, VideoCallManager and the
 * MeetingDeleter passed in.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.core.utils.TimeFormatUtil;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.orderphonemeeting.PhoneMeetingUtil;
import com.belrebex.qoffice.biz.ysx.VideoMeetDetailActivity;
import com.belrebex.qoffice.biz.ysx.manager.VideoCallManager;
import com.belrebex.qoffice.biz.ysx.presenter.MeetingDeleter;
import com.belrebex.qoffice.biz.ysx.model.MeetListItemVo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;

import java.util.List;

public class VideoMeetListAdapter extends RecyclerView.Adapter {

    /**
     * Used by the inner holders for inflating, colors, strings, dialogs and starting the detail
     * screen.
     */
    private Context context;
    /**
     * Held by reference rather than copied, so callers that change this list must notify the
     * adapter themselves.
     */
    private List<MeetListItemVo> meetList;

    /**
     * Receives delete requests from the long-press confirmation on not-started meeting rows.
     */
    private MeetingDeleter presenter;

    public VideoMeetListAdapter(
            Context context,
            List<MeetListItemVo> meetList,
            MeetingDeleter presenter
    ) {
        this.context = context;
        this.meetList = meetList;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType values: 0 empty placeholder, 1 and 2 section titles, 3 and 4 more rows, 5
        // not-started meetings, 6 started meetings.
        switch (viewType) {
            case 0:
                StandardEmptyView standardEmptyView = new StandardEmptyView(context);
                // The placeholder takes the parent's measured size so the single empty row fills
                // the whole list area instead of wrapping its content.
                int height = parent.getMeasuredHeight();
                int width = parent.getMeasuredWidth();
                standardEmptyView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
                standardEmptyView.setImageRes(R.drawable.empty_video_meet);
                standardEmptyView.setTitle(com.belrebex.uban.R.string.ysx_empty_call_title);
                standardEmptyView.setSubTitle(com.belrebex.uban.R.string.ysx_empty_subtitle);
                standardEmptyView.setMainButtonVisibility(View.GONE);
                holder = new EmptyViewHolder(standardEmptyView);
                break;
            case 1:
            case 2:
                holder = new TitleViewHolder(
                        LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.item_order_list_title, parent, false));
                break;
            case 3:
            case 4:
                holder = new MoreViewHolder(
                        LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.item_order_list_more, parent, false));
                break;
            case 5:
                holder = new OrderNotStartViewHolder(
                        LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.item_order_list_not_start, parent, false));
                break;
            case 6:
                holder = new OrderStartedViewHolder(
                        LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.item_order_list_started, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type; EmptyViewHolder matches no branch because
        // its content is set once in onCreateViewHolder.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(meetList.get(position));
        } else if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder) holder).bind(meetList.get(position));
        } else if (holder instanceof OrderNotStartViewHolder) {
            ((OrderNotStartViewHolder) holder).bind(meetList.get(position));
        } else if (holder instanceof OrderStartedViewHolder) {
            ((OrderStartedViewHolder) holder).bind(meetList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, the placeholder row; for example, three
        // meetings give 3 and none gives 1.
        return CollectionUtils.isEmpty(meetList) ? 1 : meetList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: with an empty list position 0 maps to type 0, otherwise
        // the item's own type is passed through unchanged.
        return CollectionUtils.isEmpty(meetList) ? 0 : meetList.get(position).getType();
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for types 3 and 4; bind only sets the fixed more label and the tag.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.uban.R.id.more_tv)
        TextView moreTv;

        private MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
            });
        }

        /**
         * The text is the same for every item; only the tag changes from row to row.
         */
        private void bind(MeetListItemVo item) {
            itemView.setTag(item);
            moreTv.setText(com.belrebex.uban.R.string.order_phone_list_more);
        }
    }

    /**
     * Row for types 1 and 2, the only types onCreateViewHolder routes here.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.uban.R.id.title_tv)
        TextView titleTv;

        private TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(MeetListItemVo item) {
            itemView.setTag(item);
            // The item's type chooses between the two section headings, so one holder class serves
            // both title rows.
            if (item.getType() == 1) {
                titleTv.setText(com.belrebex.uban.R.string.order_phone_list_title_1);
            } else if (item.getType() == 2) {
                titleTv.setText(com.belrebex.uban.R.string.order_phone_list_title_2);
            }
        }
    }

    /**
     * Row for type 6; a click opens the detail screen for the tagged meeting.
     */
    class OrderStartedViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.uban.R.id.title_tv)
        TextView titleTv;

        @BindView(com.belrebex.uban.R.id.sub_title_tv)
        TextView subTitleTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        private OrderStartedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Attached once per holder and reading the tag at click time, so after recycling it
            // follows whatever item bind stored last.
            itemView.setOnClickListener(view -> {
                MeetListItemVo tag = (MeetListItemVo) view.getTag();
                if (tag == null || tag.getMeetingInfo() == null) {
                    return;
                }
                VideoMeetDetailActivity.start(context, tag.getMeetingInfo());
            });
        }

        /**
         * An item with no MeetingInfo is hidden in place; it stays in meetList at its position.
         */
        private void bind(MeetListItemVo item) {
            itemView.setTag(item);
            MeetingInfo info = item.getMeetingInfo();
            if (info == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Reset on every bind because a recycled holder may have been hidden for an earlier
            // item that had no meeting info.
            itemView.setVisibility(View.VISIBLE);
            titleTv.setText(info.getTopic());
            subTitleTv.setText(info.getMemberName());
            timeTv.setText(TimeFormatUtil.formatTime(info.getStartTimeLong()));
        }
    }

    /**
     * Row for type 5: a click opens details, a long press asks before deleting, and the enter
     * button, when shown, joins the call.
     */
    class OrderNotStartViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.uban.R.id.during_phone_view)
        View duringPhoneView;

        @BindView(com.belrebex.uban.R.id.title_tv)
        TextView titleTv;

        @BindView(com.belrebex.uban.R.id.sub_title_tv)
        TextView subTitleTv;

        @BindView(com.belrebex.uban.R.id.enter_phone_tv)
        TextView enterPhoneTv;

        @BindView(com.belrebex.uban.R.id.left_time_tv)
        TextView leftTimeTv;

        private OrderNotStartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                MeetListItemVo tag = (MeetListItemVo) view.getTag();
                if (tag == null || tag.getMeetingInfo() == null) {
                    return;
                }
                VideoMeetDetailActivity.start(context, tag.getMeetingInfo());
            });

            // The tag is read inside the confirm callback, so the item deleted is the one shown
            // when the user confirms; returning true consumes the long press so the ordinary click
            // does not also fire.
            itemView.setOnLongClickListener(view -> {
                ConfirmDialogUtil.showConfirm(context, context.getString(R.string.del_card), () -> {
                    MeetListItemVo tag = (MeetListItemVo) view.getTag();
                    if (tag == null || tag.getMeetingInfo() == null) {
                        return;
                    }
                    presenter.delete(tag.getMeetingInfo());
                });
                return true;
            });

            // Here view is enterPhoneTv itself, so this reads the button's own tag, which bind
            // sets alongside the item view's tag.
            enterPhoneTv.setOnClickListener(view -> {
                MeetListItemVo tag = (MeetListItemVo) view.getTag();
                if (tag == null || tag.getMeetingInfo() == null) {
                    return;
                }

                VideoCallManager.getInstance().enterMeeting(tag.getMeetingInfo());
            });
        }

        private void bind(MeetListItemVo item) {
            itemView.setTag(item);
            // Without this the button's tag stays null and its click handler returns without
            // entering the meeting.
            enterPhoneTv.setTag(item);
            MeetingInfo info = item.getMeetingInfo();
            if (info == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // Status 1 shows the in-progress marker and the enter button and hides the countdown;
            // any other status shows the display name and start date-time and hides the enter
            // button.
            if (info.getStatus() == 1) {
                duringPhoneView.setVisibility(View.VISIBLE);
                titleTv.setTextColor(context.getResources().getColor(R.color.c_success));
                titleTv.setText(info.getTopic());
                subTitleTv.setTextColor(context.getResources().getColor(com.belrebex.uban.R.color.c_gray4));
                subTitleTv.setText(context.getString(com.belrebex.uban.R.string.order_phone_during_some_time));
                enterPhoneTv.setVisibility(View.VISIBLE);
                leftTimeTv.setVisibility(View.GONE);
            } else {
                duringPhoneView.setVisibility(View.GONE);
                titleTv.setTextColor(context.getResources().getColor(R.color.c_success));
                titleTv.setText(info.getTopic());
                subTitleTv.setTextColor(context.getResources().getColor(com.belrebex.uban.R.color.c_gray4));
                subTitleTv.setText(context.getString(com.belrebex.uban.R.string.order_phone_name_and_time,
                        info.getDisplayName(),
                        TimeFormatUtil.formatDateTime(info.getStartTimeLong())));
                enterPhoneTv.setVisibility(View.GONE);
                // Countdown is shown only when the meeting starts within the next hour
                if (info.getStartTimeLong() - LoginDataManager.getInstance().getServerTime() > 0
                        && info.getStartTimeLong() - LoginDataManager.getInstance().getServerTime() <= 60 * 60 * 1000) {
                    // For example, a start 30 minutes after server time gives a difference of
                    // 1,800,000 ms, inside (0, 3,600,000], so the countdown shows; a start exactly
                    // one hour ahead still shows it, and one already past hides it.
                    leftTimeTv.setVisibility(View.VISIBLE);
                    leftTimeTv.setText(context.getString(com.belrebex.uban.R.string.order_phone_min_time,
                            PhoneMeetingUtil.getRemainingMinutes(info.getStartTimeLong())));
                } else {
                    // Hiding here matters for a recycled holder that showed a countdown for an
                    // earlier meeting.
                    leftTimeTv.setVisibility(View.GONE);
                }
            }
        }
    }
}
