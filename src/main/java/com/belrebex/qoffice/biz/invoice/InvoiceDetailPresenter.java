package com.belrebex.qoffice.biz.invoice;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.invoice.data.InvoiceRepository;
import com.belrebex.uban.AppConfig;

import io.reactivex.Observable;

/** The QR code of an invoice title, for scanning at the counter. */
public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {

    public void loadQrCode(long titleId) {
        Observable.fromCallable(() -> InvoiceRepository.get().getQrCode(titleId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(code -> {
                    if (getView() != null) {
                        getView().showQrCode(code);
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
                    }
                });
    }
}
