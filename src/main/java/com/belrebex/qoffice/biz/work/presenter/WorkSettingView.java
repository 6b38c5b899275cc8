package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;

import java.util.List;

/**
 * What WorkSettingCallback asks of the card choice screen.
 */
public interface WorkSettingView extends BaseView {

    void showWorkCards(List<WorkCardVo> cards, List<WorkCardVo> otherCards);

    void onSaveSuccess();

    /** The user's work mode, which the attendance preview shows. */
    void onCountChanged(int selectedCount);
}
