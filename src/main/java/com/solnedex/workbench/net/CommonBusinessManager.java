/*
 * Sends two server requests and turns each raw string reply into at most one call on the caller's
 * NetRequestCallBack, tagged with the caller's requestCode. Both static methods pass transport
 * errors through unchanged. The horse-race-lamp path filters by response code and re-encodes the
 * result part of the reply. The mass SMS path reduces the reply to a code of 0 or 1.
 */
package com.solnedex.workbench.net;

import com.google.gson.Gson;
import com.solnedex.workbench.ui.item.MassSMSResBean;
import com.solnedex.workbench.ui.item.MassSMSResult;
import com.solnedex.workbench.ui.littlec.bean.HorseRaceLampBean;
import com.solnedex.workbench.ui.littlec.bean.ModelBean;
import com.solnedex.workbench.ui.littlec.bean.ResultBean;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;

/**
 * 通用业务数据处理
 */
public class CommonBusinessManager {

    /**
     * 获取跑马灯消息列表
     */
    public static void getHorseRaceLampList(final int requestCode, String cid, String org, String type, final NetRequest.NetRequestCallBack netRequestCallBack) {
        // Fully qualified because the imported NetRequest is a different class with the same
        // simple name.
        com.solnedex.workbench.ui.xxbd.net.NetRequest.getHorseRaceLampList(cid, org, type, new BaseStringCallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                netRequestCallBack.onResponse(requestCode, errorCode, msg);
            }

            @Override
            public void onResponse(int responseCode, String response) {
                // Only 2452 and 2457 reach the caller; any other response code produces no
                // callback at all.
                switch (responseCode) {
                    case 2452:
                        // If parsing yields null or the bean has no result, no callback is made.
                        HorseRaceLampBean<ModelBean> horseRaceLampBean = JsonUtil.Json2T(response, HorseRaceLampBean.class);
                        if (horseRaceLampBean != null) {
                            ResultBean resultBean = horseRaceLampBean.getResult();
                            if (resultBean != null) {
                                // Only the ResultBean is re-serialized with Gson, so the caller
                                // gets that JSON instead of the full body, whichever way the
                                // success flag falls.
                                String resultJson = new Gson().toJson(resultBean);
                                boolean success = resultBean.isSuccess();
                                // The success flag picks the code: true sends 2452 and false sends
                                // 2451, each with the same JSON.
                                if (success) {
                                    netRequestCallBack.onResponse(requestCode, 2452, resultJson);
                                } else {
                                    netRequestCallBack.onResponse(requestCode, 2451, resultJson);
                                }
                            }
                        }
                        break;
                    case 2457:
                        netRequestCallBack.onResponse(requestCode, responseCode, response);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 群发短信
     */
    public static void massSMS(final int requestCode, String phoneNums, String messages, String sendTime, final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.massSMS(phoneNums, messages, sendTime, new BaseStringCallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                netRequestCallBack.onResponse(requestCode, errorCode, msg);
            }

            @Override
            public void onResponse(int responseCode, String response) {
                // There is no response-code check here, so every reply is parsed.
                MassSMSResBean<MassSMSResult> massSMSResBean = JsonUtil.Json2T(response, MassSMSResBean.class);
                MassSMSResult result = massSMSResBean != null ? massSMSResBean.getResult() : null;
                String retCode = result != null ? result.getRetCode() : null;
                int resCode;
                // Null-safe comparison: a retCode of "1" gives 1, while "0", any other text, or a
                // null from a failed parse gives 0.
                if ("1".equals(retCode)) {
                    resCode = 1;
                } else {
                    resCode = 0;
                }
                // The third argument is retCode rather than the response body, and it can be null.
                netRequestCallBack.onResponse(requestCode, resCode, retCode);
            }
        });
    }
}
