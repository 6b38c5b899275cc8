package com.belrebex.qoffice.biz.comment.ui;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.comment.data.CommentRepository;
import com.belrebex.uban.AppConfig;

import io.reactivex.Observable;

/** Sends a new comment. */
public class CommentPresenter extends BasePresenter<AddCommentView> {

    public void addComment(String bid, int bType, long orgId, CommentInfo comment) {
        if (getView() != null) {
            getView().showLoading();
        }
        Observable.fromCallable(() -> {
            CommentRepository.get().addComment(bid, bType, orgId, comment);
            return true;
        }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> {
            if (getView() != null) {
                getView().hideLoading();
                getView().onFinishResult();
            }
        }, e -> {
            if (getView() != null) {
                getView().hideLoading();
                getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
            }
        });
    }
}
