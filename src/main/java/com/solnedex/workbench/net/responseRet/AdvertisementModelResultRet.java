/*
 * Binds ListResultRet to AdvertisementModel, so AdvertisementResponse can name its result type
 * without a type argument.
 */
package com.solnedex.workbench.net.responseRet;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseModel.AdvertisementModel;
import com.solnedex.workbenck.data.net.response.base.ListResultRet;

import java.io.Serializable;

public class AdvertisementModelResultRet extends ListResultRet<AdvertisementModel> implements Serializable {


    @Override
    public String toString() {
        // Serializes through fastjson using the getters inherited from ListResultRet.
        return JSON.toJSONString(this);
    }
}
