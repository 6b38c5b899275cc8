package com.solnedex.workbench.module.smsmms.transaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.config.NetRequestConfig;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.parse.push.message.AddressBookUpdateBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The address book's batch update: one request for every pushed firm (jtid and its new version
 * txlbbh); the answer carries one array of sync rows a firm, read by DataUtil.BatchData.
 */
public class HttpUtils {

    public static void batchAddress(List<AddressBookUpdateBean> list, Callback callback) {
        JSONArray firms = new JSONArray();
        for (AddressBookUpdateBean bean : list) {
            JSONObject firm = new JSONObject();
            firm.put("jtid", bean.getJtid());
            firm.put("txlbbh", bean.getTxlbbh());
            firms.add(firm);
        }
        JSONObject parameter = new JSONObject();
        parameter.put("list", firms.toJSONString());
        JSONArray parameters = new JSONArray();
        parameters.add(parameter);
        FormBody body = new FormBody.Builder()
                .add("Interface", NetRequest.SERVICE_ADDRESS_BOOK)
                .add("Method", "batchAddress")
                .add("Parameters", parameters.toJSONString())
                .build();
        Request request = new Request.Builder().url(NetRequestConfig.URL)
                .addHeader("AUTHORIZATION", "Bearer " + TokenResponseEntity.getTokenInstance().getAccess_token())
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", NetRequest.getEncryptClientInfo(TokenResponseEntity.getUserName()))
                .post(body).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }
}
