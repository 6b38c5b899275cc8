package com.belrebex.qoffice.biz.workbench.container.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;

/** Loads the user's meetings from today to half a year ahead, one row a day. */
public class MeetingListPresenter extends BasePresenter<MeetingListView> {

    public void loadMeetings() {
        DayRows.load(WorkbenchRepository.TYPE_MEETING, this, rows -> getView().showMeetings(rows));
    }
}
