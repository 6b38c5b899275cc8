/*
 * Shows a two-row tool list (contact backup/restore and contact organizing) and, on creation,
 * scans the device contacts off the main thread to find likely duplicates. QueryCountact reads all
 * contacts and runs autoMerger, which groups entries sharing a normalized phone list and full
 * name. On the main thread it then stores the groups in contactss and the raw scan in contact_j.
 * Tapping the organizing row opens ContactsAutoMerge when any group exists, otherwise
 * ContactsMerge, and both get the scanned contacts as JSON text; tapping backup opens
 * BackupActivity.
 */
package com.solnedex.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.IndividualContactUtil;
import com.solnedex.workbench.contacts.ContactsAutoMerge;
import com.solnedex.workbench.contacts.ContactsMerge;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolBoxActivity extends AppCompatActivity {
    private RecyclerView rl_tool_box;
    /**
     * Duplicate groups from the latest scan, keyed by normalized phone text, or by the whole
     * contact JSON when a contact has no phones; each array holds two or more contacts. It stays
     * empty until the background scan finishes.
     */
    HashMap<String, JSONArray> contactss = new HashMap<String, JSONArray>();
    HashSet<String> name_set = new HashSet<String>();
    HashSet<String> phone_set = new HashSet<String>();
    /**
     * Scratch state for autoMerger: contact_set holds keys already seen and contact maps each key
     * to the first contact that produced it; both are cleared when a run ends.
     */
    HashSet<String> contact_set = new HashSet<String>();
    HashMap<String, String> name_phone = new HashMap<String, String>();
    HashMap<String, JSONObject> contact = new HashMap<String, JSONObject>();
    /**
     * Working references reused across autoMerger's loop iterations and set to null when it
     * returns.
     */
    JSONObject phone;
    JSONArray phones;
    JSONArray array;
    /**
     * All scanned contacts; stays an empty array until the scan posts, so a tap before then passes
     * "[]" to the next screen.
     */
    private JSONArray contact_j = new JSONArray();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_box);
        initView();

        // The scan starts after the list is set up; until onPostExecute runs, contactss is empty,
        // so the organizing row routes to ContactsMerge.
        new QueryCountact().execute();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_tool_box = (RecyclerView) findViewById(R.id.rl_tool_box);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rl_tool_box.setLayoutManager(manager);
        rl_tool_box.setAdapter(new MyAdapter());

    }
