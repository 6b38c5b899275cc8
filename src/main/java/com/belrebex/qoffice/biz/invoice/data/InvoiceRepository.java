package com.belrebex.qoffice.biz.invoice.data;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The invoice server's calls, for the user's current organisation. */
public class InvoiceRepository extends ProtocolClient {
    private static final InvoiceRepository INSTANCE = new InvoiceRepository();

    private InvoiceRepository() {
        super("invoice");
    }

    public static InvoiceRepository get() {
        return INSTANCE;
    }

    /** Whether the user may manage the organisation's (public) titles. */
    public boolean hasPermission(long orgId) throws Exception {
        Boolean allowed = check(request("hasPermission", orgId)).get(0, Boolean.class);
        return allowed != null && allowed;
    }

    /** The organisation's public titles and the user's personal ones. */
    public List<InvoiceVo> listTitles(long orgId) throws Exception {
        List<InvoiceVo> list = check(request("listTitles", orgId)).get(0, new TypeToken<List<InvoiceVo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Adds (title id 0) or changes a title; gives it as saved. */
    public InvoiceVo saveTitle(long orgId, InvoiceVo vo) throws Exception {
        return check(request("saveTitle", orgId, vo)).get(0, InvoiceVo.class);
    }

    public void deleteTitle(long titleId) throws Exception {
        check(request("deleteTitle", titleId));
    }

    /** The text of the title's QR code. */
    public String getQrCode(long titleId) throws Exception {
        return check(request("getQrCode", titleId)).get(0, String.class);
    }
}
