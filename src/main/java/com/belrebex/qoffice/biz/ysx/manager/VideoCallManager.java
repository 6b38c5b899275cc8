package com.belrebex.qoffice.biz.ysx.manager;

import android.content.Context;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

/**
 * Plain stand-in for the video meeting engine (an SDK of camera, microphone and media streams that
 * is not rebuilt here): entering or answering keeps the meeting as the current one and says that
 * no video engine is available.
 */
public class VideoCallManager {

    private static final VideoCallManager INSTANCE = new VideoCallManager();

    private MeetingInfo currentMeeting;

    public static VideoCallManager getInstance() {
        return INSTANCE;
    }

    public void enterMeeting(MeetingInfo info) {
        enterMeeting(AppConfig.appContext, info);
    }

    public void enterMeeting(Context context, MeetingInfo info) {
        currentMeeting = info;
        ToastUtils.show(context, R.string.ysx_no_engine);
    }

    public void answerCall(MeetingInfo info) {
        enterMeeting(info);
    }

    /** The meeting last entered or answered. */
    public MeetingInfo getCurrentMeeting() {
        return currentMeeting;
    }
}
