package com.belrebex.qoffice.biz.workbench.container.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;

import java.util.List;

public interface RemindListView extends BaseView {
    void showReminds(List<WorkBenchDayVO> list);
}
