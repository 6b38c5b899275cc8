package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/** The meeting room administrators of an organisation: its administrators. */
public class RoomAdminManagerActivity extends AppBaseActivity {

    public static void start(Activity activity, long orgId) {
        activity.startActivity(new Intent(activity, RoomAdminManagerActivity.class).putExtra("orgId", orgId));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_room_admin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        List<String> names = new ArrayList<>();
        List<AdminInfo> admins = LoginDataManager.getInstance().getAdminInfoMap().get(String.valueOf(getIntent().getLongExtra("orgId", 0)));
        if (admins != null) {
            for (AdminInfo admin : admins) {
                names.add(admin.name);
            }
        }
        ((ListView) findViewById(R.id.lv_admin)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
