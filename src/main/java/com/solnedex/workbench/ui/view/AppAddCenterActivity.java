package com.solnedex.workbench.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.MeetingAssDbManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.AppCenterBase;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;

import java.util.ArrayList;

/**
 * 添加应用 (the app grid's "add"): the firm's applications from the server (CacheData.appList);
 * adding one stores it among the user's applications, which the grid shows.
 */
public class AppAddCenterActivity extends BaseActivity {

    private final ArrayList<Integer> added = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_add_center_activity);
        for (YYLBEntity app : MeetingAssDbManager.selectAllYYLBEntity()) {
            added.add(app.ID);
        }
        ((ListView) findViewById(R.id.app_add_list)).setAdapter(new AppAdapter());
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return CacheData.appList.size();
        }

        @Override
        public YYLBEntity getItem(int position) {
            return CacheData.appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : View.inflate(AppAddCenterActivity.this, R.layout.app_add_center_item, null);
            final YYLBEntity app = getItem(position);
            ((TextView) row.findViewById(R.id.app_add_name)).setText(app.YYMC);
            ((TextView) row.findViewById(R.id.app_add_desc)).setText(app.SM);
            Button add = (Button) row.findViewById(R.id.app_add_btn);
            add.setEnabled(!added.contains(app.ID));
            add.setText(added.contains(app.ID) ? "已添加" : "添加");
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCenterBase.saveApp(app)) {
                        added.add(app.ID);
                        notifyDataSetChanged();
                    }
                }
            });
            return row;
        }
    }
}
