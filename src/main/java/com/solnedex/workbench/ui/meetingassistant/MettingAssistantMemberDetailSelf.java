/*
 * Shows one contact's name, gender, phones, mail, department and company from intent string
 * extras, and offers call and SMS buttons for the mobile number. onCreate also registers a
 * broadcast receiver for the CALL action and a call-state listener. Both only write log lines, and
 * onDestroy releases both. The name, phone, tel and mail extras are copied into fields so the
 * button listeners can read them after onCreate.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

/**
 * 个人通讯录详情
 */
public class MettingAssistantMemberDetailSelf extends Activity {

    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_GENDER = "KEY_GENDER";
    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String KEY_TEL = "KEY_TEL";

    public static final String KEY_MAL = "KEY_MAL";
    public static final String KEY_DEPART = "KEY_DEPART";
    public static final String KEY_COMP = "KEY_COMP";

    /**
     * These are filled in onCreate and read later by the click listeners; sTel and sMail are
     * stored but not read in this class.
     */
    private String sName, sPhone, sTel, sMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_member_detail_self);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // toolbar点击事件
                finish();
            }
        });
        TextView tvName, tvGender, tvPhone, tvTel, tvMail, tvDepart, tvComp;
        tvName = (TextView) findViewById(R.id.selfName);
        tvGender = (TextView) findViewById(R.id.selfGender);
        tvPhone = (TextView) findViewById(R.id.selfPhone);
        tvTel = (TextView) findViewById(R.id.selfTel);
        tvMail = (TextView) findViewById(R.id.selfMail);
        tvDepart = (TextView) findViewById(R.id.selfDepart);
        tvComp = (TextView) findViewById(R.id.selfComp);

        Intent i = getIntent();
        // getStringExtra returns null for any key the caller did not put.
        tvName.setText(i.getStringExtra(KEY_NAME));
        tvGender.setText(i.getStringExtra(KEY_GENDER));
        tvPhone.setText(i.getStringExtra(KEY_PHONE));
        tvTel.setText(i.getStringExtra(KEY_TEL));
        tvMail.setText(i.getStringExtra(KEY_MAL));
        tvDepart.setText(i.getStringExtra(KEY_DEPART));
        tvComp.setText(i.getStringExtra(KEY_COMP));

        sName = i.getStringExtra(KEY_NAME);
        sTel = i.getStringExtra(KEY_TEL);
        sPhone = i.getStringExtra(KEY_PHONE);
        sMail = i.getStringExtra(KEY_MAL);

        Button btnCall, btnSms;

        btnCall = (Button) findViewById(R.id.btnCall);
        btnSms = (Button) findViewById(R.id.btnSms);

        btnCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String number;
                // The call button always dials the KEY_PHONE value, not KEY_TEL.
                number = sPhone;
                call(number);
            }
        });

        // SMS goes to the same KEY_PHONE number as the call button.
        btnSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendSms(sPhone, sName);
            }
        });

        // broadcastRec is a field initializer, so it already exists when onCreate registers it.
        // The matching unregisterReceiver is in onDestroy.
        registerReceiver(broadcastRec, outCallFilter);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Starts call-state callbacks to listener; onDestroy passes LISTEN_NONE with the same
        // listener to stop them.
        tm.listen(listener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);

    }

    /**
     * Only outCallFilter is registered; it matches intents with the action
     * android.intent.action.CALL.
     */
    protected final IntentFilter outCallFilter = new IntentFilter("android.intent.action.CALL");
    protected final IntentFilter inCallFilter = new IntentFilter("android.intent.action.ANSWER");

    private void call(String number) {
        // Any exception from PhoneUtil.callPhone is printed and the tap has no other effect.
        try {
            PhoneUtil.callPhone(MettingAssistantMemberDetailSelf.this, number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendSms(String number, String name) {
        // A Contact is built from the number and name, but only its CHM value is passed on, as the
        // "address" extra of ComposeMessageActivity.
        ArrayList<Contact> list = new ArrayList<Contact>();
        Contact c = new Contact();

        c.CHM = number;
        c.XM = name;
        list.add(c);

        Intent i = new Intent(MettingAssistantMemberDetailSelf.this, ComposeMessageActivity.class);
        i.putExtra("address", c.CHM);
        startActivity(i);
    }

    /**
     * 内部访问类，用于对手机状态的监听
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Idle, off-hook and ringing are each logged; the incoming number is logged only for
            // ringing, and any other state is ignored.
            switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("huanghe", "挂断");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("huanghe", "接听");
                break;

            // 来电号码
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d("huanghe", "响铃:来电号码" + incomingNumber);
                break;

            }
        }
    };

    /**
     * 注销广播接收器
     */
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; leaving the receiver
        // registered after the activity is destroyed makes Android report it as leaked.
        super.onDestroy();
        unregisterReceiver(broadcastRec);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 自定义广播接收器，记录收到的广播信息
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // 显示intent
            Log.d("huanghe", "myBroadcastReceiver() ...");
            // Action and data can both be null on a received intent, so each is logged only when
            // present.
            if (intent.getAction() != null) {
                Log.d("huanghe", "Action:" + intent.getAction());
            }
            if (intent.getData() != null) {
                Log.d("huanghe", "Uri:" + intent.getData().toString());
            }
        }
    }

    /**
     * Created when the activity is constructed; the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private MyBroadcastReceiver broadcastRec = new MyBroadcastReceiver();
}
