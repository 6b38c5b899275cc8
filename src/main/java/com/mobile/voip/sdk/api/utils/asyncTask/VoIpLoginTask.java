/*
 * Registers an account with the VoIP server in the background and reports success or a failure
 * code to a login callback. The constructor takes the credentials from the map. doInBackground
 * validates them, checks the network, calls RegisterUtil.register, then polls SipJni.getchstate(0)
 * to reach a final code. onPostExecute delivers that code on the UI thread, where 50 means success
 * and any other value goes to onLoginFailed.
 */
package com.mobile.voip.sdk.api.utils.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solnedex.workbench.common.utils.MyLogger;
import com.mobile.voip.sdk.api.utils.NetworkUtil;
import com.mobile.voip.sdk.api.utils.RegisterSchdule;
import com.mobile.voip.sdk.api.utils.RegisterUtil;
import com.mobile.voip.sdk.api.utils.StringUtils;
import com.mobile.voip.sdk.callback.VoIpLoginCallBack;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.model.AccountSave;
import com.suwoit.sip.android.SipJni;

import java.util.Map;

public class VoIpLoginTask extends AsyncTask<String, Integer[], Integer> {
    private static final MyLogger sLogger = MyLogger.getLogger(VoIpLoginTask.class.getSimpleName());

    private String mAccount;
    private String mPassword;
    private Context mContext;

    private VoIpLoginCallBack mVoIpCallBack = null;
    private RegisterSchdule.SchduleCallBack mSchduleCallBack = null;
    public VoIpLoginTask(Context context, Map<String, String> map, VoIpLoginCallBack callBack, RegisterSchdule.SchduleCallBack schduleCallBack) {
        mContext = context;

        // A missing key leaves its field null. A non-empty account is lowercased, so mixed-case
        // input is registered in lower case.
        mAccount = map.get("account");
        mPassword = map.get("password");

        if (!TextUtils.isEmpty(mAccount)) {
            mAccount = mAccount.toLowerCase();
        }
        mVoIpCallBack = null;
        mSchduleCallBack = null;
        mVoIpCallBack = callBack;
        mSchduleCallBack = schduleCallBack;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(String... params) {
        int result;

        // Credentials are stored in the static AccountSave before validation, so even rejected
        // values end up there.
        AccountSave.account = mAccount;
        AccountSave.passWord = mPassword;

        if (!StringUtils.checkUserName(mAccount) || !StringUtils.checkPassWord(mPassword, false)) {
            sLogger.e("用户名或者密码不合法，密码6~32位");
            // 52 is the same code used for register result -2 and SIP state 0xb.
            result = 52;
        } else {
            if (NetworkUtil.isNetworkConnected(mContext)) {
                String voipService = VoIpConfig.getAddress1v1();
                sLogger.w("start to register by:" + VoIpConfig.getAddress1v1() + ":" + VoIpConfig.getPort());
                sLogger.w("the init state:" + SipJni.getchstate(0));
                int i = RegisterUtil.register(mContext, StringUtils.getStringWithAppkey(mAccount), mPassword, voipService);
                sLogger.w("after register,become state:" + SipJni.getchstate(0));
                // A non-zero register result ends the task at once without polling: 6 maps to
                // success 50, -2 to 52 and anything else to 51.
                if (i != 0) {
                    if (i == 6) {
                        return 50;
                    } else if (i == -2) {
                        return 52;
                    } else {
                        return 51;
                    }
                } else {
                    // A 5200 ms budget polled in 200 ms steps, so the state is read at most 26
                    // times.
                    long timeOut = 2600 * 2;
                    // poll the SIP state until it leaves the pending state or the wait runs out
                    while (true) {
                        try {
                            sLogger.d("try sleep 200ms");
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the sleep short; the budget is still reduced
                            // by 200.
                            e.printStackTrace();
                        }
                        timeOut -= 200;
                        i = SipJni.getchstate(0);
                        // State 0xa keeps the loop going. States 0 and 0xb return immediately, and
                        // any other state breaks out with its raw value.
                        if (i == 0) {
                            return 50;
                        } else if (i == 0xb) {
                            return 52;
                        } else if (timeOut <= 0) {
                            sLogger.w("after 3s, result:" + i);
                            // If the budget runs out while the state is still 0xa, 55 is returned
                            // directly. A different state at that moment goes on to the mapping
                            // below.
                            if (i == 0xa) {
                                return 55;
                            } else {
                                result = i;
                            }

                            break;
                        } else if (i != 0xa) {
                            result = i;
                            break;
                        }
                    }
                }
                sLogger.w("final result:" + result);
                // map the final SIP state to a login result code
                switch (result) {
                    case 11:
                    case -2:
                        result = 52;
                        break;

                    case 10:
                        result = 53;
                        break;

                    case 22:
                        result = 54;
                        break;

                    case -1:
                        result = 51;
                        break;
                    case 0:
                        result = 50;
                        break;

                    default:
                        result = 51;
                        break;
                }
            } else {
                // No network gives 54 without contacting the server, the same code as SIP state
                // 22.
                result = 54;
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Nothing is reported when no login callback was given. On success, the schedule callback
        // runs before onLoginSuccess.
        if (mVoIpCallBack != null) {
            if (result == 50) {
                if(mSchduleCallBack != null){
                    mSchduleCallBack.schduleCallBack();
                }
                sLogger.e("onLoginSuccess");
                mVoIpCallBack.onLoginSuccess();
            } else {
                sLogger.e("onLoginFailed," + result);
                mVoIpCallBack.onLoginFailed(result);
            }
        }
    }
}
