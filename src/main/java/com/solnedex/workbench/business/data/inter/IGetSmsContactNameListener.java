/*
 * Callback that hands back an SmsDataBean together with its list position.
 */
package com.solnedex.workbench.business.data.inter;

import com.solnedex.workbenck.data.common.pojo.SmsDataBean;

public interface IGetSmsContactNameListener {
    void getName(int position, SmsDataBean name);

}
