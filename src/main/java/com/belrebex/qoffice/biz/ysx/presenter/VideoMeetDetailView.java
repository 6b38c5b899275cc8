package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;

public interface VideoMeetDetailView extends BaseView {
    void showMeetingInfo(MeetingInfo info);

    void onMeetingDeleted(MeetingInfo meetingInfo);
}
