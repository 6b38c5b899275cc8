package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.ysx.data.VideoMeetRepository;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.uban.AppConfig;

import io.reactivex.Observable;

/** Books a video meeting or saves the changes of one. */
public class CreateVideoMeetPresenter extends BasePresenter<CreateVideoMeetView> {

    public void createMeeting(MeetingInfo info, boolean notifyUser) {
        save(info, notifyUser, false);
    }

    public void editMeeting(MeetingInfo info, boolean notifyUser) {
        save(info, notifyUser, true);
    }

    private void save(MeetingInfo info, boolean notifyUser, boolean update) {
        Observable.fromCallable(() -> VideoMeetRepository.get().saveMeeting(info, notifyUser, update))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(invalid -> {
                    if (getView() == null) {
                        return;
                    }
                    if (!invalid.isEmpty()) {
                        getView().onMembersInvalid(invalid);
                    } else if (update) {
                        getView().onEditSuccess();
                    } else {
                        getView().onCreateSuccess();
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
                    }
                });
    }
}
