package com.solnedex.workbench.ui.meetingassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solnedex.workbench.ui.view.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a departure or arrival time for MettingAssistantTrip: returns "datetime" (yyyy-MM-dd HH:mm)
 * and "long" (its milliseconds).
 */
public class MATripDatetimePicker extends Activity {

    private long dateTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        DateTimePicker picker = new DateTimePicker(this);
        picker.setDate(dateTime, "time");
        picker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DateTimePicker view, long date) {
                dateTime = date;
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(dateTime)));
                data.putExtra("long", dateTime);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(picker);
        layout.addView(ok);
        setContentView(layout);
    }
}
