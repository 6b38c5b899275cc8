package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.widget.timepicker.TimePickerDialog;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.Calendar;

/**
 * Books a room for an hour on the chosen day (from the next full hour today, 9:00 on later days;
 * the time row changes it). A booking made posts EventRoom 5 and 4 (the lists reload).
 */
public class OrderRoomActivity extends AppBaseActivity {

    private long start;

    public static void startForResult(Activity activity, RoomVo room, long date, int requestCode) {
        Intent intent = new Intent(activity, OrderRoomActivity.class);
        intent.putExtra("room", room);
        intent.putExtra("date", date);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_order_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        RoomVo room = (RoomVo) getIntent().getSerializableExtra("room");
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(getIntent().getLongExtra("date", System.currentTimeMillis()));
        Calendar now = Calendar.getInstance();
        if (day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) && day.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day.add(Calendar.HOUR_OF_DAY, 1);
        } else {
            day.set(Calendar.HOUR_OF_DAY, 9);
        }
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        start = day.getTimeInMillis();
        ((TextView) findViewById(R.id.tv_room_name)).setText(room.getName());
        TextView time = findViewById(R.id.tv_time);
        time.setText(CalendarUtils.formatDateTime(start));
        time.setOnClickListener(v -> {
            TimePickerDialog picker = new TimePickerDialog(this, text -> {
                start = CalendarUtils.parseDateTime(text);
                time.setText(text);
            });
            picker.show();
            picker.setSelectedTime(start);
        });
        EditText title = findViewById(R.id.et_title);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = title.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            mCompositeSubscription.add(Observable.fromCallable(() ->
                    ServiceLocator.getInstance().getMeetingRoomRepository().book(room.getRoomId(), text, start, start + 3600000L))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(booking -> {
                        EventBus.getDefault().post(new EventRoom(4));
                        EventBus.getDefault().post(new EventRoom(5));
                        setResult(RESULT_OK);
                        finish();
                    }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
        });
    }
}
