package com.belrebex.qoffice.biz.meetingroom.data;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.meetingroom.model.BookingVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/** The meeting room server's calls. */
public class MeetingRoomRepository extends ProtocolClient {

    public MeetingRoomRepository() {
        super("meetingroom");
    }

    /** A page (from the offset pageToken) of the user's organisations' rooms, with their bookings on the date's day. */
    public Observable<List<RoomVo>> getRoomList(long userId, long pageToken, int size, long date) {
        return Observable.fromCallable(() -> this.<List<RoomVo>>list(check(request("getRoomList", userId, pageToken, size, date)),
                new TypeToken<List<RoomVo>>() {
                }));
    }

    /** An administrator enables a disabled room. */
    public Completable openRoom(long orgId, long roomId) {
        return Completable.fromAction(() -> check(request("openRoom", orgId, roomId)));
    }

    /** Books the room for [start, end]; gives the booking. */
    public BookingVo book(long roomId, String title, long start, long end) throws Exception {
        return check(request("book", roomId, title, start, end)).get(0, BookingVo.class);
    }

    /** type 1: the user's bookings; 2: the bookings that wait for the user's approval. */
    public List<BookingVo> listBookings(int type) throws Exception {
        return list(check(request("listBookings", type)), new TypeToken<List<BookingVo>>() {
        });
    }

    /** Approves (or refuses) a booking. */
    public void approve(long bookId, boolean agree) throws Exception {
        check(request("approve", bookId, agree));
    }

    /** The user's role in the organisation's meeting rooms: 2 administrator, 1 member. */
    public int getUserRole(long orgId) throws Exception {
        Integer role = check(request("getUserRole", orgId)).get(0, Integer.class);
        return role == null ? 1 : role;
    }

    /** The people whose bookings need no approval. */
    public ArrayList<UserVo> getExemptApprovers(long orgId) throws Exception {
        return list(check(request("getExemptApprovers", orgId)), new TypeToken<ArrayList<UserVo>>() {
        });
    }

    public void setExemptApprovers(long orgId, List<String> uids) throws Exception {
        check(request("setExemptApprovers", orgId, uids));
    }

    private <T> T list(Reply r, TypeToken<? extends List<?>> type) {
        Object list = r.get(0, type.getType());
        return (T) (list == null ? new ArrayList<>() : list);
    }
}
