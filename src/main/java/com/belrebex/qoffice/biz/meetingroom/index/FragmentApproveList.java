package com.belrebex.qoffice.biz.meetingroom.index;

import android.support.v7.app.AlertDialog;

import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.meetingroom.model.BookingVo;
import com.belrebex.uban.R;

import io.reactivex.Observable;

/** Bookings that wait for the user's approval (tab "approval"); a tap approves or refuses one. */
public class FragmentApproveList extends BookingListFragment {

    public void refresh() {
        if (isAdded()) {
            load();
        }
    }

    @Override
    protected void onBookingClicked(BookingVo booking) {
        new AlertDialog.Builder(getContext()).setTitle(booking.getTitle())
                .setPositiveButton(R.string.room_approve_passed, (d, w) -> approve(booking, true))
                .setNegativeButton(R.string.room_approve_refused, (d, w) -> approve(booking, false))
                .show();
    }

    private void approve(BookingVo booking, boolean agree) {
        mCompositeSubscription.add(Observable.fromCallable(() -> {
            ServiceLocator.getInstance().getMeetingRoomRepository().approve(booking.getBookId(), agree);
            return true;
        }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> load(),
                e -> showError(ExceptionMessageUtil.getMessage(getContext(), (Exception) e))));
    }
}
