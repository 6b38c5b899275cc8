/*
 * Collects one traveller's trip for the cached meeting and posts it to the server. The departure
 * and arrival times come back from MATripDatetimePicker through onActivityResult. That fills the
 * time labels and the mSetoff and mArrive longs that are used for ordering. The three radio groups
 * keep the codes cxlx, cxfs and sfjs in step with the checked buttons. tripCommitCommit runs
 * check() first, and check() captures setOff and arrive. onSubmit then reads those strings, builds
 * an eight-element JSON array and passes it to NetRequest.postRoute. A delivered response clears
 * the form through resetTexts.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.tools.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.common.pojo.RYXX_XCEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MettingAssistantTrip extends BaseActivity {
    EditText fliteNo;
    RadioButton trip, tripType, tripIsFetch;
    RelativeLayout setoffBtn, arriveBtn;
    TextView setoffTime, arriveTime;
    /**
     * Filled only by check() from the two time labels, so onSubmit sends whatever the last check()
     * read.
     */
    String setOff;
    String arrive;
    private LoadStateView loading;
    public static final int REQUEST_SUCCESS = 1;
    public static final int SYSTEM_ERROR = 3;
    /**
     * onActivityResult ignores results carrying this code. The picker launches here use REQUEST_GO
     * and REQUEST_BACK instead.
     */
    public static final int DATE_REQUEST = 800;
    public static final int REQUEST_GO = 2;
    public static final int REQUEST_BACK = 3;
    public static final int REQUEST_BEGIN = 0;
    /**
     * Display text of the most recent picker result, copied into whichever label that result
     * belongs to.
     */
    String datetime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_trip_activity);
        initViews();
    }

    /**
     * 获得所有对控件的引用
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = (LoadStateView) findViewById(R.id.loading);
        setoffTime = (TextView) findViewById(R.id.setup_time_area);
        arriveTime = (TextView) findViewById(R.id.arrive_time_area);
        setoffBtn = (RelativeLayout) findViewById(R.id.setup_time_btn);
        arriveBtn = (RelativeLayout) findViewById(R.id.arrive_time_btn);
        fliteNo = (EditText) findViewById(R.id.flite_no);

        // Both rows share one listener, which tells them apart by view id.
        setoffBtn.setOnClickListener(datePickListener);
        arriveBtn.setOnClickListener(datePickListener);

        trip = (RadioButton) findViewById(R.id.come);
        tripType = (RadioButton) findViewById(R.id.trip_train);
        tripIsFetch = (RadioButton) findViewById(R.id.is_fetch_yes);

        RadioGroup group = (RadioGroup) findViewById(R.id.trip_style);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.trip_train:
                        // Transport code "1" goes with the train button and "2" with the flight
                        // button. The number field's hint changes to ask for a train number or a
                        // flight number.
                        cxfs = "1";
                        fliteNo.setHint("请输入列车车次");
                        break;
                    case R.id.trip_flite:
                        cxfs = "2";
                        fliteNo.setHint("请输入航班号");
                        break;
                }
            }
        });
        RadioGroup group2 = (RadioGroup) findViewById(R.id.is_fetch);
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.is_fetch_yes:
                        // Pickup code is "1" for the yes button and "0" for the no button.
                        sfjs = "1";
                        break;
                    case R.id.is_fetch_no:
                        sfjs = "0";
                        break;
                }
            }

        });

        // Inside initViews this local hides the field trip. The field still holds the "come"
        // RadioButton that resetTexts checks.
        RadioGroup trip = (RadioGroup) findViewById(R.id.style);
        trip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.come:
                        // Direction code is "1" for the come button and "2" for the back button.
                        cxlx = "1";
                        break;
                    case R.id.back:
                        cxlx = "2";
                        break;
                }
            }
        });
    }

    //用于接受时间选择的内容
    View.OnClickListener datePickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.setup_time_btn:
                    // Both rows open the same picker. Only the request code differs, and
                    // onActivityResult uses it to decide which time it is filling.
                    intent = new Intent(MettingAssistantTrip.this,
                            MATripDatetimePicker.class);
                    startActivityForResult(intent, REQUEST_GO);
                    break;
                case R.id.arrive_time_btn:
                    intent = new Intent(MettingAssistantTrip.this,
                            MATripDatetimePicker.class);
                    startActivityForResult(intent, REQUEST_BACK);
                    break;
                default:
                    break;
            }

        }
    };

    //时间比较会用到的时间的长整型表示
    long mSetoff;
    /**
     * Both values come from the picker's "long" extra and stay 0 until a time is picked. mArrive
     * is set back to 0 when an arrival is rejected.
     */
    long mArrive;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, such as a cancelled picker, leaves both times unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode != DATE_REQUEST) {
                datetime = data.getStringExtra("datetime");
                if (requestCode == REQUEST_BACK) {
                    mArrive = data.getLongExtra("long", 0);
                    // Example: departure 1000 and arrival 900 gives 1000 >= 900, so the toast says
                    // departure must come before arrival, mArrive becomes 0 and the label is left
                    // as it was. If arrival is picked first, mSetoff is still 0, so any positive
                    // arrival passes here.
                    if (mSetoff >= mArrive) {
                        ToastUtils.showCenter(this, "出发时间应早于到达时间");
                        mArrive = 0;
                    } else {
                        arriveTime.setText(datetime);
                    }
                } else if (requestCode == REQUEST_GO) {
                    // A departure pick is not compared with an arrival already chosen. check()
                    // makes that comparison before submitting.
                    mSetoff = data.getLongExtra("long", 0);
                    setoffTime.setText(datetime);
                }
            }
        }
    }

    // 检查填写项
    public boolean check() {
        // Returns true only when both labels are non-empty and mSetoff < mArrive. A missing
        // departure is reported in preference to a missing arrival.
        boolean isTrue = false;
        setOff = setoffTime.getText().toString();
        arrive = arriveTime.getText().toString();

        // 检查填写时间
        if (setOff == null || "".equals(setOff)) {
            ToastUtils.showCenter(this, "对不起，您还没有设置出发时间，请设置后重新提交");
        } else if (arrive == null || "".equals(arrive)) {
            ToastUtils.showCenter(this, "对不起，您还没有设置到达时间，请设置后重新提交");
        }

        // 填写时间已选择
        if (setOff != null && !"".equals(setOff) && arrive != null && !"".equals(arrive)) {
            // This catches a departure chosen after the arrival. Example: arrival 900 accepted
            // while mSetoff was 0, then departure 1000 gives 1000 >= 900, so the toast shows and
            // false is returned.
            if (mSetoff >= mArrive) {
                ToastUtils.showCenter(this, "出发时间应早于到达时间");
            } else {
                isTrue = true;
            }
        }
        return isTrue;
    }

    /**
     * REQUEST_SUCCESS clears the form and shows the success toast. REQUEST_BEGIN shows the loading
     * overlay. SYSTEM_ERROR does nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    resetTexts();
                    ToastUtils.showCenter(MettingAssistantTrip.this, "提交成功");
                    break;
                case REQUEST_BEGIN:
                    loading.setMsg("数据提交中...");
                    loading.setVisibility(View.VISIBLE);
                    break;
                case SYSTEM_ERROR:
                    break;
            }
        };
    };

    /**
     * 提交到会请求
     *
     * @param v
     */
    @SuppressLint("NewApi")
    public void tripCommitCommit(View v) {
        // Nothing is sent unless check() passes. A network error shows a "request failed" toast
        // and keeps the entered values.
        if (check()) {
            onSubmit(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.showCenter(MettingAssistantTrip.this, "请求失败");
                }

                @Override
                public void onResponse(String response) {
                    // The response string is not inspected. Any delivered response clears the form
                    // and shows the success toast.
                    resetTexts();
                    ToastUtils.showCenter(MettingAssistantTrip.this, "提交成功");
                }

            });

        }
    }

    /**
     * The "1" defaults match the buttons resetTexts checks: come, train and pickup yes.
     */
    String cxlx = "1"; //1 2
    String cxfs = "1"; //1 2
    String sfjs = "1";// 1 0

    public void onSubmit(StringCallback callback) {
        // With no cached meeting nothing is posted and the callback is never called, so neither
        // toast appears.
        if (CacheData.meeting != null) {
            JSONArray params = new JSONArray();
            int meetingId = CacheData.meeting.ID;
            RYXX_XCEntity entity = new RYXX_XCEntity();
            entity.XCLX = cxlx;
            // A ":00" seconds field is appended to each picked time text before sending.
            entity.CFSJ = setOff + ":00";
            entity.DDSJ = arrive + ":00";
            entity.CXFS = cxfs;
            entity.HBCC = fliteNo.getText().toString();
            entity.SFJS = sfjs;
            // The server receives an array of eight single-key objects in fixed positions 0 to 7:
            // imsi, meetingId, HBCC, XCLX, CFSJ, DDSJ, CXFS, SFJS.
            try {
                JSONObject imsiO = new JSONObject();
                // The "imsi" key carries the user name held by TokenResponseEntity.
                imsiO.put("imsi", TokenResponseEntity.getUserName());

                JSONObject meetingIdO = new JSONObject();
                meetingIdO.put("meetingId", meetingId);

                JSONObject HBCC = new JSONObject();
                HBCC.put("HBCC", entity.HBCC);

                JSONObject XCLX = new JSONObject();
                XCLX.put("XCLX", entity.XCLX);

                JSONObject CFSJ = new JSONObject();
                CFSJ.put("CFSJ", entity.CFSJ);

                JSONObject DDSJ = new JSONObject();
                DDSJ.put("DDSJ", entity.DDSJ);

                JSONObject CXFS = new JSONObject();
                CXFS.put("CXFS", entity.CXFS);

                JSONObject SFJS = new JSONObject();
                SFJS.put("SFJS", entity.SFJS);

                params.put(0, imsiO);
                params.put(1, meetingIdO);
                params.put(2, HBCC);
                params.put(3, XCLX);
                params.put(4, CFSJ);
                params.put(5, DDSJ);
                params.put(6, CXFS);
                params.put(7, SFJS);
                NetRequest.postRoute(params.toString(), callback);
            } catch (JSONException e) {
                // On a JSON error the stack trace is printed only, and the callback is not
                // invoked.
                e.printStackTrace();
            }
        }
    }

    /**
     * Checking the default buttons also fires the group listeners. The explicit assignments below
     * set the same "1" codes either way.
     */
    public void resetTexts() {
        setoffTime.setText("");
        arriveTime.setText("");
        fliteNo.setText("");
        trip.setChecked(true);
        tripType.setChecked(true);
        tripIsFetch.setChecked(true);

        cxfs = "1";
        sfjs = "1";
        cxlx = "1";
    }
}
