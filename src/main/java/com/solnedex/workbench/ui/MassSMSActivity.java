/*
 * Lets the user write one text message and send it to a chosen set of contacts through a single
 * server request. AndroidAnnotations injects the views and the adapter bean, then afterViews fills
 * selectedContacts from the launching intent and wires up the counter and toolbar. The selection
 * changes through the picker started with request code 500, through the adapter's size callback,
 * and is emptied after a successful send, with tvPeopleCount rewritten each time. Sending checks
 * length, recipients, content and connectivity, then passes a comma-joined number list to
 * CommonBusinessManager.massSMS with request code 1, whose answer arrives in onResponse.
 */
package com.solnedex.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.CommonBusinessManager;
import com.solnedex.workbench.ui.adapter.SMSContactAdapter;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbench.ui.xxbd.adapter.BdContactsAdapter;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Registers itself with msContactAdapter as the size-change listener and is passed to massSMS as
 * the network callback.
 */
@EActivity(R.layout.activity_mass_sms)
public class MassSMSActivity extends AppCompatActivity implements SMSContactAdapter.OnItemsSizeChangeListener, NetRequest.NetRequestCallBack, BdContactsAdapter.OnItemsSizeChangeListener {
    private static final String TAG = "MassSMSActivity";
    @ViewById(R.id.ll_add_sms_contact)
    LinearLayout llAddContact;
    @ViewById(R.id.toolBar)
    BaseToolbar toolbar;
    @ViewById(R.id.rv_receivers)
    RecyclerView rvReceivers;
    @Bean
    protected SMSContactAdapter msContactAdapter;
    /**
     * Intent key under which initRecylerView reads the starting recipient list.
     */
    public static final String SELECTED_SMS_CONTACTS = "SELECTED_SMS_CONTACTS";
    public static final int REQUEST_CODE_MASS_SMS = 1;
    /**
     * Put as true on the intent for the contact picker.
     */
    public static final String IS_MASS_SMS = "isMassSMS";
    private static final String SELECTED_IS_GROUP = "isGroup";
    private boolean isGroup = false;
    @ViewById(R.id.et_sms_content)
    EditText etSmsContent;
    @ViewById(R.id.tv_text_count)
    TextView tvTextCount;
    @ViewById(R.id.tv_people_count)
    TextView tvPeopleCount;

    /**
     * Working list of recipients that backs the adapter and is joined into the number list on
     * send; onActivityResult swaps in the returned list rather than copying into it.
     */
    ArrayList<Contact> selectedContacts = new ArrayList<>();

    @AfterViews
    public void afterViews() {
        UMengUtlis.umengEvent(this, "mass_sms");
        initToolbar();
        initRecylerView();
        initListener();
    }

