/*
 * Screen of extra settings: an SMS push toggle, entries to the SMS, dual-card and call-reminder
 * screens, a password change sent to the server, and a data clean that logs the user out. The
 * annotation framework injects the views and afterViews wires them, and onResume copies the stored
 * "isSmsPush" flag into the toggle. A valid new password shows the loading view and goes to
 * MainBusinessManager.changePwd with this activity as the callback. onResponse hides the loading
 * view and, on code 2452, runs the same logout-and-reset sequence that the clean action runs. Both
 * sequences are posted through the shared Handler with a 10 ms delay.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.littlec.sdk.manager.CMIMHelper;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.dialog.EditDialog;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.service.User_typeUtile;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description:<p>更多设置界面</p>
 */
@EActivity(R.layout.activity_set_of_more)
public class SetOfMoreActivity extends AppCompatActivity implements NetRequest.NetRequestCallBack{

    @ViewById(R.id.toolBar)
    BaseToolbar toolbar;
    @ViewById(R.id.loading)
    LoadStateView loading;
    /**
     * Shows the "isSmsPush" preference; its listener writes every change back, and onResume
     * reloads it.
     */
    @ViewById(R.id.tb_switch_of_sms_push)
    ToggleButton smsPushSwitch;
    @ViewById(R.id.set_psd)
    RelativeLayout mSetPsd;
    @ViewById(R.id.set_sk)
    RelativeLayout mSetSk;
    @ViewById(R.id.set_zw)
    RelativeLayout mSetZw;

    /**
     * Last value read from the preference in onResume; starts true, the same default the
     * preference read uses.
     */
    boolean smsPushSP = true;

