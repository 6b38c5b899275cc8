/*
 * Receives results from the WeChat SDK. The SDK launches this activity with an intent, and
 * handleIntent dispatches it to onResp. Each payment response is turned into pay info by
 * PayResultParser and posted on the default EventBus inside an EventWeixinAuth, before the error
 * code is looked at. The activity then finishes for pay, auth and send-message results whose code
 * is OK, auth-denied or user-cancel, and a cancelled or denied payment also shows a short toast.
 * Other codes or command types leave it open.
 */
package com.solnedex.workbench.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belrebex.component.util.PayResultParser;
import com.belrebex.router.model.EventWeixinAuth;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    /**
     * Creates the API object on first use from the application context, so the activity itself is
     * not retained, and registers the app id before the object is used.
     */
    private IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from handling the launch intent is swallowed, which leaves the
            // activity open without a response.
            getWxApi(getApplicationContext()).handleIntent(getIntent(), this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the newest intent before it is handled.
        setIntent(intent);
        getWxApi(getApplicationContext()).handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp instanceof PayResp) {
            PayResp payResp = (PayResp) resp;
            // The event is posted for every PayResp, including cancelled or failed ones, so
            // subscribers must check the pay info themselves.
            EventWeixinAuth event = new EventWeixinAuth("");
            event.payInfo = PayResultParser.parse(payResp);
            EventBus.getDefault().post(event);
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        Toast.makeText(this, "您未完成支付", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        finish();
                        break;
                }
                break;
        }
    }
}
