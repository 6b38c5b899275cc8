/*
 * Response wrapper that adds a result typed as ContactResultRet to the fields inherited from
 * ResponseRetBase.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseRet.ContactResultRet;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;

import java.io.Serializable;

public class ContactResponse  extends ResponseRetBase implements Serializable {

    ContactResultRet result;

    public ContactResultRet getResult() {
        return result;
    }

    public void setResult(ContactResultRet result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // fastjson picks result up through its public getter, even though the field itself is
        // package-private.
        return JSON.toJSONString(this);
    }
}
