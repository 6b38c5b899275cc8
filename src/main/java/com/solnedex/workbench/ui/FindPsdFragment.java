/*
 * Runs the password-recovery form: the user enters a phone number, requests a verification code,
 * then submits that code with a new password typed twice. Both actions check the fields locally,
 * refresh the shared network status, show the loading view and call MainBusinessManager with this
 * fragment as callback. onResponse hides the loading view and shows the server message. When a
 * code has been sent, onResponse posts to mHandler, which saves the phone, disables the code
 * button and starts TimerTask. TimerTask's per-second messages to timeHandler relabel the button
 * until onPostExecute re-enables it about 30 seconds later. Each of the four text fields has a
 * clear icon that text and focus listeners show or hide.
 */
package com.solnedex.workbench.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.util.ProgressDialogFactory;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.request.NetRequest;

/**
 * Must be hosted by LoginActivity, because onCreateView casts getActivity() to it. It also acts as
 * the NetRequest callback for both requests, which onResponse tells apart by request code.
 */
public class FindPsdFragment extends Fragment implements View.OnClickListener, NetRequest.NetRequestCallBack {

    Button ver;
    EditText userName, code, psd,r_psd;
    /**
     * Countdown task for the code button; mHandler creates a new one after each successful code
     * request.
     */
    TimerTask timer;
    LoadStateView loading;
    /**
     * Hosting activity, set in onCreateView before init runs; used for toasts, dialogs and the
     * prefilled mobile number.
     */
    LoginActivity activity;

