package com.belrebex.qoffice.biz.meetingroom.index;

/** The user's bookings (tab "book"). */
public class FragmentBookList extends BookingListFragment {

    /** Loads them again. */
    public void refresh(boolean showLoading) {
        if (isAdded()) {
            load();
        }
    }
}
