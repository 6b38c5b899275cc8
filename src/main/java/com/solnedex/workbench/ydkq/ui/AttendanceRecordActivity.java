/*
 * Lists attendance records between two dates the user picks. onCreate fills the start field with
 * the first day of the current month and the end field with today, then runs SelectNote at once.
 * The date fields open a WheelMain picker dialog instead of the keyboard, and the type field
 * records which field the chosen value is written back to. onSelect runs the query again only
 * after the previous SelectNote has set bool and isCanSelect accepts the range. SelectNote sends
 * the field texts to the server and loads the result into the adapter.
 */
package com.solnedex.workbench.ydkq.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.pojo.AttendanceNote;
import com.solnedex.workbench.ui.widget.time.JudgeDate;
import com.solnedex.workbench.ui.widget.time.ScreenInfo;
import com.solnedex.workbench.ui.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AttendanceRecordActivity extends BaseActivity {
    private Context context;
    private EditText starttime, endtime;
    private ListView notes;
    private ArrayList<AttendanceNote> notesList;
    private NotesAdapter adapter;
    private LoadStateView loading;// 正在加载效果的控件,其显示和隐藏由此控制

    private WheelMain wheelMain;
    private int type = 1;// 标志具体数据框选择
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean hasTime = true;// 时间选择器是否包含时分
    private boolean bool = false;// 是否可以进行查询

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.attendance_note_activity);
        starttime = (EditText) findViewById(R.id.starttime);
        endtime = (EditText) findViewById(R.id.endtime);
        EditTextOnOnTouchListener touch = new EditTextOnOnTouchListener();
        starttime.setOnTouchListener(touch);
        endtime.setOnTouchListener(touch);
        Calendar ca = Calendar.getInstance();
        // Only the day is reset, so the start date becomes the first of the current month and
        // year.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        String st = dateFormat.format(ca.getTime());
        starttime.setText(st);
        endtime.setText(dateFormat.format(new Date()));
        notes = (ListView) findViewById(R.id.list_notes);
        adapter = new NotesAdapter(this);
        notes.setAdapter(adapter);
        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        loading.setMsg("正在载入数据，请稍候");
        new SelectNote().execute("");
    }

    // 判断开始时间是否不晚于结束时间，day
    private boolean isCanSelect() {
        boolean b = false;
        try {
            if (starttime.getText().toString().equals(endtime.getText().toString())) {// 如果相等，也可以
                b = true;
            } else {// 开始时间小于结束时间
                b = dateFormat.parse(starttime.getText().toString()).before(dateFormat.parse(endtime.getText().toString()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    @SuppressLint("NewApi")
    public void onSelect(View viwe) {
        // 当前未在查询、且日期可查询
        if (bool && isCanSelect()) {
            loading.setVisibility(View.VISIBLE);
            // From Honeycomb on, the serial executor is named explicitly, so these queries run one
            // after another.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                loading.setVisibility(View.VISIBLE);
                loading.setMsg("正在载入数据，请稍候");
                new SelectNote().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else {
                new SelectNote().execute();
            }
        } else if (!bool) {
            Toast.makeText(context, "正在查询，请等待！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "结束时间请大于开始时间！", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("NewApi")
    public void onDateChange(View view) {
        String str;
        if (view.getId() == R.id.starttime) {
            str = starttime.getText().toString();
            type = 1;
        } else {
            type = 2;
            str = endtime.getText().toString();
        }
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, hasTime);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar ca = Calendar.getInstance();
        // If JudgeDate rejects the current text, or parsing fails, the picker opens at the current
        // date and time.
        if (JudgeDate.isDate(str, "yyyy-MM-dd ")) {
            try {
                ca.setTime(dateFormat.parse(str));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int min = ca.get(Calendar.MINUTE);
        // hasTime is never changed here, so the five-argument picker is always used. Hour and
        // minute come out as 0 after a parsed yyyy-MM-dd date.
        if (hasTime) {
            wheelMain.initDateTimePicker(year, month, day, hour, min);
        } else {
            wheelMain.initDateTimePicker(year, month, day);
        }
        new AlertDialog.Builder(this).setView(timepickerview).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // type is read when OK is pressed, so it reflects the field that opened this
                // dialog.
                if (type == 1) {
                    starttime.setText(wheelMain.getTime());
                } else {
                    endtime.setText(wheelMain.getTime());
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 隐藏
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    public void onBack(View view) {
        finish();
    }

    // 查询已经签到、签退的记录,
    class SelectNote extends AsyncTask<String, String, Response> {

        @Override
        protected Response doInBackground(String... params) {
            // The field texts are sent as they are, so the server receives whatever the picker
            // last wrote.
            Response response = ServerAgent.getAttendNote(context, starttime.getText().toString(), endtime.getText().toString(),
                    CacheData.user.JTID + "");
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            // The loading view is hidden first so that every branch clears it.
            loading.setVisibility(View.GONE);// 界面显示不需要再显示正在加载中效果
            if (response.errCode == 1) {
                notesList = ServerAgent.resp2AttendList(context, response);
                // An empty result still goes to the adapter, which clears the rows from the
                // previous query.
                if (notesList.size() == 0) {
                    Toast.makeText(context, "没有查到相关记录!", Toast.LENGTH_LONG).show();
                }
                adapter.changeDate(notesList);
                adapter.notifyDataSetChanged();
            } else if (response.errCode == -100) {
            } else {
                Toast.makeText(context, response.desc, Toast.LENGTH_LONG).show();
            }
            // Set in every branch, including -100 and errors, so querying is always re-enabled.
            bool = true;
        }
    }

    /**
     * 不弹出软键盘
     */
    class EditTextOnOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            EditText edittext = (EditText) v;
            // The input type is set to TYPE_NULL only while the EditText handles this touch, so
            // focus and cursor still work without a soft keyboard, and the old type is restored
            // afterwards. Returning true consumes the event.
            int inType = edittext.getInputType();
            edittext.setInputType(InputType.TYPE_NULL);
            edittext.onTouchEvent(event);
            edittext.setInputType(inType);
            return true;
        }
    }
}