    /**
     * Created with the looper of the thread that builds the activity, so the delayed runnables
     * below run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    @AfterViews
    public void afterViews() {
        // Runs once the injected views are bound; initViews sets visibility before init attaches
        // the toggle listener.
        initViews();
        init();
    }

    private void initViews() {
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden at start; it is shown only while a password request or a clean is in progress.
        loading.setVisibility(View.GONE);

        boolean isJT = User_typeUtile.isJTUser(this);
        // Without dual-card support the dual-card row is hidden; the lookup by id and the injected
        // field point to the same set_sk view.
        if(!TApplication.isDual){
            findViewById(R.id.set_sk).setVisibility(View.GONE);
            mSetSk.setVisibility(View.GONE);
        }
        // For JT users the password and SMS rows are shown only when the stored status is 2; for
        // other users their visibility from the layout is left untouched.
        if(isJT){
            if(Config.getStatus()==2){
                mSetPsd.setVisibility(View.VISIBLE);
                mSetZw.setVisibility(View.VISIBLE);
            }else{
                mSetPsd.setVisibility(View.GONE);
                mSetZw.setVisibility(View.GONE);
            }
        }
    }

    private void init() {
        // Writes the new state to "isSmsPush" on each change. Calling setChecked with the value
        // the button already has does not notify the listener again, so the calls inside do not
        // loop.
        smsPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtils.getInstance(getApplicationContext()).putBoolean("isSmsPush", true);
                    smsPushSwitch.setChecked(true);
                } else {
                    PreferenceUtils.getInstance(getApplicationContext()).putBoolean("isSmsPush", false);
                    smsPushSwitch.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reads with default true, so the toggle shows on when nothing is stored. The listener is
        // already attached by afterViews, so when setChecked here changes the state it writes the
        // same value back.
        smsPushSP = PreferenceUtils.getInstance(getApplicationContext()).getBoolean("isSmsPush", true);
        if (smsPushSP) {
            smsPushSwitch.setChecked(true);
        } else {
            smsPushSwitch.setChecked(false);
        }
        super.onResume();
    }

    /**
     * One handler for the five rows; the annotation framework routes clicks on these ids here.
     */
    @Click({ R.id.set_zw, R.id.set_refuse, R.id.set_psd, R.id.set_clean,R.id.set_sk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_zw:
                startActivity(new Intent(this, PullSmsActivity.class));
                break;
            case R.id.set_sk://双卡设置
                startActivity(new Intent(this, SimSetActivity.class));
                break;
            case R.id.set_refuse:
                startActivity(new Intent(this, CallRemindActivity.class));
                break;
            case R.id.set_psd:
                DialogUtils.editDialog(SetOfMoreActivity.this, "输入新密码", "请输入6到12位密码", new EditDialog.OnConfirmListener() {
                    @Override
                    public void confirm(String content) {
                        try {
                            // Network state is refreshed on every confirm; a status of "close"
                            // stops the request before any validation and shows a network toast.
                            BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(getApplicationContext());
                            if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                                // Checks run in order: empty, then characters (check() and only
                                // digits and letters), then the length 6 to 12 measured on the
                                // trimmed text. For example "abc12" fails with length 5, and
                                // "a@bc1234" fails on '@' before length is looked at.
                                if (content.equals("")) {
                                    ToastUtils.showCenter(SetOfMoreActivity.this, "密码不能为空");
                                } else if (check(content) || !content.matches("[0-9A-Za-z]+")) {
                                    ToastUtils.showCenter(SetOfMoreActivity.this, "密码只能为数字以及英文");
                                } else if (content.trim().equals("") || content.trim().length() < 6 || content.trim().length() > 12) {
                                    ToastUtils.showCenter(SetOfMoreActivity.this, "请输入6到12位密码");
                                } else {
                                    // Stays visible until onResponse hides it, whatever the
                                    // response code.
                                    loading.setVisibility(View.VISIBLE);
                                    // Request code 0 is the one onResponse handles; the stored
                                    // current password, the new text and the user name are passed,
                                    // and this activity receives the reply.
                                    MainBusinessManager.changePwd(0, TokenResponseEntity.getPassword(), content, TokenResponseEntity.getUserName(), SetOfMoreActivity.this);
                                }
                            } else {
                                ToastUtils.showCenter(SetOfMoreActivity.this, "请检测网络是否开启");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UMengUtlis.reportError(getApplicationContext(), e);
                        }
                    }
                });
                break;
            case R.id.set_clean:
                PicHeadUtil.setUmengClick(this, "my_clean");
                // Cleaning runs only from the confirm listener of this dialog.
                DialogUtils.confirmDialog(SetOfMoreActivity.this, "温馨提示", "执行清理后，请重新进入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            UMengUtlis.umengEvent(SetOfMoreActivity.this, "more_clean");
                            loading.setMsg("正在清理数据，请稍候...");
                            loading.setVisibility(View.VISIBLE);
                            // The 10 ms delay hands control back to the UI thread first, so the
                            // loading message can be drawn before the cleanup, which also runs on
                            // the UI thread, starts.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If the loading view was hidden in the meantime, nothing is
                                    // cleaned.
                                    if (loading.getVisibility() == View.VISIBLE) {
                                        int jtid = BusinessManager.getJTID();
                                        try {
                                            // Rows for the current JT id are removed from the two
                                            // tables; a failure is reported and the logout still
                                            // continues.
                                            SQLiteDatabase db = MyDBHelper.getWriteDatabase();
                                            ServerAgent.delete("ZWSMSSET", jtid, db);
                                            ServerAgent.delete("ZWSMSCONTENT", jtid, db);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            UMengUtlis.reportError(getApplicationContext(), e);
                                        }
                                        // The IMSI is cleared and the user saved before the cached
                                        // user is dropped, so the stored record no longer carries
                                        // it.
                                        if (CacheData.user != null) {
                                            try {
                                                CacheData.user.IMSI = "";
                                                BusinessManager.saveUser(CacheData.user);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                UMengUtlis.reportError(getApplicationContext(), e);
                                            }
                                        }
                                        // From here the session is torn down in order: in-memory
                                        // login state, saved status 0, the login screen started,
                                        // application resources released, the database closed, the
                                        // IM account logged out, and application data and key set
                                        // up again.
                                        CacheData.user = null;
                                        CacheData.isLogin = false;
                                        Config.saveStatus(0);
                                        startActivity(new Intent(SetOfMoreActivity.this, LoginActivity.class));
                                        TApplication.getInstance().release();
                                        try {
                                            if (MyDBHelper.getWriteDatabase().isOpen()) {
                                                MyDBHelper.getWriteDatabase().close();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        CMIMHelper.getCmAccountManager().doLogOut();
                                        TApplication.getInstance().initDate();
                                        TApplication.getInstance().initAppKey();
                                        // Stops the background service and clears the two flags
                                        // that record it as loaded and running.
                                        Intent serviceIntent = new Intent(TApplication.getInstance(), BackGroundService.class);
                                        stopService(serviceIntent);
                                        BackGroundService.isLoad = false;
                                        TApplication.isBackGroundServiceRunning = false;
                                        TokenResponseEntity.resetTokenInstance();
                                        // After the token reset, this screen and the main screen,
                                        // when one exists, are closed.
                                        finish();
                                        if (MainActivity.instance != null) {
                                            MainActivity.instance.finish();
                                        }
                                        loading.setVisibility(View.GONE);
                                    }
                                }
                            }, 10L);
                        } catch (Exception e) {
                            // Any exception while starting the clean is shown to the user as a
                            // toast with the exception text.
                            Toast.makeText(SetOfMoreActivity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, null);

                break;
        }
    }

