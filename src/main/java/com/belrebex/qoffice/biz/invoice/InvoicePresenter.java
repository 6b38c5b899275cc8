package com.belrebex.qoffice.biz.invoice;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.invoice.data.InvoiceRepository;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.AppConfig;

import io.reactivex.Observable;

/** The invoice titles of the user's current organisation. */
public class InvoicePresenter extends BasePresenter<InvoiceView> {

    /** Whether the user manages the organisation's public titles (on a worker thread). */
    public Observable<Boolean> checkPermission() {
        long orgId = LoginDataManager.getInstance().getCurrentOrgId();
        return Observable.fromCallable(() -> InvoiceRepository.get().hasPermission(orgId));
    }

    public void loadInvoices() {
        long orgId = LoginDataManager.getInstance().getCurrentOrgId();
        Observable.fromCallable(() -> InvoiceRepository.get().listTitles(orgId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    if (getView() != null) {
                        getView().showInvoices(list);
                    }
                }, this::fail);
    }

    public void deleteInvoice(long titleId) {
        Observable.fromCallable(() -> {
            InvoiceRepository.get().deleteTitle(titleId);
            return titleId;
        }).compose(RxSchedulers.applySchedulers()).subscribe(id -> {
            if (getView() != null) {
                getView().removeInvoiceItem(id);
            }
        }, this::fail);
    }

    private void fail(Throwable e) {
        if (getView() != null) {
            getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
        }
    }
}