//备份
    public void onBackup(View view){
        Intent intent=new Intent(ToolBoxActivity.this,BackupActivity.class);
        startActivityForResult(intent,300);
    }
    /**
     * Chooses the screen by whether the last scan found any duplicate group; both screens receive
     * the full scanned contact list, not just the groups.
     */
    public void onMerger(View view){
        if (contactss.size()>0){
            Intent intent=new Intent(ToolBoxActivity.this,ContactsAutoMerge.class);
            intent.putExtra("contacts",contact_j.toString());
            startActivityForResult(intent,300);
        } else {
            Intent intent=new Intent(ToolBoxActivity.this,ContactsMerge.class);
            intent.putExtra("contacts",contact_j.toString());
            startActivityForResult(intent,300);
        }

    }
      class QueryCountact extends AsyncTask<String,String,HashMap<String, JSONArray> >{

          @Override
          protected HashMap<String, JSONArray>  doInBackground(String... params) {
              // Runs on a worker thread; the raw scan is kept in a field so onPostExecute can
              // publish it alongside the groups.
              scanned = IndividualContactUtil.getContact(ToolBoxActivity.this);
              return autoMerger(scanned,ToolBoxActivity.this);
          }

          private JSONArray scanned;

          @Override
          protected void onPostExecute(HashMap<String, JSONArray> result) {
              // Replacing the map's contents on the main thread means click handlers, which also
              // run there, see either the old groups or the new ones, never a partial set.
              contactss.clear();
              contactss.putAll(result);
              contact_j = scanned;
          }
      }
    /**
     * Each contact gets a key: its phones array as JSON text with hyphens and spaces removed and
     * the outer brackets cut off, or the whole contact's JSON text if it has no phones. The first
     * contact for a key is remembered, and a later one with the same key joins that key's group;
     * for phone keys this happens only if its firstName+middleName+lastName equals the first
     * one's. Returns a new local map that shadows the field of the same name.
     */
    private HashMap<String, JSONArray> autoMerger(JSONArray json ,Context context){
        HashMap<String, JSONArray> contactss = new HashMap<String, JSONArray>();
        for (int m = 0; m < json.length(); m++) {
            phone = json.optJSONObject(m);
            String LastName = phone.optString("lastName");
            String MiddleName = phone.optString("middleName");
            String FirstName = phone.optString("firstName");
            String name = FirstName + MiddleName + LastName;
            phones = phone.optJSONArray("phones");
            String phone_str = null;
            if (phones != null) {
                // Example: ["138-0000 1111"] becomes ["13800001111"] and then "13800001111" with
                // its quotes kept; several numbers keep their commas, so keys match only for the
                // same numbers in the same order.
                phone_str = phones.toString().replace("-", "").replace(" ", "");
                phone_str = phone_str.substring(1, phone_str.length() - 1);
            }
            if (phone_str == null) {
                // Without phones, only contacts whose whole JSON text is identical collide.
                if (contact_set.add(phone.toString())) {
                    contact.put(phone.toString(), phone);
                } else {
                    // The first collision creates the group from the remembered contact plus this
                    // one, and later collisions append, so a key seen three times yields an array
                    // of three.
                    JSONArray ps = contactss.get(phone.toString());
                    if (ps == null) {
                        array = new JSONArray();
                        array.put(contact.get(phone.toString()));
                        array.put(phone);
                        contactss.put(phone.toString(), array);
                    } else {
                        ps.put(phone);
                    }
                }
            } else {
                //不包含
                if (contact_set.add(phone_str)) {
                    contact.put(phone_str, phone);
                } else {//包含
                    JSONObject jsonObject = contact.get(phone_str);
                    String LastName1 = jsonObject.optString("lastName");
                    String MiddleName1 = jsonObject.optString("middleName");
                    String FirstName1 = jsonObject.optString("firstName");
                    String name1 = FirstName1 + MiddleName1 + LastName1;
                    // Names are compared as one string built without separators; a contact with
                    // the same phones but a different name joins no group and does not replace the
                    // remembered one.
                    if (name1.equals(name)) {
                        JSONArray ps = contactss.get(phone_str);
                        if (ps == null) {
                            array = new JSONArray();
                            array.put(contact.get(phone_str));
                            array.put(phone);
                            contactss.put(phone_str, array);
                        } else {
                            ps.put(phone);
                        }
                    }
                }
            }
        }
        // Clearing the shared fields lets a later call start with no leftover keys or remembered
        // contacts.
        name_set.clear();
        phone_set.clear();;
        contact.clear();
        name_phone.clear();
        contact_set.clear();
        phones = null;
        phone = null;
        array = null;
        return contactss;

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the icon and label views of one tool row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tv;
        public ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv = (TextView) itemView.findViewById(R.id.tv_tool_box);
            iv = (ImageView) itemView.findViewById(R.id.iv_tool_box);
        }
    }

    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params on the row layout's root are not applied
            // by the inflater.
            View view = View.inflate(parent.getContext(), R.layout.item_tool_box, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are fixed by position: 0 is backup/restore and 1 is contact organizing, and
            // getItemCount keeps the list at exactly these two.
            if (position == 0) {
                ((ViewHolder) holder).iv.setImageResource(R.drawable.icon_tool_beifen);
                ((ViewHolder) holder).tv.setText("通讯录备份与恢复");
                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ToolBoxActivity.this,BackupActivity.class);
                        startActivityForResult(intent,300);
                    }
                });
            } else if (position == 1) {
                ((ViewHolder) holder).iv.setImageResource(R.drawable.icon_tool_huifu);
                ((ViewHolder) holder).tv.setText("通讯录整理");
                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same decision as onMerger: the automatic merge screen only when the last
                        // scan produced at least one group.
                        if (contactss.size()>0){
                            Intent intent=new Intent(ToolBoxActivity.this,ContactsAutoMerge.class);
                            intent.putExtra("contacts",contact_j.toString());
                            startActivityForResult(intent,300);
                        } else {
                            Intent intent=new Intent(ToolBoxActivity.this,ContactsMerge.class);
                            intent.putExtra("contacts",contact_j.toString());
                            startActivityForResult(intent,300);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
