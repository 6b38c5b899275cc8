package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.ysx.model.MeetListItemVo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;

import java.util.List;

public interface VideoMeetListView extends BaseView {
    void showMeetList(List<MeetListItemVo> list);

    /** A meeting was started or changed. */
    void onMeetingUpdated(MeetingInfo meetingInfo);
}
