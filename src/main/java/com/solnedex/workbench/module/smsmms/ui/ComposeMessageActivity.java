package com.solnedex.workbench.module.smsmms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.SmsUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

/**
 * The SMS compose screen: recipients from the extras "address" (with "xm") or "select" (a list of
 * Contact), the text from "sms_body"; send hands each recipient to SmsUtil.
 */
public class ComposeMessageActivity extends Activity implements View.OnClickListener {

    final ArrayList<String> numbers = new ArrayList<>();
    EditText recipientsEt;
    EditText bodyEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose_message);
        recipientsEt = (EditText) findViewById(R.id.compose_recipients_et);
        bodyEt = (EditText) findViewById(R.id.compose_body_et);
        findViewById(R.id.compose_send_btn).setOnClickListener(this);
        StringBuilder names = new StringBuilder();
        String address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)) {
            String xm = getIntent().getStringExtra("xm");
            names.append(TextUtils.isEmpty(xm) ? address : xm + "<" + address + ">");
            numbers.add(address);
        }
        @SuppressWarnings("unchecked")
        ArrayList<Contact> select = (ArrayList<Contact>) getIntent().getSerializableExtra("select");
        if (select != null) {
            for (Contact contact : select) {
                if (names.length() > 0) names.append(";");
                names.append(contact.XM).append("<").append(contact.CHM).append(">");
                numbers.add(contact.CHM);
            }
        }
        ((TextView) findViewById(R.id.compose_names_tv)).setText(names);
        String body = getIntent().getStringExtra("sms_body");
        if (body != null) bodyEt.setText(body);
    }

    @Override
    public void onClick(View v) {
        String typed = recipientsEt.getText().toString().trim();
        String body = bodyEt.getText().toString();
        if (typed.length() > 0 && !TextUtils.isEmpty(body)) {
            for (String number : typed.split("[;,，；\\s]+")) numbers.add(number);
            recipientsEt.setText("");
        }
        if (numbers.isEmpty() || TextUtils.isEmpty(body)) {
            Toast.makeText(this, "请输入收件人和短信内容", Toast.LENGTH_SHORT).show();
            return;
        }
        for (String number : numbers) SmsUtil.sendSMS(this, number, body);
        Toast.makeText(this, "短信已发送", Toast.LENGTH_SHORT).show();
        finish();
    }
}
