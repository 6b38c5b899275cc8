/*
 * Wraps the sign-in and credit-exchange web calls behind one shared instance. Each public request
 * method reads the user id (and, for signing, the user name) from TokenResponseEntity at call
 * time, sends an asynchronous request through HttpEqClient, and returns at once. The outcome
 * arrives later as a SigninEvent on the default EventBus. That event carries an event type, a code
 * of 0 for success or 1 for failure, and either a parsed bean or an error message. Callers
 * therefore get results only by subscribing to that bus.
 */
package com.solnedex.workbench.sign.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnedex.workbench.common.utils.MyLogger;
import com.solnedex.workbench.common.utils.app.HttpEqClient;
import com.solnedex.workbench.event.sign.SigninEvent;
import com.solnedex.workbench.sign.bean.ErrorBean;
import com.solnedex.workbench.sign.bean.ExchangeRecordBean;
import com.solnedex.workbench.sign.bean.SigninBean;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class ActivityManager  {

    /**
     * Lazily set by getInstance and never cleared, so once created the instance lives for the rest
     * of the process.
     */
    private static ActivityManager instance;

    private ActivityManager() {
    }

    /**
     * Returns the stored instance, creating it on a call that finds the field still null.
     */
    public static ActivityManager getInstance() {
        if (null == instance) {
            synchronized (ActivityManager.class) {
                instance = new ActivityManager();
            }
        }
        return instance;
    }

/**
 * Turns a failure body into a message by parsing the text as an ErrorBean and returning its
 * error_description. If parsing throws, the exception is printed and the empty string set at the
 * top is returned. The same happens when the parse yields null.
 */
private String getErrorStr(String responseString){
    String errorStr="";
    try {
        ErrorBean error = JSON.parseObject(responseString, ErrorBean.class);
        if (error != null) {
            errorStr = error.getError_description();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return errorStr;
}

    /**
     * Sends the user name from TokenResponseEntity as the phone field, plus the user id. The
     * success body is never read, so any reply the HTTP client routes to onSuccess counts as a
     * completed sign-in with a null payload.
     */
    public void makeSigned() {
        String url = HttpEqClient.Sign.getSignCredit();
        RequestParams requestParams = new RequestParams();
        requestParams.add("phone", TokenResponseEntity.getUserName());
        requestParams.add("user_id", getUser_id());
        HttpEqClient.post(url,requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:failure [" + statusCode + "]" + responseString);
                String errorStr= getErrorStr(responseString);
                EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.MAKE_SIGNED, 1, errorStr));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:succeed [" + statusCode + "]" + responseString);
                EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.MAKE_SIGNED, 0, null));
            }
        });
    }


    public void getSignin() {

        // The user id is appended to the query string as is, with no URL encoding.
        String url = HttpEqClient.Sign.getSignCredit() + "?user_id=" + getUser_id();

        HttpEqClient.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:failure [" + statusCode + "]" + responseString);
                String errorStr= getErrorStr(responseString);
                EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.GET_SIGNIN, 1, errorStr));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:succeed [" + statusCode + "]" + responseString);
                try {
                    SigninBean datas = JSON.parseObject(responseString,
                            SigninBean.class);
                    // If the body parses to null or parsing throws, no event is posted, so a
                    // subscriber waiting for GET_SIGNIN hears nothing in that case.
                    if (datas != null) {
                        EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.GET_SIGNIN, 0, datas));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 兑换
    public void exchange(int scores, String phone) {

        String url = HttpEqClient.Sign.getExchange();
        RequestParams params = new RequestParams();
        // The credit amount is put as an int, and the phone is the one passed by the caller, not
        // the one from the token.
        params.put("credit", scores);
        params.put("phone", phone);
        params.put("user_id", getUser_id());
        LogUtil.d(params.toString());
        HttpEqClient.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:failure [" + statusCode + "]" + responseString);
                String errorStr= getErrorStr(responseString);
                EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.SCORES_EXCHANGE, 1, errorStr));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:succeed [" + statusCode + "]" + responseString);
                try {
                    JSONObject obj = JSON.parseObject(responseString);
                    // A successful HTTP reply can still be a refusal: a status whose text is "0"
                    // is posted as failure with the server's message, and any other status as
                    // success. For example, the body {"status":0,"message":"x"} posts code 1 with
                    // "x". If status or message is absent, toString on null throws, the catch
                    // prints it, and no event is posted.
                    if (obj.get("status").toString().equals("0")) {
                        EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.SCORES_EXCHANGE, 1, obj.get("message").toString()));
                    } else {
                        EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.SCORES_EXCHANGE, 0, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 兑换记录
    public void getExchangeRecord() {

        // Same shape as getSignin: the user id goes in the query string, the body is parsed as
        // ExchangeRecordBean, and nothing is posted when parsing fails or yields null.
        String url = HttpEqClient.Sign.getExchangeHistory() + "?user_id="
                + getUser_id();
        HttpEqClient.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:failure [" + statusCode + "]" + responseString);
                String errorStr= getErrorStr(responseString);
                EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.GET_EXCHANGE_HISTORY_LIST, 1, errorStr));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLogger.getLogger().d("ActivityManager:queryInviteRecord:succeed [" + statusCode + "]" + responseString);
                try {
                    ExchangeRecordBean datas = JSON.parseObject(responseString, ExchangeRecordBean.class);
                    if (datas != null) {
                        EventBus.getDefault().post(new SigninEvent(SigninEvent.EventType.GET_EXCHANGE_HISTORY_LIST, 0, datas));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public String getSignUrl() {
        return "signin/v1";
    }

    /**
     * Read fresh from the token on every call, so each request carries the user id current when it
     * is built, not one cached here.
     */
    public String getUser_id() {
        return TokenResponseEntity.getTokenInstance().getUser_id();
    }


}
