package com.belrebex.qoffice.biz.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.CreateTeamEvent;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.orgadmin.ClientOrgAdminClient;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;

/**
 * Creates a team (an organisation of one's own) by its name, with the user as its administrator;
 * once the contacts sync has loaded it, the work tab shows it. The schedule's team screen is this
 * form with its own creation.
 */
public class CreateTeamActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CreateTeamActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        EditText name = findViewById(R.id.et_name);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            mCompositeSubscription.add(Observable.fromCallable(() -> {
                create(text);
                return true;
            }).compose(RxSchedulers.applySchedulers()).subscribe(ok -> onCreated(),
                    e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
        });
    }

    /** Creates the team on the server (off the main thread); here an organisation, which the contacts sync then loads. */
    protected void create(String name) throws Exception {
        ClientOrgAdminClient.get().createOrg(name);
        ServiceLocator.getInstance().getContactManager().doSync(false);
    }

    /** Once the team is created. */
    protected void onCreated() {
        EventBus.getDefault().post(new CreateTeamEvent());
        finish();
    }
}
