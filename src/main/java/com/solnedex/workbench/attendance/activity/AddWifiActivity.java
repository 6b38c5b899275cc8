/*
 * Lets the user pick one attendance Wi-Fi access point from the device's latest scan results and
 * returns it to the caller. onCreate reads the scan list and the current connection, then the
 * adapter shows each result's SSID and BSSID with a checkbox and a marker for the connected
 * network. The choice is kept only as a BSSID in loc_wifi_mac, which the row click handler and the
 * confirm button share. On confirm, the matching ScanResult and the incoming loc_wifi_id go into
 * the result Intent under SELECT_WIFI and LOC_WIFI_ID.
 */
package com.solnedex.workbench.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.base.activity.BaseActivity;

import java.util.List;

/**
 * 添加要连接的wifi
 */
public class AddWifiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys used both for the incoming preselection and for the returned result.
     */
    public static final String LOC_WIFI_MAC = "loc_wifi_mac";
    public static final String LOC_WIFI_ID = "loc_wifi_id";
    public static final String SELECT_WIFI = "select_wifi";
    public static final int REQUEST_WIFI_SELECT = 1001;

    /**
     * Scan results as read in onCreate; null or empty means zero rows, and the confirm button is
     * hidden in that case.
     */
    List<ScanResult> list;
    WifiManager wifiManager;
    private ListView listView_wifi;
    WifiInfo wifiInfo;
    /**
     * Read from the caller with a default of -1 and returned unchanged on confirm.
     */
    int loc_wifi_id = -1;
    /**
     * BSSID of the checked row, or null when nothing is checked; because it holds a single value
     * and every bind re-derives checkbox state from it, at most one row shows as checked.
     */
    String loc_wifi_mac = null;
    Button btnConfirm;

    private TextView rl_nowifi_warming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_wifi);
        // initView runs first because it finds listView_wifi, which gets the adapter a few lines
        // below.
        initView();

        //获取扫描到得wifi列表
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        btnConfirm = (Button) findViewById(R.id.title_confirm_btn);
        rl_nowifi_warming = (TextView) findViewById(R.id.rl_nowifi_warming);
        list = wifiManager.getScanResults();
        if (list == null || list.isEmpty()) {
            rl_nowifi_warming.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
        }
        WifiAdapter mAdapter = new WifiAdapter(this);
        listView_wifi.setAdapter(mAdapter);
        //获取当前连接得wifi
        wifiInfo = wifiManager.getConnectionInfo();


        //直接选择好wifi
        btnConfirm.setOnClickListener(this);

        //添加已选择的wifi
        loc_wifi_id = getIntent().getIntExtra(LOC_WIFI_ID, -1);
        loc_wifi_mac = getIntent().getStringExtra(LOC_WIFI_MAC);
    }

    protected void initView() {
        setTitle("添加考勤wifi");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        listView_wifi = (ListView) findViewById(R.id.tv_wifi_name);
    }

    private void finishActivity() {
        finish();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_confirm_btn:
                //选择好wifi，退出当前界面
                Intent intent = new Intent();//数据是使用Intent返回
                // With no selection, or a BSSID not in the scan list, the result carries only
                // LOC_WIFI_ID and no SELECT_WIFI entry.
                if (!TextUtils.isEmpty(loc_wifi_mac)) {
                    for (ScanResult result : list) {
                        if (loc_wifi_mac.equals(result.BSSID)) {
                            intent.putExtra(SELECT_WIFI, result);
                            break;
                        }
                    }
                }
                intent.putExtra(LOC_WIFI_ID, loc_wifi_id);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_set_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    class WifiAdapter extends BaseAdapter {

        private Context mContext;

        public WifiAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled view; a recycled view keeps its ViewHolder
            // in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
            }
            ViewHolder holder;
            if (convertView.getTag() == null) {
                holder = new ViewHolder();
                holder.tvWifi = (TextView) convertView.findViewById(R.id.tv_wifi_list);
                holder.tvMac = (TextView) convertView.findViewById(R.id.tv_wifi_mac);
                holder.tvWifiWarming = (TextView) convertView.findViewById(R.id.tv_wifi_current);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ck_wifi);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is attached again on every bind so it captures this row's current
            // position, not the one the recycled view last showed.
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择或取消选择wifi
                    CheckBox ck = (CheckBox) v;
                    // The checkbox has already toggled when this runs. Checking stores this row's
                    // BSSID and unchecking clears it. The refresh then re-binds every row: with
                    // rows A and B and A checked, tapping B sets loc_wifi_mac to B's BSSID and A
                    // redraws unchecked.
                    if (ck.isChecked()) {
                        ck.setChecked(true);
                        loc_wifi_mac = list.get(position).BSSID;
                    } else {
                        ck.setChecked(false);
                        loc_wifi_mac = null;
                    }
                    notifyDataSetChanged();

                }
            });
            setData(holder, position);

            return convertView;
        }

        private void setData(ViewHolder holder, int position) {
            ScanResult result = list.get(position);
            if (loc_wifi_mac != null && result.BSSID.equals(loc_wifi_mac)) {
                holder.ck.setChecked(true);
            } else {
                holder.ck.setChecked(false);
            }
            // When the device is not connected, getBSSID can return null; equals(null) is false,
            // so the marker stays hidden.
            if (result.BSSID.equals(wifiInfo.getBSSID())) {
                holder.tvWifiWarming.setVisibility(View.VISIBLE);
            } else {
                holder.tvWifiWarming.setVisibility(View.GONE);
            }
            holder.tvWifi.setText(result.SSID);
            holder.tvMac.setText(result.BSSID);
        }

        class ViewHolder {
            TextView tvWifi, tvWifiWarming;
            TextView tvMac;
            CheckBox ck;
        }
    }

}
