package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.ysx.data.VideoMeetRepository;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import io.reactivex.Observable;

import java.util.List;

/** One video meeting: loads it, cancels it, calls its people in again. */
public class VideoMeetDetailPresenter extends BasePresenter<VideoMeetDetailView> {

    private String meetingId;

    public void loadMeetingDetail(String id) {
        meetingId = id;
        Observable.fromCallable(() -> VideoMeetRepository.get().getMeeting(id))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    if (getView() != null) {
                        getView().showMeetingInfo(info);
                    }
                }, this::fail);
    }

    public void cancelMeeting(MeetingInfo info) {
        Observable.fromCallable(() -> {
            VideoMeetRepository.get().deleteMeeting(info.getId());
            return info;
        }).compose(RxSchedulers.applySchedulers()).subscribe(deleted -> {
            if (getView() != null) {
                getView().onMeetingDeleted(deleted);
            }
        }, this::fail);
    }

    public void recallMembers(List<String> ids) {
        Observable.fromCallable(() -> {
            VideoMeetRepository.get().sendInvite(meetingId, ids);
            return true;
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> ToastUtils.show(AppConfig.appContext, R.string.ysx_recall_sent), this::fail);
    }

    private void fail(Throwable e) {
        if (getView() != null) {
            getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
        }
    }
}
