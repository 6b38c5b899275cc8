package com.belrebex.qoffice.biz.invoice;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.invoice.adapter.InvoiceListAdapter;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import java.util.List;

public interface InvoiceView extends BaseView, InvoiceListAdapter.OnDeleteListener {

    void showInvoices(List<InvoiceVo> vos);

    /** The user confirmed deleting the title. */
    void deleteInvoice(long invoiceId);

    /** The server deleted the title. */
    void removeInvoiceItem(long invoiceId);

    @Override
    default void onDelete(long titleId) {
        deleteInvoice(titleId);
    }
}
