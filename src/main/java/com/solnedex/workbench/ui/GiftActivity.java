package com.solnedex.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnedex.workbench.R;

/**
 * 活动: the list of the activities (data-stream, check-on and sign-in); a row opens its page in
 * GiftDetailActivity, whose "type" extra is the row's position.
 */
public class GiftActivity extends Activity {

    private static final String[] ACTIVITIES = {"流量活动", "考勤活动", "签到活动"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("活动");
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.gift_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ACTIVITIES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(GiftActivity.this, GiftDetailActivity.class).putExtra("type", position));
            }
        });
    }
}
