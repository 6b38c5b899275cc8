/*
 * Callback that receives a single SmsDataBean through loadSms.
 */
package com.solnedex.workbench.business.data.inter;

import com.solnedex.workbenck.data.common.pojo.SmsDataBean;

public interface ISmsLoad {
    void loadSms(SmsDataBean bean);
}
