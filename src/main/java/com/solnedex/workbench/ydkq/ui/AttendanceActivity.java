/*
 * Shows today's attendance screen and decides whether the user may sign in or sign out. On
 * creation it switches NetUtil to URL mode 2 and starts AttendanceRecodr for today's record. When
 * the static isPush flag is set it also starts RuleTask; otherwise it renders the rule data still
 * held in static fields from an earlier load. RuleTask fills the static location arrays and the
 * begin and end times, then calls initSerDate, which draws them and calls init. AttendanceRecodr
 * stores sbjl and xbjl and also calls init, so the two tasks may finish in either order. onBack
 * restores URL mode 1 and clears isPush and point so the next opening reloads the rules.
 */
package com.solnedex.workbench.ydkq.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.pojo.AttendanceNote;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceActivity extends BaseActivity {
    private Context context;

    private TextView sb, xb;

    private TextView add, gsmc;

    /**
     * Parallel arrays indexed 0 to length-1, filled by RuleTask from the KQDDZB array. They are
     * static, so they outlive this instance and are reused while isPush is false.
     */
    public static LatLng[] point;
    public static String[] title;
    public static String[] address;
    public static int[] radius;
    public static int length;

    private static String KQSJ_BEGIN = "";
    private static String KQSJ_END = "";
    /**
     * Public and static so it outlives this activity, which finishes right after starting
     * RegistrationActivity.
     */
    public static int signType = 0;
    /**
     * Cleared as soon as the tasks are launched, not when they succeed, so a failed rule load is
     * not retried on the next opening unless onBack sets it again.
     */
    private static boolean isPush = true;// 是否需要重新加载数据

    /**
     * Today's sign-in and sign-out times from AttendanceRecodr; they stay null until exactly one
     * record comes back.
     */
    private String sbjl, xbjl;

    private LoadStateView loading;// 正在加载效果的控件,其显示和隐藏由此控制
    private ImageView kq_itme1, kq_itme2;// 考勤效果图

    private boolean isOpen = true;// 是否已经设置考勤
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMengUtlis.umengEvent(this, "ydkq");
        context = this;

        setContentView(R.layout.attendance_activity);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setMsg("正在载入数据，请稍候");
        loading.setVisibility(View.VISIBLE);
        sb = (TextView) findViewById(R.id.kq_item1);
        xb = (TextView) findViewById(R.id.kq_item2);
        gsmc = (TextView) findViewById(R.id.kq_gs);
        gsmc.setText(CacheData.user.JTIDMC);
        // 设置新URL
        NetUtil.changeUrl(2);

        // Both tasks are independent AsyncTasks, and each one updates the screen on its own when
        // it finishes.
        if (isPush) {// 需要重新获取考勤规则
            RuleTask rtask = new RuleTask();
            rtask.execute("");
            new AttendanceRecodr().execute("");
            isPush = false;
        } else {
            new AttendanceRecodr().execute("");
            initSerDate();
        }

        TextView notes = (TextView) findViewById(R.id.kq_notes);
        notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttendanceRecordActivity.class);
                AttendanceActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Relies on the static rule fields, so it is safe to call without a fresh RuleTask. With
     * length 0 the loop is skipped and the address view is left empty.
     */
    private void initSerDate() {
        TextView time_desc = (TextView) findViewById(R.id.kq_time_desc);

        if (KQSJ_BEGIN.equals("")) {
            KQSJ_BEGIN = "未设置";
        }
        if (KQSJ_END.equals("")) {
            KQSJ_END = "未设置";
        }
        time_desc.setText("上班时间：" + KQSJ_BEGIN + "  下班时间:" + KQSJ_END);
        if (KQSJ_BEGIN.equals("") && KQSJ_END.equals("")) {
            time_desc.setText("未设置考勤时间");
        }

        add = (TextView) findViewById(R.id.kq_add);
        StringBuffer addr = new StringBuffer();
        for (int i = 0; i < length; i++) {
            String str = address[i];
            // A location with an empty address falls back to its title, and each entry gets its
            // own line.
            if (str == null || str.equals("")) {
                str = title[i];
            }
            addr = addr.append(str + "\n");
        }
        add.setText(addr.toString());

        init();// 在方法中,设置"已签到"和"已签退"
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 在此方法中,设置"已签到"和"已签退"
    private void init() {
        // Guards against null because this may run before AttendanceRecodr has finished.
        if (sbjl != null && !"".equals(sbjl)) {
            sb.setText("已签到 : " + sbjl);
        }
        if (xbjl != null && !"".equals(xbjl)) {
            xb.setText("已签退 : " + xbjl);
        }
    }

    /**
     * Each rejected case shows a toast and returns before RegistrationActivity is opened. signType
     * is set first, so even a rejected tap leaves it at 1 or 2.
     */
    public void onRegistration(View view) {
        if (view.getId() == R.id.sb) {
            signType = 1;// 设置是签到的标志,签退为2
            // point stays null until RuleTask parses at least one location, and onBack sets it
            // back to null.
            if (point == null) {// 没有考勤地点,不能签到
                Toast.makeText(context, "暂未设置考勤地点", Toast.LENGTH_SHORT).show();
                return;
            }
            // The check reads the label text, which init changes only once a sign-in time is
            // known.
            if (sb.getText().toString().contains("已签到")) {// 已经签到了,不能再签到
                Toast.makeText(context, "已经签到成功，不能再更改签到时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isOpen) {// 没有设置考勤
                Toast.makeText(context, "未设置考勤,不能签到", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {// 签退
            signType = 2;
            // Sign-out is refused only when the sign-in label reads exactly "未签到"; any other text
            // passes this check.
            if (sb.getText().toString().equals("未签到")) {
                Toast.makeText(context, "请先签到", Toast.LENGTH_SHORT).show();
                return;
            }
            if (xb.getText().toString().contains("已签退")) {// 已经签退了,不能再签退
                Toast.makeText(context, "已经签退成功，不能再更改签退时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isOpen) {// 没有设置考勤
                Toast.makeText(context, "未设置考勤,不能签退", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(this, RegistrationActivity.class);
        this.startActivity(intent);
        // Finishing here without touching isPush means a reopened screen reuses the cached rule
        // data.
        this.finish();
    }

    public void onBack(View view) {
        NetUtil.changeUrl(1);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("yyzx", "yyzx");
        startActivity(intent);
        isPush = true;
        AttendanceActivity.point = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key restores URL mode 1 but leaves isPush and point unchanged,
            // unlike onBack.
            NetUtil.changeUrl(1);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 查询已经签到、签退的记录,
    class AttendanceRecodr extends AsyncTask<String, String, Response> {

        @Override
        protected Response doInBackground(String... params) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The same day string is used as both start and end, so only today's records are
            // queried.
            String date = dateFormat.format(new Date());
            return ServerAgent.getAttendNote(context, date, date, CacheData.user.JTID + "");
        }

        @Override
        protected void onPostExecute(Response response) {
            if (response.errCode == 1) {
                ArrayList<AttendanceNote> notesList = ServerAgent.resp2AttendList(context, response);
                // Zero or several records leave sbjl and xbjl as they were, but init still runs.
                if (notesList.size() == 1) {
                    sbjl = notesList.get(0).SBQDSJ;
                    xbjl = notesList.get(0).XBQDSJ;
                }
                init();
            } else if (response.errCode != -100) {
                Toast.makeText(context, response.desc, Toast.LENGTH_LONG).show();
            }
            // Runs in every branch, so the spinner clears even when the request fails.
            loading.setVisibility(View.GONE);// 界面显示不需要再显示正在加载中效果
        }
    }

    // 获取打卡规则
    private class RuleTask extends AsyncTask<String, Void, Response> {

        @Override
        protected Response doInBackground(String... params) {
            return ServerAgent.getAttendRule(context, CacheData.user.JTID);
        }

        @Override
        protected void onPostExecute(Response response) {
            // A failed KQDDZB parse leaves jArray null and keeps the old location data, but
            // initSerDate still runs to show the times.
            if (response.errCode == 1 && response.jObject != null) {
                KQSJ_BEGIN = response.jObject.optString("KQSJ_BEGIN");// 上班时间
                KQSJ_END = response.jObject.optString("KQSJ_END");// 下班时间
                String str = response.jObject.optString("KQDDZB");// 考勤定位的在JSONArray
                JSONArray jArray = null;
                try {
                    jArray = new JSONArray(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                    UMengUtlis.reportError(getApplicationContext(), e);
                }
                if (jArray != null) {
                    length = jArray.length();
                    // The arrays are replaced only when the new list is non-empty. An empty list
                    // sets length to 0, so nothing is shown and any earlier point array is kept.
                    if (length > 0) {
                        point = new LatLng[length];
                        title = new String[length];
                        address = new String[length];
                        radius = new int[length];
                    }
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = jArray.optJSONObject(i);
                        // The point string is longitude first. For example "116.4,39.9" becomes
                        // LatLng(39.9, 116.4), because LatLng takes latitude first.
                        String[] s = obj.optString("point").split(",");
                        if (s.length >= 2) {
                            double mLon1 = Double.parseDouble(s[0]);
                            double mLat1 = Double.parseDouble(s[1]);
                            point[i] = new LatLng(mLat1, mLon1);
                        } else {
                            // A point with fewer than two comma-separated parts is stored as (0,
                            // 0) so the arrays keep their indexes aligned.
                            point[i] = new LatLng(0, 0);
                        }
                        title[i] = obj.optString("title");
                        address[i] = obj.optString("address");
                        radius[i] = obj.optInt("radius");
                    }
                }
                initSerDate();
            } else if (response.errCode != -100) {
                // Only errCode 0 clears isOpen, which blocks both sign-in and sign-out. errCode
                // -100 changes nothing and shows nothing.
                if (response.errCode == 0) {// 获取考勤时间以及考勤地点失败，视为未设置考勤
                    isOpen = false;
                } else {
                    Toast.makeText(context, "访问服务错误！数据未更新！", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
