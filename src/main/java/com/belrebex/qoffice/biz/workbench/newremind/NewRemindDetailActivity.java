package com.belrebex.qoffice.biz.workbench.newremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

/** A schedule item's detail: title, kind, time and sender. Opening it marks it read. */
public class NewRemindDetailActivity extends AppBaseActivity {

    public static void start(Activity activity, long bid, long teamId, int requestCode) {
        Intent intent = new Intent(activity, NewRemindDetailActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("teamId", teamId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        long bid = getIntent().getLongExtra("bid", 0);
        mCompositeSubscription.add(Observable.fromCallable(() -> WorkbenchRepository.get().getItem(bid))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::show, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
    }

    private void show(WorkbenchDetailVo vo) {
        ((TextView) findViewById(R.id.tv_title)).setText(vo.getTitle());
        ((TextView) findViewById(R.id.tv_type)).setText(WorkbenchHelper.getTypeName(vo.getWorkbenchType()));
        String time = vo.getEndTime() > 0 ? WorkbenchHelper.formatTimeRange(vo.getStartTime(), vo.getEndTime(), 0)
                : WorkbenchHelper.formatTime(vo.getTime());
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        CreateUser user = DensityUtils.fromJson(vo.getFromUser(), CreateUser.class);
        ((TextView) findViewById(R.id.tv_name)).setText(user != null ? user.getName() : "");
        EventBus.getDefault().post(new EventWorkbenchRead(vo.getBid()));
        setResult(RESULT_OK);
    }
}
