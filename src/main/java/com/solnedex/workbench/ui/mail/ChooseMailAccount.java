package com.solnedex.workbench.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱入口与账号列表: 有默认账号时直接进入邮件列表("Jump" 为 false 时不跳转);
 * 选一个账号作为默认账号进入它的邮件列表, 或添加新邮箱.
 */
public class ChooseMailAccount extends BaseActivity {
    private List<MailAccount> mAccounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preferences preferences = Preferences.getIntance(this);
        if (getIntent().getBooleanExtra("Jump", true)) {
            if (preferences.getDefaultAccount() != null) {
                MailListActivity.showMailListActivity(this);
            } else {
                ChooseMailActivity.showChooseMailActivity(this);
            }
            finish();
            return;
        }
        setContentView(R.layout.mail_choose_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.mail_account_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMailActivity.showChooseMailActivity(ChooseMailAccount.this);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        mAccounts = Preferences.getIntance(this).getAccounts();
        List<String> emails = new ArrayList<String>();
        for (MailAccount account : mAccounts) {
            emails.add(account.getEmail());
        }
        ListView listView = (ListView) findViewById(R.id.mail_account_list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.mail_address_config_item, emails));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Preferences.getIntance(ChooseMailAccount.this).setDefaultAccount(mAccounts.get(position));
                if (MailListActivity.instance != null) {
                    MailListActivity.instance.finish();
                }
                Intent intent = new Intent(ChooseMailAccount.this, MailListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
