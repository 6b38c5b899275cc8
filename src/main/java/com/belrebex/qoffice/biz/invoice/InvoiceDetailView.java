package com.belrebex.qoffice.biz.invoice;

import com.belrebex.core.BaseView;

public interface InvoiceDetailView extends BaseView {
    void showQrCode(String content);
}
