package com.belrebex.qoffice.biz.meetingroom.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.qoffice.biz.meetingroom.ApproveStatusHelper;
import com.belrebex.qoffice.biz.meetingroom.model.BookingVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.uban.R;

import java.util.List;

/**
 * The rooms of a day: name, place and seats, that day's bookings; "book" for an open room, "open"
 * for a disabled one (administrators); a tap shows the room.
 */
public class MeetingRoomListAdapter extends RecyclerView.Adapter<MeetingRoomListAdapter.RoomHolder> {

    /** What a room row asks of its screen. */
    public interface RoomActionListener {
        void onBindDone();

        void onItemClick(RoomVo roomVo);

        void onItemLongClick(RoomVo roomVo);

        void onRoomDetail(RoomVo roomVo);

        void onItemSelected(RoomVo roomVo);

        void onOpenRoom(RoomVo room);

        void onOrderRoom(RoomVo room);
    }

    private final Activity activity;
    private final List<RoomVo> rooms;
    private final RoomActionListener listener;
    private final int mode;
    private long date;
    private boolean scrolling;

    /** mode 1: the booking list of rooms. */
    public MeetingRoomListAdapter(Activity activity, List<RoomVo> rooms, RoomActionListener listener, int mode) {
        this.activity = activity;
        this.rooms = rooms;
        this.listener = listener;
        this.mode = mode;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /** Where the next page starts: the rooms loaded so far. */
    public long getPageToken() {
        return rooms.size();
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(activity).inflate(R.layout.item_meeting_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        RoomVo room = rooms.get(position);
        holder.name.setText(room.getName());
        holder.info.setText(activity.getString(R.string.meeting_room_detail, room.getAddress(), room.getCapacity()));
        StringBuilder sb = new StringBuilder();
        if (room.getBookings() != null) {
            for (BookingVo booking : room.getBookings()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(CalendarUtils.formatTime(booking.getStartTime())).append('-').append(CalendarUtils.formatTime(booking.getEndTime()))
                        .append(' ').append(booking.getTitle());
            }
        }
        holder.bookings.setText(sb.toString());
        holder.bookings.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
        boolean admin = ApproveStatusHelper.getUserRole(room.getOrgId()) == 2;
        holder.action.setVisibility(!room.getIsDisabled() || admin ? View.VISIBLE : View.GONE);
        holder.action.setText(room.getIsDisabled() ? R.string.meeting_room_open : R.string.meeting_room_book);
        holder.action.setOnClickListener(v -> {
            if (room.getIsDisabled()) {
                listener.onOpenRoom(room);
            } else {
                listener.onOrderRoom(room);
            }
        });
        holder.itemView.setOnClickListener(v -> listener.onRoomDetail(room));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(room);
            return true;
        });
        if (position == rooms.size() - 1) {
            listener.onBindDone();
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final TextView bookings;
        final TextView action;

        RoomHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_room_name);
            info = view.findViewById(R.id.tv_room_info);
            bookings = view.findViewById(R.id.tv_room_bookings);
            action = view.findViewById(R.id.tv_room_action);
        }
    }
}
