/*
 * Runs a phone-and-password login as a chain of asynchronous requests. login() checks the two
 * fields and the network, then asks MainBusinessManager.getOauthInfo for a token with the encoded
 * credentials. onResponse handles that reply (request 2448); on its 2452 branch it asks for the
 * user's info with LOGIN_REQUEST_CODE, and a 2452 reply to that calls downLoadContacts. On contact
 * success, downLoadContacts starts MailPollService and then either starts BackGroundService or
 * opens MainActivity. The receiver registered in onCreateView finishes the flow from that
 * service's broadcasts. The steps share the static Holder views, LoginActivity.instance's welcome
 * and progress views, and CacheData.user, which login() clears first.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.tt.tools.RegexTools;
import com.melmemex.tt.tools.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.mail.MailPollService;
import com.solnedex.workbench.ui.util.ProgressHandle;
import com.solnedex.workbench.ui.util.ToastUtil;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.service.AccountManager;
import com.solnedex.workbenck.data.service.AddressBookManager;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.solnedex.workbenck.data.utils.common.LogUtils;

/**
 * 登录页
 *
 */
public class LoginFragment extends Fragment implements View.OnClickListener, NetRequest.NetRequestCallBack {
    protected static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Set in onAttach and used for toasts, navigation and the host's mobile field, so it is valid
     * only while the fragment is attached.
     */
    private LoginActivity activity;

