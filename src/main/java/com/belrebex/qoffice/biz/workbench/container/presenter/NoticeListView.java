package com.belrebex.qoffice.biz.workbench.container.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;

import java.util.List;

public interface NoticeListView extends BaseView {
    /** The notices from the start of this month on. */
    void showNotices(List<ScheduleListVo> vos);

    /** The notices from the start of an earlier month (the one last asked for) on. */
    void updateNotices(List<ScheduleListVo> vos);

    /** The notices of the earlier month that starts at monthStart, to add below the list. */
    void showFilteredNotices(List<ScheduleListVo> vos, long monthStart);
}
