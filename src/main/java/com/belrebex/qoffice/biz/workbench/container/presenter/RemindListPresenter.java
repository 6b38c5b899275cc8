package com.belrebex.qoffice.biz.workbench.container.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;

/** Loads the user's reminders from today to half a year ahead, one row a day. */
public class RemindListPresenter extends BasePresenter<RemindListView> {

    public void loadReminds() {
        DayRows.load(WorkbenchRepository.TYPE_REMIND, this, rows -> getView().showReminds(rows));
    }
}
