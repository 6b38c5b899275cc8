package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.ysx.data.VideoMeetRepository;
import com.belrebex.qoffice.biz.ysx.manager.VideoCallManager;
import com.belrebex.qoffice.biz.ysx.model.MeetListItemVo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.uban.AppConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/** The video meeting list: loads it, deletes a booked meeting, starts one at once. */
public class MeetingDeleter extends BasePresenter<VideoMeetListView> {

    public void loadMeetList() {
        Observable.fromCallable(() -> toRows(VideoMeetRepository.get().listMeetings()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(rows -> {
                    if (getView() != null) {
                        getView().showMeetList(rows);
                    }
                }, this::fail);
    }

    /** Coming and going-on meetings under the first title, past ones under the second. */
    static List<MeetListItemVo> toRows(List<MeetingInfo> meetings) {
        List<MeetListItemVo> coming = new ArrayList<>(), past = new ArrayList<>();
        for (MeetingInfo info : meetings) {
            if (info.getStatus() == 2) {
                past.add(new MeetListItemVo(6, info));
            } else {
                coming.add(new MeetListItemVo(5, info));
            }
        }
        List<MeetListItemVo> rows = new ArrayList<>();
        if (!coming.isEmpty()) {
            rows.add(new MeetListItemVo(1, null));
            rows.addAll(coming);
        }
        if (!past.isEmpty()) {
            rows.add(new MeetListItemVo(2, null));
            rows.addAll(past);
        }
        return rows;
    }

    public void delete(MeetingInfo info) {
        Observable.fromCallable(() -> {
            VideoMeetRepository.get().deleteMeeting(info.getId());
            return true;
        }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> loadMeetList(), this::fail);
    }

    /** Starts a meeting now with the picked people (the user excluded) and enters it. */
    public void startMeeting(List<UserVo> users) {
        List<ParticipantInfo> participants = new ArrayList<>();
        if (users != null) {
            for (UserVo user : users) {
                if (!String.valueOf(user.uid).equals(LoginDataManager.getInstance().getUserId())) {
                    ParticipantInfo p = new ParticipantInfo();
                    p.setUid(String.valueOf(user.uid));
                    p.setName(user.name);
                    p.setMobileNo(user.mobile);
                    participants.add(p);
                }
            }
        }
        Observable.fromCallable(() -> VideoMeetRepository.get().createInstantMeeting(participants))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    VideoCallManager.getInstance().enterMeeting(info);
                    if (getView() != null) {
                        getView().onMeetingUpdated(info);
                    }
                }, this::fail);
    }

    private void fail(Throwable e) {
        if (getView() != null) {
            getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
        }
    }
}
