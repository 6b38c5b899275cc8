package com.belrebex.qoffice.biz.meetingroom.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.meetingroom.ApproveStatusHelper;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.meetingroom.model.BookingVo;
import com.belrebex.uban.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/** Bookings of the argument "type": 1 the user's, 2 those waiting for the user's approval. */
public class BookingListFragment extends MBaseFragment {

    protected final List<BookingVo> bookings = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_list, container, false);
        ListView list = view.findViewById(R.id.lv_booking);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> onBookingClicked(bookings.get(position)));
        load();
        return view;
    }

    protected void onBookingClicked(BookingVo booking) {
    }

    protected void load() {
        int type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        mCompositeSubscription.add(Observable.fromCallable(() -> ServiceLocator.getInstance().getMeetingRoomRepository().listBookings(type))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    bookings.clear();
                    bookings.addAll(list);
                    adapter.clear();
                    for (BookingVo b : list) {
                        adapter.add(b.getRoomName() + " " + CalendarUtils.formatDateTime(b.getStartTime()) + " " + b.getTitle()
                                + " " + getString(ApproveStatusHelper.getStatusInfo(b.getApproveStatus())[1]));
                    }
                }, e -> showError(ExceptionMessageUtil.getMessage(getContext(), (Exception) e))));
    }
}
