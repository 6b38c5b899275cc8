/*
 * Fixes ResultRet's type argument to ArrayList<Contact>; this is the result type that
 * ContactResponse carries.
 */
package com.solnedex.workbench.net.responseRet;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.base.ResultRet;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactResultRet extends ResultRet<ArrayList<Contact>> implements Serializable {

    @Override
    public String toString() {
        // Serializes through fastjson using the getters inherited from ResultRet.
        return JSON.toJSONString(this);
    }

}
