package com.belrebex.qoffice.biz.workbench;

import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

public interface WorkbenchItemClickListener {
    void onItemClick(WorkbenchDetailVo vo);
}
