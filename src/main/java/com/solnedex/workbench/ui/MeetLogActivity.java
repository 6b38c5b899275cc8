/*
 * Shows the log entries cached in CacheData.dhhy and, when one is tapped, returns its ry entries
 * as a Contact list under the "select" extra with RESULT_OK. Static fields hold the live
 * instance's context, adapter and list view, and the list is rebuilt on each onStart.
 */
package com.solnedex.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.adapter.MeetLogAdapter;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.DHHYRYEntity;

import java.util.ArrayList;

public class MeetLogActivity extends BaseActivity {

    static Context context;

    private static MeetLogAdapter adapter;

    private static ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_log_activity);
        context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();

    }

    @Override
    protected void onDestroy() {
        // Clears the statics only if they still belong to this instance, so destroying an older
        // instance does not wipe a newer one's references.
        if (context == this) {
            context = null;
            adapter = null;
            listView = null;
        }
        super.onDestroy();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.meet_log__list);
        adapter = new MeetLogAdapter(this);
        try {
            // An empty list is put in the cache when none exists, so setList and the click handler
            // never get null.
            if (CacheData.dhhy == null) {
                CacheData.dhhy = new ArrayList<>();
            }
            adapter.setList(CacheData.dhhy, true);
        }
        catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent();
                    // The tapped position is shifted down by one before indexing the cache, so row
                    // 1 returns entry 0; a failure is logged and the screen stays open.
                    intent.putExtra("select", convertContact(CacheData.dhhy.get(position - 1).ry));
                    MeetLogActivity.this.setResult(RESULT_OK, intent);
                    MeetLogActivity.this.finish();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private ArrayList<Contact> convertContact(ArrayList<DHHYRYEntity> list) {
        ArrayList<Contact> result = new ArrayList<Contact>();
        try {
            for (DHHYRYEntity r : list) {
                // Entries with a null or empty tel are skipped, so three entries where one has tel
                // "" give two contacts; an exception stops the loop and returns what was built so
                // far.
                if (r.tel != null && !r.tel.equals("")) {
                    Contact c = new Contact();
                    c.XM = r.khName;
                    c.CHM = r.tel;
                    result.add(c);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    public void goBack(View view) {
        this.finish();
    }
}
