package com.solnedex.workbench.sign.bean;

import java.util.List;

/**
 * The user's exchanges of credit for phone fee.
 */
public class ExchangeRecordBean {

    List<ExchangeBean> exchange_list;

    public List<ExchangeBean> getExchange_list() {
        return exchange_list;
    }

    public void setExchange_list(List<ExchangeBean> exchange_list) {
        this.exchange_list = exchange_list;
    }
}
