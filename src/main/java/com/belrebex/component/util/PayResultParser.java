package com.belrebex.component.util;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns WeChat's pay response into the pay info that EventWeixinAuth carries: a JSON object
 * with the result code, its message and the order the response is for.
 */
public class PayResultParser {

    public static String parse(PayResp resp) {
        try {
            return new JSONObject()
                    .put("errCode", resp.errCode)
                    .put("errStr", resp.errStr)
                    .put("prepayId", resp.prepayId)
                    .put("extData", resp.extData)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