    /**
     * Message code read by mHandler, not a request code. It shares the value 0 with
     * REQUEST_CODE_GET_VERIFY, but the two are read by different switches.
     */
    public static final int ACTIVATEREQUEST_SUCCESS = 0;
    /**
     * Base label of the code button; the countdown appends "(n)" to it and onPostExecute puts it
     * back unchanged.
     */
    private static String PASSWORD_TEXT = "获取验证码";
    /**
     * Request codes are passed to MainBusinessManager and come back as requestCode in onResponse,
     * which switches on them.
     */
    public static final int REQUEST_CODE_GET_VERIFY = 0;//获取验证码
    public static final int REQUEST_CODE_FIND_PWD = 1;//找回密码并登陆

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root are not resolved
        // against container; the fragment manager attaches the returned view.
        final View view = inflater.inflate(R.layout.frg_findpsd, null);
        // The cast happens before init because init reads activity.mobile.
        activity = (LoginActivity) getActivity();
        init(view);
        return view;
    }

    protected void init(final View view) {
        view.findViewById(R.id.confim).setOnClickListener(this);
        ver = (Button) view.findViewById(R.id.btn_ver);
        ver.setOnClickListener(this);

        userName = (EditText) view.findViewById(R.id.et_userName);
        // Prefills the phone from the host activity. The text watchers are only added further
        // down, so this setText does not toggle the clear icon.
        userName.setText(activity.mobile);
        code = (EditText) view.findViewById(R.id.et_code);
        psd = (EditText) view.findViewById(R.id.psd);
        r_psd = (EditText) view.findViewById(R.id.r_psd);
        loading = (LoadStateView) view.findViewById(R.id.loading);
        loading.setBackgroundColor(getResources().getColor(R.color.loading));
        loading.setNullMsg();
        view.findViewById(R.id.nocode).setOnClickListener(this);

        final ImageView iv_et_delete ;
        final ImageView iv_et_delete2 ;
        final ImageView iv_et_delete3 ;
        final ImageView iv_et_delete4 ;
        iv_et_delete = (ImageView) view.findViewById(R.id.iv_et_delete);
        iv_et_delete2 = (ImageView) view.findViewById(R.id.iv_et_delete2);
        iv_et_delete3 = (ImageView) view.findViewById(R.id.iv_et_delete3);
        iv_et_delete4 = (ImageView) view.findViewById(R.id.iv_et_delete4);
        iv_et_delete.setOnClickListener(this);
        iv_et_delete2.setOnClickListener(this);
        iv_et_delete3.setOnClickListener(this);
        iv_et_delete4.setOnClickListener(this);
        // Each of the four watchers shows its field's clear icon while the field is non-empty and
        // hides it once the field is emptied, for example after a tap on the clear icon sets the
        // text to "".
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(userName.getText().toString())) {
                    iv_et_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete.setVisibility(View.GONE);
                }
            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(code.getText().toString())) {
                    iv_et_delete2.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete2.setVisibility(View.GONE);
                }
            }
        });
        psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(psd.getText().toString())) {
                    iv_et_delete3.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete3.setVisibility(View.GONE);
                }
            }
        });
        r_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(r_psd.getText().toString())) {
                    iv_et_delete4.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete4.setVisibility(View.GONE);
                }
            }
        });
        // The focus listeners also tie the icon to focus: a field that loses focus hides its icon
        // even if text remains, and a field that gains focus shows its icon only when it holds
        // text.
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(userName.getText().toString())) {
                    iv_et_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete.setVisibility(View.GONE);
                }
            }
        });
        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(code.getText().toString())) {
                    iv_et_delete2.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete2.setVisibility(View.GONE);
                }
            }
        });
        psd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(psd.getText().toString())) {
                    iv_et_delete3.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete3.setVisibility(View.GONE);
                }
            }
        });
        r_psd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(r_psd.getText().toString())) {
                    iv_et_delete4.setVisibility(View.VISIBLE);
                } else {
                    iv_et_delete4.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(final View v) {
        // Routes taps from the confirm button, the code button, the no-code link and the four
        // clear icons; each clear icon empties only its own field.
        switch (v.getId()) {
            case R.id.confim:
                changePsd();
                break;
            case R.id.iv_et_delete:
                userName.setText("");
                break;
            case R.id.iv_et_delete2:
                code.setText("");
                break;
            case R.id.iv_et_delete3:
                psd.setText("");
                break;
            case R.id.iv_et_delete4:
                r_psd.setText("");
                break;
            case R.id.btn_ver:
                getVarcode();
                break;
            case R.id.nocode:
                ProgressDialogFactory.showNocode(activity);
                break;
        }
    }

    /**
     * The checks run in this order and stop at the first failure, each with its own toast: empty
     * phone, phone not 11 characters long, empty code, password shorter than 4 after trimming,
     * then a repeat that does not match. Here the phone is checked only for emptiness and length,
     * not for digits or format as in getVarcode.
     */
    public void changePsd() {
        final String mobile = userName.getText().toString();
        if (mobile.equals("")) {
            ToastUtils.showCenter(activity, "手机号码不能为空");
        } else if (mobile.length() != 11) {
            ToastUtils.showCenter(activity, "手机号码位数必须为11位！请重新输入！");
        } else {
            final String scode = code.getText().toString();
            if (scode.equals("")) {
                ToastUtils.showCenter(activity, "请输入有效验证码");
            } else {
                final String password = psd.getText().toString().trim();
                // The password is trimmed before the rule "at least 4 characters" is applied. The
                // repeat field is then trimmed too and compared against that trimmed value.
                if (password.equals("") || password.length() < 4) {
                    ToastUtils.showCenter(activity, "密码不符合规则，请重新输入");
                } else if (!password.equals(r_psd.getText().toString().trim())) {
                    ToastUtils.showCenter(activity, "两次密码不一致");
                } else {
                    // The code is stored in CacheData before the network check, so it is kept even
                    // when no request is sent.
                    CacheData.authCode = scode;
                    // Refreshes the shared network status. The value "close" means there is no
                    // connection, and then a dialog is shown instead of sending.
                    BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(activity);
                    if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                        loading.setVisibility(View.VISIBLE);
                        // The result arrives in onResponse under REQUEST_CODE_FIND_PWD, which also
                        // hides the loading view shown just above.
                        MainBusinessManager.findPwdBack(REQUEST_CODE_FIND_PWD, mobile, scode, password, this);
                    } else {
                        DialogUtil.showLoginNetWorkDialog(activity, "请检查您的网络是否开启");
                    }
                }
            }
        }
    }

    /**
     * Checks the phone more strictly than changePsd: it must be non-empty, exactly 11 characters,
     * digits only, and then pass Config.checkMobileNumber. For example, "1381234567a" passes the
     * length check but fails the digit check. Any exception is printed and dropped.
     */
    public void getVarcode() {
        try {
            if (userName.getText().toString().equals("")) {
                ToastUtils.showCenter(activity, "手机号码不能为空");
            } else if (userName.getText().toString().length() != 11) {
                ToastUtils.showCenter(activity, "手机号码位数必须为11位！请重新输入！");
            } else if (!userName.getText().toString().matches("\\d*")) {
                ToastUtils.showCenter(activity, "号码必须为数字");
            } else if (!Config.checkMobileNumber(userName.getText().toString())) {
                ToastUtils.showCenter(activity, "手机号码格式不正确");
            } else {
                BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(activity);
                if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                    loading.setVisibility(View.VISIBLE);
                    // The result comes back in onResponse under REQUEST_CODE_GET_VERIFY; a 2452
                    // there starts the countdown.
                    MainBusinessManager.getVerifyCode(REQUEST_CODE_GET_VERIFY, userName.getText().toString().trim(), this);
                } else {
                    DialogUtil.showLoginNetWorkDialog(activity, "请检查您的网络是否开启");
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down thirty one-second steps on a background thread. It posts each remaining count to
     * timeHandler, because the button may only be changed on the main thread.
     */
    private class TimerTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(final String... arg0) {
            // The count is sent after each sleep, so the label reads "(30)" one second after the
            // start and "(1)" after thirty seconds; onPostExecute then resets it at once. An
            // interrupt only cuts that second short, and the loop goes on.
            for (int i = 30; i > 0; i--) {
                try {
                    Thread.sleep(1000L);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
                timeHandler.sendEmptyMessage(i);
            }
            isTimerTask = false;
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            // Runs on the main thread after doInBackground returns. It restores the plain label
            // and re-enables the button that mHandler disabled.
            ver.setText(PASSWORD_TEXT);
            ver.setEnabled(true);
            super.onPostExecute(result);
        }

    }

    private boolean isTimerTask = false;

    /**
     * Created with the no-argument Handler constructor while the fragment is built, so it is bound
     * to that thread's looper, the main thread, and handleMessage may touch views. msg.what
     * carries the seconds left.
     */
    private final Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            try {
                final int i = msg.what;
                ver.setText(PASSWORD_TEXT + "(" + i + ")");
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Also bound to the main thread. It handles only ACTIVATEREQUEST_SUCCESS, which onResponse
     * posts when a code has been sent.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            try {
                switch (msg.what) {

                    case ACTIVATEREQUEST_SUCCESS:
                        ToastUtils.showCenter(activity, "验证码已发送，请注意查收短信");
                        // Saves the status and the phone in Config before the countdown starts.
                        // The button stays disabled until TimerTask's onPostExecute.
                        Config.saveStatus(1);
                        Config.savePhone(userName.getText().toString());
                        ver.setEnabled(false);
                        timer = new TimerTask();
                        // executeOnExecutor exists only from API 11. On older devices execute() is
                        // used instead. The pool keeps the 30-second countdown from holding up the
                        // app's other tasks, which the serial executor runs one at a time.
                        if (Build.VERSION.SDK_INT >= 11)
                            timer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        else
                            timer.execute("");
                        break;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every response hides the loading view first. Only response codes 2451 and 2452 show the
     * server message; any other code shows nothing. A sent verification code (2452) also starts
     * the resend countdown through mHandler.
     */
    @Override
    public void onResponse(final int requestCode, final int responseCode, final String msg) {
        loading.setVisibility(View.GONE);
        switch (requestCode) {
            case REQUEST_CODE_GET_VERIFY:
                switch (responseCode) {
                    case 2451:
                        ToastUtils.showCenter(getContext(), msg);
                        break;
                    case 2452:
                        ToastUtils.showCenter(getContext(), msg);
                        mHandler.sendEmptyMessage(ACTIVATEREQUEST_SUCCESS);
                        break;
                }
                break;
            case REQUEST_CODE_FIND_PWD:
                switch (responseCode) {
                    case 2451:
                        ToastUtils.showCenter(getContext(), msg);
                        break;
                    case 2452:
                        ToastUtils.showCenter(getContext(), msg);
                        break;
                }
                break;
        }
    }
}
