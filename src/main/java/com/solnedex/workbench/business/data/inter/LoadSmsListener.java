/*
 * Callback that receives a loaded list of SmsDataBean items.
 */
package com.solnedex.workbench.business.data.inter;

import com.solnedex.workbenck.data.common.pojo.SmsDataBean;

import java.util.ArrayList;

public interface LoadSmsListener {
    void loadSuccess(ArrayList<SmsDataBean> list);
}
