package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.RecentContact;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/** The people who asked to become the user's friends, with what they wrote. */
public class NewFriendsActivity extends MBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewFriendsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initBack();
        findViewById(R.id.et_search).setVisibility(android.view.View.GONE);
        List<String> rows = new ArrayList<>();
        for (RecentContact request : DatabaseManager.getInstance().getRecentContactManager().queryAll()) {
            rows.add(request.getName() + "\n" + request.getReqContent());
        }
        ListView list = findViewById(R.id.listview);
        list.setEmptyView(findViewById(R.id.title));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
