/*
 * Response wrapper that adds a result typed as AdvertisementModelResultRet to the fields inherited
 * from ResponseRetBase.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseRet.AdvertisementModelResultRet;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;

import java.io.Serializable;

public class AdvertisementResponse  extends ResponseRetBase implements Serializable {

    AdvertisementModelResultRet result;

    public AdvertisementModelResultRet getResult() {
        return result;
    }

    public void setResult(AdvertisementModelResultRet result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // fastjson reads properties through public getters, so result is written out via
        // getResult.
        return JSON.toJSONString(this);
    }
}
