package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;

import java.util.List;

public interface CreateVideoMeetView extends BaseView {
    /** The service does not know these invited people; nothing was saved. */
    void onMembersInvalid(List<ParticipantInfo> invalidNameMobileNoList);

    void onCreateSuccess();

    void onEditSuccess();
}