    /**
     * Root of the inflated layout; findViewById below delegates to it, so lookups work only after
     * onCreateView has assigned it.
     */
    View view;

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Overlay shown while the token request is pending; each token and user-info reply branch
     * hides it again.
     */
    private LoadStateView loading = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_login, null);
        // Must run after view is assigned, because initView finds every widget through view.
        initView();
        // These three actions are exactly the ones receiverService distinguishes; an action left
        // out here would never reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_account_conflict");
        filter.addAction("login_fail");
        filter.addAction("login_success");
        // The three-argument overload with an export flag exists only from API 33, so older
        // versions use the two-argument form; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiverService, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiverService, filter);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any activity other than LoginActivity.
        this.activity = (LoginActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(receiverService);
    }

    /**
     * Static slots let the listeners, network callbacks and onClick reach the input fields;
     * initView reassigns phone and password each time the view is built.
     */
    private static class Holder {
        public static TextView bloc;
        public static TextView unity;
        public static EditText phone;
        public static EditText password;
    }

    public void initView() {
        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setBackgroundColor(getResources().getColor(R.color.loading));
        loading.setNullMsg();
        Holder.password = (EditText) findViewById(R.id.et_password);
        Holder.phone = (EditText) findViewById(R.id.et_userName);
        // Moves the cursor after any text already in the phone field instead of leaving it at the
        // start.
        Holder.phone.setSelection(Holder.phone.getText().length());
        findViewById(R.id.findpsd).setOnClickListener(this);
        findViewById(R.id.activation).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        final ImageView iv_et_delete = (ImageView) findViewById(R.id.iv_et_delete);
        final ImageView iv_et_delete2 = (ImageView) findViewById(R.id.iv_et_delete2);
        iv_et_delete.setOnClickListener(this);
        iv_et_delete2.setOnClickListener(this);

        // Shows the phone clear icon whenever the field holds text and hides it once the field is
        // emptied.
        Holder.phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(Holder.phone.getText().toString())) {
                    iv_et_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete.setVisibility(View.GONE);
                }
            }
        });

        Holder.password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(Holder.password.getText().toString())) {
                    iv_et_delete2.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete2.setVisibility(View.GONE);
                }
            }
        });
        // On losing focus the clear icon is hidden even if text remains, so only the focused field
        // shows its icon.
        Holder.phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(Holder.phone.getText().toString())) {
                    iv_et_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete.setVisibility(View.GONE);
                }
            }
        });
        Holder.password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(Holder.password.getText().toString())) {
                    iv_et_delete2.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * getLoginUserInfo is called with the literal 0, which equals this value, so its reply lands
     * in the LOGIN_REQUEST_CODE case of onResponse.
     */
    public static final int LOGIN_REQUEST_CODE = 0;


    public void login() {
        try {
            // 重置清除用户登录信息
            if (CacheData.user != null)
                CacheData.user = null;
            // The checks run in order and only the first failing one is shown: an empty phone
            // reports the missing number, not the length. "12345678901" passes all four, while
            // "1234567890a" passes the length check and fails the digits check.
            if (Holder.phone.getText().toString().equals("")) {
                ToastUtil.showBottom(activity, "请输入手机号码");
            } else if (Holder.password.getText().toString().equals("")) {
                ToastUtil.showBottom(activity, "请输入密码");
            } else if (Holder.phone.getText().toString().length() != 11) {
                ToastUtil.showBottom(activity, "手机号码位数必须为11位！请重新输入！");
            } else if (!Holder.phone.getText().toString().matches("\\d*")) {
                ToastUtil.showBottom(activity, "号码必须为数字");
            } else {
                // The result is stored in the shared static BusinessManager.NETWORK_STATUS; only
                // the value "close" stops the request.
                BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(activity);
                if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                    // 登录,首先请求并且获取Token
                    MainBusinessManager.getOauthInfo(DESEncryptUtil.encode(Holder.phone.getText().toString().trim()),
                            DESEncryptUtil.encode(Holder.password.getText().toString().trim()),
                            this);
                    // The overlay is shown right after the request is issued and is hidden by the
                    // token reply handling.
                    loading.setVisibility(View.VISIBLE);
                } else {
                    // 提示用户,没有网络
                    ToastUtil.showBottom(activity, getResources().getString(R.string.netexception));
                }
            }
        } catch (Exception e) {
            // Any exception from validation or from issuing the request is only printed, so the
            // screen stays as it was.
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(int requestCode, int responseCode, String msg) {
        // The outer switch picks the request that produced the reply, and the inner switch picks
        // the reply's response code; codes not listed fall through silently.
        switch (requestCode){
            // 获取Token
            case 2448:
                switch (responseCode) {
                    // 成功
                    case 2452:
                        LogUtils.e("STATE_GET_TOKEN    STATE_RESPONSE_SUCCESS");
                        //进度条
                        LoginActivity.instance.mWelcomeLoading.setVisibility(View.VISIBLE);

                        // Starts the welcome screen's progress handling at the point where the
                        // token has arrived and the longer loading begins.
                        new ProgressHandle().sendEmptyMessage(ProgressHandle.INITIALIZATION);

                        // The small overlay is swapped for the full welcome loading view, which
                        // stays up until contacts or the broadcast outcome arrive.
                        loading.setVisibility(View.GONE);
                        //通过Token获取登录用户信息
                        MainBusinessManager.getLoginUserInfo(
                                0,
                                TokenResponseEntity.getTokenInstance().getUser_id(),
                                Holder.phone.getText().toString().trim(),
                                this,
                                true);
                        break;


                    // 出错
                    case 2451:
                        LogUtils.e("STATE_GET_TOKEN    STATE_RESPONSE_ERROR   " + msg);
                        if (loading.getVisibility() == View.VISIBLE) {
                            loading.setVisibility(View.GONE);
                        }
                        LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                        ToastUtil.showBottom(activity, msg);
                        break;

                    // 登出
                    case 2457:
                        LogUtils.e("STATE_GET_TOKEN    STATE_RESPONSE_LOGOUT   " + msg);
                        if (loading.getVisibility() == View.VISIBLE) {
                            loading.setVisibility(View.GONE);
                        }
                        LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                        break;
                }
                break;

            // Reply to the user-info request; only 2452 moves on to downloading contacts, and the
            // others end the flow with a toast.
            case LOGIN_REQUEST_CODE:
                switch (responseCode){
                    case 2452:
                        LogUtils.e("LOGIN_REQUEST_CODE    STATE_RESPONSE_SUCCESS   " + msg);
                        downLoadContacts();
                        break;

                    case 2451:
                        if (loading.getVisibility() == View.VISIBLE) {
                            loading.setVisibility(View.GONE);
                        }
                        LogUtils.e("LOGIN_REQUEST_CODE    STATE_RESPONSE_ERROR   " + msg);
                        ToastUtil.showBottom(activity, msg);
                        LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                        break;
                    case 2457:
                        if (loading.getVisibility() == View.VISIBLE) {
                            loading.setVisibility(View.GONE);
                        }
                        LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                        LogUtils.e("LOGIN_REQUEST_CODE    STATE_RESPONSE_LOGOUT   " + msg);
                        ToastUtil.showBottom(activity, msg);
                        break;
                }
                break;
        }

    }



    public static final int DOWNLOAD_DATA_SUCCESS = 11;
    /**
     * Request code passed to both contact downloads; their inline callbacks switch on responseCode
     * only.
     */
    public static final int REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS = 1;
    public static final int NET_TIMEOUT = 9;
    public static final int GET_CONTACT_SUCCESS = 2;
    public static final int SYSTEM_ERROR = 3;
    public static final int NETWORK_ANOMALY_ERROR = 4;

    /**
     * 下载企业通讯录,成功后启动小溪登录服务
     */
    public void downLoadContacts() {
        // 设置Bugly的用户ID
        if (RegexTools.isMobile(TokenResponseEntity.getUserName())) {
            // The CrashReport user ID joins the app_key property and the user name with "#", e.g.
            // app_key "wb" and name "12345678901" give "wb#12345678901". It is set only when
            // RegexTools.isMobile accepts the name.
            CrashReport.setUserId(PropertiesUtil.getProperties("app_key") + "#" + TokenResponseEntity.getUserName());
        }
        /**** 判断是否联网 ****/
        if (CommonUtils.isNetWork(TApplication.context)) {
            try {

                // If CacheData.user is still null here, reading JTID throws NullPointerException,
                // which the catch below turns into hiding the welcome view.
                MainBusinessManager.getFirmContacts(REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS, CacheData.user.JTID, new NetRequest.NetRequestCallBack() {
                    @Override
                    public void onResponse(int requestCode, int responseCode, String msg) {
                        // The reply can arrive after the fragment has detached; returning early
                        // avoids calling getActivity()-based methods on null.
                        if (getActivity() == null) {
                            return;
                        }
                        switch (responseCode) {
                            case 2452:

                                MailPollService.startService(getActivity());

                                // If BackGroundService.isLoad is already set, the service is not
                                // started again and MainActivity opens at once. Otherwise
                                // navigation waits for receiverService to get login_success.
                                if (!BackGroundService.isLoad) {
                                    Intent mIntent = new Intent(getActivity(), BackGroundService.class);
                                    // 登录账号
                                    String loginName = ((EditText) findViewById(R.id.et_userName)).getText().toString().trim();
                                    mIntent.putExtra("userName", loginName);
                                    // The service logs in with the phone number typed on this
                                    // screen and a password read from the IM_PWD property, not the
                                    // one the user entered.
                                    mIntent.putExtra("passWord", PropertiesUtil.getProperties("IM_PWD"));
                                    getActivity().startService(mIntent);
                                } else {
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                    activity.finish();
                                }
                                break;
                            // On 2451 only the welcome view is hidden, with no toast; other codes
                            // change nothing.
                            case 2451:
                                // 获取不到联系人,欢迎页消失
                                LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                                break;
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
            }
            // 如果网络不通欢迎页面消失,提示用户无网络
        } else {
            // Without a network the contacts request is never sent, so the welcome view is dropped
            // and a centred toast explains why.
            LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
            ToastUtils.showCenter(getContext(), "网络已断开,请检查网络设置");
        }
    }

    /**
     * Fetches firm contacts through AddressBookManager, using the firm id of AccountManager's
     * login account and "0" as the third argument, and then starts BackGroundService like
     * downLoadContacts does.
     */
    public void greenDaoUserLogin() {
        AddressBookManager.getFirmContacts(REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS, AccountManager.getLoginAccount().getFirmId(), "0", new NetRequest.NetRequestCallBack() {
            @Override
            public void onResponse(int requestCode, final int responseCode, final String msg) {
                // Every branch touches views, so the handling is posted to the UI thread whatever
                // thread delivers the reply.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (responseCode) {
                            case 2452:
                                LogUtils.e("登录小溪");
                                if (!BackGroundService.isLoad) {
                                    Intent mIntent = new Intent(getActivity(), BackGroundService.class);
                                    // 登录账号
                                    String loginName = ((EditText) findViewById(R.id.et_userName)).getText().toString().trim();
                                    mIntent.putExtra("userName", loginName);
                                    mIntent.putExtra("passWord", PropertiesUtil.getProperties("IM_PWD"));
                                    getActivity().startService(mIntent);
                                } else {
                                    // When BackGroundService.isLoad is already set, this path
                                    // finishes the activity and opens nothing else.
                                    activity.finish();
                                }
                                break;
                            case 2451:
                                loading.setVisibility(View.GONE);
                                loading.setMsg(msg);
                                LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                                break;
                            // 下载进度
                            case 2454:
                                // Progress replies (2454) copy msg into both the welcome progress
                                // text and the overlay and can arrive several times before a final
                                // code.
                                LoginActivity.instance.mProgressText.setText(msg);
                                loading.setMsg(msg);
                                break;
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The clear icons empty their field; the TextWatchers then hide the icon because the
            // text is now empty.
            case R.id.iv_et_delete:
                Holder.phone.setText("");
                break;
            case R.id.iv_et_delete2:
                Holder.password.setText("");
                break;
            // The flag is set on the first press, and login() runs on every press whether the flag
            // was already set or not.
            case R.id.login:
                    if (!isVoipIsLogin) {
                        isVoipIsLogin = true;
                }
                login();
                break;
            case R.id.findpsd:
                // The find-password and activation buttons act the same way: they switch the
                // host's content and hand it the trimmed phone text.
                activity.switching();
                activity.mobile = Holder.phone.getText().toString().trim();
                break;
            case R.id.activation:
                activity.switching();
                activity.mobile = Holder.phone.getText().toString().trim();
                break;
        }
    }

    boolean isVoipIsLogin = false;

    // 监听小溪登录结果的广播
    private BroadcastReceiver receiverService = new BroadcastReceiver() {
        // Set when a conflict broadcast arrives; nothing shown resets it, so it stays true for the
        // receiver's lifetime.
        boolean conflict = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A successful service login opens MainActivity and finishes the login activity, which
            // ends the whole chain started in login().
            if ("login_success".equals(action)) {
                loading.setVisibility(View.GONE);
                LogUtils.v("CmChatDemoConstant.ACTION_LOGIN_SUCCESS   小溪登录成功");
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            } else {
                if ("login_fail".equals(action)) {
                    loading.setVisibility(View.GONE);
                    // The failure text comes from the login_fail_reason extra and is shown as a
                    // toast after the welcome view is hidden.
                    String errorMsg = intent.getStringExtra("login_fail_reason");
                    LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                    ToastUtil.showBottom(activity, errorMsg);
                    LogUtils.v("CmChatDemoConstant.ACTION_LOGIN_FAIL   " + errorMsg);
                } else if ("login_account_conflict".equals(action)) {
                    // A conflict hides only the welcome view; the overlay keeps whatever
                    // visibility it had.
                    LoginActivity.instance.mWelcomeLoading.setVisibility(View.GONE);
                    conflict = true;
                    ToastUtil.showBottom(activity, "你的账号出现登录冲突，建议稍后再试！");
                }
            }
        }
    };
}