    /**
     * 判断是否包含特殊字符
     */
    public boolean check(String str) {
        // Returns true as soon as one character of the class below occurs anywhere, for example
        // "ab@1" or "密码，1"; null or empty gives false. Characters outside the class, such as '-',
        // '_' or a space, give false here and are left to the caller's letters-and-digits test.
        boolean flag = false;
        try {
            if (null == str || str.equals("") || str.length() <= 0) {
                return flag;
            }
            // The class mixes ASCII punctuation with full-width and Chinese punctuation, so both
            // kinds of input are caught.
            String regEx = "[`~!！@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                flag = true;
            }
        } catch (Exception e) {
            // On an exception the result stays false and the error is reported.
            e.printStackTrace();
            UMengUtlis.reportError(getApplicationContext(), e);
        }
        return flag;
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String result) {
        // The loading view is hidden for every response before the code is looked at.
        loading.setVisibility(View.GONE);
        // Only request code 0, the password change, is handled; other codes do nothing.
        switch (requestCode) {
            case 0:// 修改密码
                switch (responseCode) {
                    // Codes 2451, 2455 and 2457 only show the text the server returned.
                    case 2451:
                        ToastUtils.showCenter(this, result);
                        break;
                    // 2452 is treated as success: a toast, then after 10 ms the same
                    // logout-and-reset steps as the clean action.
                    case 2452:
                        ToastUtils.showCenter(this, "密码修改成功");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the clean action there is no check of the loading view,
                                // and one try block holds every step, so an exception at any step
                                // skips all later steps and is reported.
                                int jtid = BusinessManager.getJTID();
                                try {
                                    SQLiteDatabase db = MyDBHelper.getWriteDatabase();
                                    ServerAgent.delete("ZWSMSSET", jtid, db);
                                    ServerAgent.delete("ZWSMSCONTENT", jtid, db);
                                    if (CacheData.user != null) {
                                        try {
                                            CacheData.user.IMSI = "";
                                            BusinessManager.saveUser(CacheData.user);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            UMengUtlis.reportError(getApplicationContext(), e);
                                        }
                                    }
                                    CacheData.user = null;
                                    CacheData.isLogin = false;
                                    Config.saveStatus(0);
                                    startActivity(new Intent(SetOfMoreActivity.this, LoginActivity.class));
                                    TApplication.getInstance().release();
                                    try {
                                        if (MyDBHelper.getWriteDatabase().isOpen()) {
                                            MyDBHelper.getWriteDatabase().close();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    CMIMHelper.getCmAccountManager().doLogOut();
                                    TApplication.getInstance().initDate();
                                    TApplication.getInstance().initAppKey();
                                    Intent serviceIntent = new Intent(TApplication.getInstance(), BackGroundService.class);
                                    stopService(serviceIntent);
                                    BackGroundService.isLoad = false;
                                    TApplication.isBackGroundServiceRunning = false;
                                    TokenResponseEntity.resetTokenInstance();
                                    db.close();
                                    finish();
                                    MainActivity.instance.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    UMengUtlis.reportError(getApplicationContext(), e);
                                }
                            }
                        }, 10L);
                        break;
                    case 2455:
                        ToastUtils.showCenter(this, result);
                        break;
                    case 2457:
                        ToastUtils.showCenter(this, result);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
