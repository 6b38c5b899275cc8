package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkVo;

import java.util.List;

/**
 * What WorkPresenter asks of the work tab.
 */
public interface WorkListView extends BaseView {

    /** Shows the work layout; null when it could not be loaded. */
    void showWorkData(WorkVo workVo);

    void updateWorkDatas(List<WorkData> list);

    void updateWorkNumber(int dataId, int number);

    void refreshItem(int index);

    void finishRefresh();

    void reloadWorkData();

    void showToast2(int message);
}