    private void initListener() {
        etSmsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // textCount is the raw length including whitespace, so the 300-character limit in
                // the send handler also counts spaces and line breaks that replaceBlank later
                // strips.
                textCount = s.length();
                // At 300 characters the counter stays grey; at 301 it turns red and sending is
                // refused.
                if (textCount <= 300) {
                    tvTextCount.setTextColor(getResources().getColor(R.color.colorgrayofsms));
                } else {
                    tvTextCount.setTextColor(getResources().getColor(R.color.common_red));
                }
                tvTextCount.setText("" + textCount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRecylerView() {
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the list empty and the people count at 0.
        ArrayList<Contact> fromContacts = (ArrayList<Contact>) intent.getSerializableExtra(SELECTED_SMS_CONTACTS);
        isGroup = intent.getBooleanExtra(SELECTED_IS_GROUP, false);
        if (fromContacts != null) {
            selectedContacts.addAll(fromContacts);
        }
        if (isGroup) {
            tvPeopleCount.setText("" + selectedContacts.size());
        } else {
            tvPeopleCount.setText("" + selectedContacts.size());
        }
        // The adapter reports later changes through onSizeChange, which keeps selectedContacts and
        // the people count in step.
        msContactAdapter.setItems(selectedContacts);
        msContactAdapter.setItemsSizeChangeListener(this);
        rvReceivers.setAdapter(msContactAdapter);
        rvReceivers.setItemAnimator(new RecyclerViewItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Recipients are laid out as a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvReceivers.setLayoutManager(linearLayoutManager);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at once only when there are no recipients and the text is blank after
                // trimming; otherwise the confirm dialog finishes only on the positive button, as
                // the negative one has no listener.
                if (selectedContacts.size() <= 0 && etSmsContent.getText().toString().trim().equals("")) {
                    finish();
                } else {
                    DialogUtils.confirmDialog(MassSMSActivity.this, "温馨提示", "联系人或短信内容不为空，确定退出吗？", "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, null);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the toolbar back arrow, so both ways out guard unsent input.
        if (selectedContacts.size() <= 0 && etSmsContent.getText().toString().trim().equals("")) {
            super.onBackPressed();
        } else {
            DialogUtils.confirmDialog(this, "温馨提示", "联系人或短信内容不为空，确定退出吗？", "是", "否", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, null);
        }
    }

    @Click({R.id.btn_send, R.id.ll_add_sms_contact})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Whitespace is removed everywhere, not only at the ends, so "hi there" is sent as
                // "hithere".
                String content = replaceBlank(etSmsContent.getText().toString()).trim();
                // The length check runs before the recipient and content checks, so an over-long
                // draft is reported first.
                if (textCount > 300) {
                    ToastUtils.showCenter(this, "短信内容最多输入300字");
                    return;
                }
                if (selectedContacts == null || selectedContacts.size() == 0) {
                    ToastUtils.showCenter(this, "接收人不可为空");
                } else if (content.equals("")) {
                    ToastUtils.showCenter(this, "内容不可为空");
                } else {
                    // Proceeds if either the mobile or the wifi network is connected; other
                    // network types are not consulted.
                    ConnectivityManager conManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Devices without a mobile or wifi radio return null here
                    if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                        ToastUtils.showCenter(this, "当前网络没有连接，请检查网络设置");
                    } else {
                        // The sent text is the current user's XM value, a separator, then the
                        // stripped content.
                        smsContent = CacheData.user.XM + "说:" + content;
                        contacts = "";
                        // Joins each contact's CHM with commas and no trailing comma; recipients
                        // A, B, C give "A,B,C".
                        for (int i = 0; i < selectedContacts.size(); i++) {
                            if (i == 0) {
                                contacts += selectedContacts.get(i).CHM;
                            } else {
                                contacts += "," + selectedContacts.get(i).CHM;
                            }
                        }
                        // Request code 1 is the case onResponse switches on.
                        CommonBusinessManager.massSMS(1, contacts, smsContent, "0", this);
                    }
                }
                break;

            case R.id.ll_add_sms_contact:
                chooseReceiveContacts();
                break;
        }
    }

    /**
     * Removes every whitespace run, tabs and line breaks included; null input yields an empty
     * string rather than null.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * contacts and smsContent keep the last submitted values; textCount starts at 0 and is updated
     * on each edit.
     */
    String contacts;
    String smsContent;
    int textCount;

    public void chooseReceiveContacts() {
        // Status 2 is the only value that goes on to selection; any other calls loginCheck and
        // returns.
        if (Config.getStatus() != 2) {
            LoginManager.loginCheck(this);
            return;
        } else {

            // When Config.isJttxl is set, selection is handed to jttxlCheck instead of the firm
            // contact picker.
            if (Config.isJttxl) {

                LoginManager.jttxlCheck(this);

            } else {
                Intent intent = new Intent(this, SelectFirmContactActivity.class);
                intent.putExtra(IS_MASS_SMS, true);
                Bundle b = new Bundle();
                // Passes the current selection under "select", the key onActivityResult reads
                // back, so the picker starts from it.
                b.putSerializable("select", selectedContacts);
                intent.putExtras(b);
                intent.putExtra("IS_ADD_APPROVAL", true);
                intent.putExtra("IS_SHOW_SELF", true);
                intent.putExtra("CREATE_GROUP", false);
                intent.putExtra("count", 100);
                // Request code 500 matches the case handled in onActivityResult.
                startActivityForResult(intent, 500);
            }
        }
    }

    @Override
    public void onSizeChange(ArrayList<Contact> selectedContacts) {
        if (selectedContacts != null) {
            this.selectedContacts.clear();
            this.selectedContacts.addAll(selectedContacts);
            tvPeopleCount.setText("" + this.selectedContacts.size());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 500:
                if (resultCode == RESULT_OK) {
                    try {
                        // The picker's list replaces the selection and is given to the adapter; a
                        // null extra leaves the field as a new empty list, and exceptions here are
                        // caught and logged.
                        ArrayList<Contact> backList = (ArrayList<Contact>) data.getSerializableExtra("select");
                        msContactAdapter.setItems(backList);
                        msContactAdapter.notifyDataSetChanged();
                        if (backList != null) {
                            selectedContacts = backList;
                        } else {
                            selectedContacts = new ArrayList<>();
                        }
                        tvPeopleCount.setText("" + backList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, int resultCode, String netResult) {
        switch (requestCode) {
            case 1:
                LogUtil.d(String.valueOf(netResult));
                // resultCode 1 means success: recipients are cleared and the count reset to 0
                // while the typed text stays in the editor; any other code shows a server-error
                // toast.
                if (resultCode == 1) {
                    ToastUtils.showCenter(this, "短信发送成功");
                    selectedContacts.clear();
                    msContactAdapter.setItems(selectedContacts);
                    msContactAdapter.notifyDataSetChanged();
                    tvPeopleCount.setText("" + selectedContacts.size());
                } else {
                    ToastUtils.showCenter(this, "短信发送失败-服务器错误");
                }
                break;
        }
    }
}
